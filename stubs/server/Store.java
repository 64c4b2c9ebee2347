// 服务端替身（stand-in for the app's server）：内存表 + FxQuery 查询引擎（where / sort / page / fields / union）
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

class Store {

    /** 引用字段 -> 被引用表：键为 "表.字段" 或 "*.字段"，值为 "被引用表" 或 "被引用表>目标名"（目标名默认 字段+Target） */
    static final Map<String, String> JOINS = new LinkedHashMap<String, String>();

    static {
        String[] j = {
                "*.userId", "userinfo", "*.releaseUserId", "userinfo", "*.commentUserId", "userinfo",
                "*.commentObject", "userinfo", "*.followUserId", "userinfo", "*.retutnUserId", "userinfo",
                "*.likesUserid", "userinfo", "*.articleId", "userarticle", "*.newsRedsId", "sysnewsreds",
                "*.teacherId", "teacher", "*.productId", "trainingproduct", "*.aid", "activity",
                "*.activityId", "activity", "*.bankId", "sysbank", "*.cid", "activitycontent",
                "*.city", "sysregion", "*.cityId", "sysregion", "*.parentId", "sysregion", "department.parentId", "department>parentidTarget",
                "*.replaceOperator", "sysbusiness", "*.cancelPerson", "sysbusiness", "*.recordOperator", "sysbusiness",
                "*.disposeOperator", "sysbusiness", "userorder.pid", "trainingproduct", "trainingproductteacher.pid", "trainingproduct",
                "trainingcoursetype.pid", "trainingproduct", "activitystrategytype.pid", "trainingproduct", "usercashbackdetail.pid", "trainingproduct",
                "activitypromotionprice.pid", "trainingproduct>trainingProductTarget",
                "articlecommentlikes.commentId", "articlecomment>articleCommentTarget",
                "articlecommentlikes.userId", "userinfo>userInfoTarget",
                "newsredscommentlikes.commentId", "newsredscomment",
                "newsredscommentlikes.userId", "userinfo>commenUserIdTarget",
        };
        for (int i = 0; i < j.length; i += 2) JOINS.put(j[i], j[i + 1]);
    }

    final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, Long> seq = new HashMap<String, Long>();

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    List<JsonObject> table(String name) {
        if (!tables.containsKey(name)) tables.put(name, new ArrayList<JsonObject>());
        return tables.get(name);
    }

    /** 插入一行：分配自增 id，补 cdateTime */
    JsonObject insert(String name, JsonObject row) {
        long last = seq.containsKey(name) ? seq.get(name) : 0;
        long id = row.has("id") && !row.get("id").isJsonNull() ? row.get("id").getAsLong() : last + 1;
        seq.put(name, Math.max(id, last));
        row.addProperty("id", id);
        if (!row.has("cdateTime") || row.get("cdateTime").isJsonNull()) row.addProperty("cdateTime", now());
        table(name).add(row);
        return row;
    }

    JsonObject get(String name, Long id) {
        if (id == null) return null;
        for (JsonObject r : table(name)) {
            if (r.get("id").getAsLong() == id) return r;
        }
        return null;
    }

    /** 按字段相等查找：find("articlelikes", "userId", 1, "articleId", 2) */
    List<JsonObject> find(String name, Object... kv) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : table(name)) {
            boolean ok = true;
            for (int i = 0; i < kv.length && ok; i += 2) ok = is(r.get((String) kv[i]), kv[i + 1]);
            if (ok) out.add(r);
        }
        return out;
    }

    JsonObject findOne(String name, Object... kv) {
        List<JsonObject> l = find(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** 把 src 中非空字段写入 row（id 与引用目标不写），返回 row */
    static JsonObject merge(JsonObject row, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (!e.getKey().equals("id") && !e.getValue().isJsonNull() && !e.getKey().endsWith("Target")) {
                row.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return row;
    }

    // ------------------------------------------------------------------ 查询

    /** where + sort，不分页 */
    List<JsonObject> select(String name, JsonObject q) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonObject where = q != null && q.has("where") && q.get("where").isJsonObject() ? q.getAsJsonObject("where") : null;
        for (JsonObject r : table(name)) {
            if (where == null || match(r, where)) out.add(r);
        }
        if (q != null && q.has("sort") && q.get("sort").isJsonArray()) {
            final JsonArray sort = q.getAsJsonArray("sort");
            Collections.sort(out, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    for (JsonElement s : sort) {
                        String col = str(s.getAsJsonObject().get("name"));
                        int c = cmp(a.get(col), b.get(col));
                        if ("DESC".equalsIgnoreCase(str(s.getAsJsonObject().get("type")))) c = -c;
                        if (c != 0) return c;
                    }
                    return 0;
                }
            });
        }
        return out;
    }

    boolean match(JsonObject row, JsonObject term) {
        String type = str(term.get("type"));
        type = type == null ? "AND" : type.toUpperCase(Locale.ROOT);
        String col = str(term.get("column"));
        if (type.equals("AND") || type.equals("OR") || col == null) {
            boolean or = type.equals("OR");
            JsonArray subs = term.has("subTerms") && term.get("subTerms").isJsonArray() ? term.getAsJsonArray("subTerms") : new JsonArray();
            if (subs.size() == 0) return true;
            for (JsonElement s : subs) {
                boolean m = match(row, s.getAsJsonObject());
                if (or && m) return true;
                if (!or && !m) return false;
            }
            return !or;
        }
        List<JsonElement> vals = new ArrayList<JsonElement>();
        if (term.has("value") && term.get("value").isJsonArray()) {
            for (JsonElement v : term.getAsJsonArray("value")) {
                if (v.isJsonArray()) {
                    for (JsonElement v2 : v.getAsJsonArray()) vals.add(v2);
                } else {
                    vals.add(v);
                }
            }
        }
        JsonElement x = row.get(col);
        JsonElement v = vals.isEmpty() ? JsonNull.INSTANCE : vals.get(0);
        boolean isNull = x == null || x.isJsonNull();
        if (type.equals("EQ")) {
            return v.isJsonNull() ? isNull : !isNull && cmp(x, v) == 0;
        } else if (type.equals("NE")) {
            return v.isJsonNull() ? !isNull : isNull || cmp(x, v) != 0;
        } else if (type.equals("IN")) {
            for (JsonElement e : vals) {
                if (!isNull && cmp(x, e) == 0) return true;
            }
            return false;
        } else if (isNull || v.isJsonNull()) {
            return false;
        } else if (type.equals("LT")) {
            return cmp(x, v) < 0;
        } else if (type.equals("LE")) {
            return cmp(x, v) <= 0;
        } else if (type.equals("GT")) {
            return cmp(x, v) > 0;
        } else if (type.equals("GE")) {
            return cmp(x, v) >= 0;
        } else if (type.equals("BETWEEN")) {
            return vals.size() >= 2 && cmp(x, vals.get(0)) >= 0 && cmp(x, vals.get(1)) <= 0;
        } else if (type.equals("LIKE")) {
            String p = str(v);
            String s = str(x).toLowerCase(Locale.ROOT);
            if (p.indexOf('%') < 0 && p.indexOf('_') < 0) return s.contains(p.toLowerCase(Locale.ROOT));
            StringBuilder re = new StringBuilder();
            for (String part : p.toLowerCase(Locale.ROOT).split("(?=[%_])|(?<=[%_])")) {
                re.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
            }
            return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(s).matches();
        }
        throw new IllegalArgumentException("不支持的查询条件: " + type);
    }

    /** 比较：两边都是数字（或数字字符串）按数值，布尔按 0/1，其余按字符串；null 最小 */
    static int cmp(JsonElement a, JsonElement b) {
        boolean an = a == null || a.isJsonNull(), bn = b == null || b.isJsonNull();
        if (an || bn) return an && bn ? 0 : an ? -1 : 1;
        BigDecimal x = num(a), y = num(b);
        if (x != null && y != null) return x.compareTo(y);
        return str(a).compareTo(str(b));
    }

    static boolean is(JsonElement e, Object v) {
        return cmp(e, elem(v)) == 0;
    }

    /** obj("a", 1, "b", "x")：按键值对建对象，值为 null 的跳过 */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null && !(kv[i + 1] instanceof JsonNull)) o.add((String) kv[i], elem(kv[i + 1]));
        }
        return o;
    }

    static BigDecimal num(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean() ? BigDecimal.ONE : BigDecimal.ZERO;
        try {
            return new BigDecimal(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonElement elem(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        return new JsonPrimitive(o.toString());
    }

    /** 分页：page.pageNo 从 1 开始；未给 pageSize 则全部 */
    static JsonObject pageBean(List<JsonObject> rows, JsonObject q) {
        JsonObject page = q != null && q.has("page") && q.get("page").isJsonObject() ? q.getAsJsonObject("page") : new JsonObject();
        int total = rows.size();
        BigDecimal no = num(page.get("pageNo")), size = num(page.get("pageSize"));
        int pageNo = no == null || no.intValue() < 1 ? 1 : no.intValue();
        int pageSize = size == null || size.intValue() <= 0 ? Math.max(total, 1) : size.intValue();
        int from = Math.min((pageNo - 1) * pageSize, total);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows.subList(from, Math.min(from + pageSize, total))) list.add(r);
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", pageSize);
        p.addProperty("totalPages", (total + pageSize - 1) / pageSize);
        p.addProperty("totalRecords", total);
        p.addProperty("currentRecord", from);
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.add("page", p);
        return bean;
    }

    /** 按 fields 取列（只处理普通列名；聚合之类不理会），id 始终保留 */
    static JsonObject project(JsonObject row, JsonObject q) {
        if (q == null || !q.has("fields") || !q.get("fields").isJsonArray() || q.getAsJsonArray("fields").size() == 0) return row;
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        for (JsonElement f : q.getAsJsonArray("fields")) {
            String name = str(f);
            if (name == null || name.contains(":")) return row;
            if (row.has(name)) out.add(name, row.get(name));
        }
        return out;
    }

    /** 引用字段 -> {被引用表, 目标名}；无则 null */
    static String[] joinOf(String table, String field) {
        String t = JOINS.get(table + "." + field);
        if (t == null) t = JOINS.get("*." + field);
        if (t == null && field.equals("pid")) t = table;
        if (t == null) return null;
        int i = t.indexOf('>');
        return i < 0 ? new String[]{t, field + "Target"} : new String[]{t.substring(0, i), t.substring(i + 1)};
    }

    /** union：复制一行，并把每个引用字段指向的行放进 <字段>Target（一层） */
    JsonObject union(String table, JsonObject row) {
        JsonObject out = publicCopy(table, row);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            String[] j = joinOf(table, e.getKey());
            BigDecimal id = num(e.getValue());
            if (j != null && id != null) {
                JsonObject ref = get(j[0], id.longValue());
                if (ref != null) out.add(j[1], publicCopy(j[0], ref));
            }
        }
        return out;
    }

    /** 对外的行：userinfo 去掉手机号与第三方账号（本人信息另行补上） */
    static JsonObject publicCopy(String table, JsonObject row) {
        JsonObject c = row.deepCopy();
        if (table.equals("userinfo")) {
            for (String k : new String[]{"phone", "qqAccount", "wxAccount", "xlAccount"}) c.remove(k);
        }
        return c;
    }
}
