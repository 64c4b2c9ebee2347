// 服务端替身（stand-in for the app's server）：应用的 REST 后端拿不到，这里用 JDK HttpServer 实现它的接口（/web/...）
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用法：java server.StubServer 7070（工作目录为项目根，种子数据读 stubs/server/seed.json）。
 * 测试用：new StubServer().start(0) 返回实际端口；stop()；lastVerifyCode(phone) 读最近发给该手机的验证码。
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    final Store store = new Store();
    final Api api = new Api(this);
    final Map<String, Long> tokens = new HashMap<String, Long>();        // token -> userinfo.id
    final Map<String, String> codes = new HashMap<String, String>();     // phone -> 仍有效的验证码（登录后作废）
    final Map<String, String> sent = new HashMap<String, String>();      // phone -> 最近发出的验证码
    final Map<String, String> sessions = new HashMap<String, String>();  // cookie 会话 -> 已验证的手机
    final File uploadDir;
    private HttpServer http;

    public StubServer() throws IOException {
        this("stubs/server/seed.json");
    }

    public StubServer(String seedPath) throws IOException {
        Reader in = new InputStreamReader(new java.io.FileInputStream(seedPath), UTF8);
        try {
            JsonObject seed = GSON.fromJson(in, JsonObject.class);
            for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
                for (JsonElement row : t.getValue().isJsonArray() ? t.getValue().getAsJsonArray() : new JsonArray()) {
                    store.insert(t.getKey(), row.getAsJsonObject());
                }
            }
        } finally {
            in.close();
        }
        uploadDir = Files.createTempDirectory("vstar-upload").toFile();
    }

    /** 在给定端口启动（0 = 任一空闲端口），返回实际端口 */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** 最近发给该手机的验证码（真实应用通过短信拿到），没有则 null */
    public synchronized String lastVerifyCode(String phone) {
        return sent.get(phone);
    }

    /** 测试用：直接往某表插一行（JSON 对象），返回其 id——用于造出应用自己造不出的数据（如返现记录） */
    public synchronized long insert(String table, String json) {
        return store.insert(table, GSON.fromJson(json, JsonObject.class)).get("id").getAsLong();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
        StubServer s = new StubServer();
        System.out.println("VStar stub server on http://127.0.0.1:" + s.start(port) + "/web/");
    }

    // ------------------------------------------------------------------ 请求

    /** 一次请求：路径（/web/ 之后）、头（小写键）、参数（URL 查询 + 表单）、JSON 体、上传文件 */
    static class Req {
        String path;
        final Map<String, String> headers = new HashMap<String, String>();
        final Map<String, String> params = new HashMap<String, String>();
        JsonElement body;
        String fileName;
        byte[] file;
        Long me;

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** 业务拒绝：code 1 一般错误 / 2 校验失败 / 3 无权限 */
    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static JsonObject ok(Object data) {
        return ok(data, null);
    }

    static JsonObject ok(Object data, JsonObject extra) {
        JsonObject r = Store.obj("code", "0", "msg", "成功", "extra", extra);
        r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return r;
    }

    static JsonObject fail(String code, String msg) {
        return Store.obj("code", code, "msg", msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            String uri = ex.getRequestURI().getRawPath();
            if (uri.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
                File f = new File(uploadDir, uri.substring("/upload/".length()));
                if (!f.getCanonicalPath().startsWith(uploadDir.getCanonicalPath() + File.separator) || !f.isFile()) {
                    status = 404;
                    out = "not found".getBytes(UTF8);
                    type = "text/plain";
                } else {
                    out = Files.readAllBytes(f.toPath());
                    String ct = Files.probeContentType(f.toPath());
                    type = ct != null ? ct : "application/octet-stream";
                }
            } else if (!uri.startsWith("/web/") || !"POST".equals(ex.getRequestMethod())) {
                status = 404;
                out = GSON.toJson(fail("1", "no such endpoint")).getBytes(UTF8);
            } else {
                Req r = parse(ex, uri.substring("/web/".length()));
                JsonObject res;
                synchronized (this) {
                    String token = r.header("token");
                    r.me = token == null ? null : tokens.get(token);
                    try {
                        res = api.handle(r);
                    } catch (Refuse e) {
                        res = fail(e.code, e.getMessage());
                    }
                }
                status = res == null ? 404 : 200;
                res = res == null ? fail("1", "no such endpoint: " + r.path) : res;
                if (res.has("__setCookie")) ex.getResponseHeaders().add("Set-Cookie", res.remove("__setCookie").getAsString());
                out = GSON.toJson(res).getBytes(UTF8);
            }
        } catch (JsonParseException | IllegalArgumentException e) {
            status = 400;
            out = GSON.toJson(fail("2", String.valueOf(e.getMessage()))).getBytes(UTF8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail("1", String.valueOf(e))).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.path = path;
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] raw = readAll(ex.getRequestBody());
        String ct = r.header("content-type") == null ? "" : r.header("content-type");
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(new String(raw, UTF8), r.params);
        } else if (ct.startsWith("multipart/form-data")) {
            multipart(raw, ct, r);
        } else if (raw.length > 0) {
            r.body = GSON.fromJson(new String(raw, UTF8), JsonElement.class);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data：取名为 filename 的文件部分，其余部分作为参数 */
    private static void multipart(byte[] raw, String ct, Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
        String all = new String(raw, LATIN1);
        String sep = "--" + m.group(1);
        int pos = all.indexOf(sep);
        while (pos >= 0) {
            int start = pos + sep.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String n = name.find() ? name.group(1) : "";
            byte[] content = all.substring(headEnd + 4, next).getBytes(LATIN1);
            if (file.find()) {
                if (n.equals("filename") || r.file == null) {
                    r.file = content;
                    r.fileName = new String(file.group(1).getBytes(LATIN1), UTF8);
                }
            } else {
                r.params.put(n, new String(content, UTF8));
            }
            pos = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
