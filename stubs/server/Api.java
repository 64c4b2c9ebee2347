// 服务端替身（stand-in for the app's server）：/web/ 下各接口——通用模块接口（page/list/...）与 FxUrl 里的具名接口
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer.Refuse;
import server.StubServer.Req;

import static server.StubServer.ok;
import static server.Store.is;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

class Api {

    /** 只有登录用户能读、且只能读到自己的行的表 -> 属主字段 */
    static final Map<String, String> PRIVATE = map("userorder", "userId", "userwithdrawal", "userId",
            "usercashbackdetail", "retutnUserId", "userbankbinding", "userId", "userconsult", "userId",
            "systemmessage", "userId", "userinfocity", "userId");
    /** 通用 create/update/delete 可写的表 -> 属主字段（写入时属主强制为当前用户） */
    static final Map<String, String> OWNER = map("userarticle", "releaseUserId", "articlecomment", "commentUserId",
            "newsredscomment", "userId", "articlecollection", "userId", "newsredscollection", "userId",
            "userconsult", "userId", "userbankbinding", "userId", "userinfo", "id");
    /** 客户端不能直接写的字段（计数、审核、手机与第三方账号走专门接口）及只读的视图字段 */
    static final Set<String> PROTECTED = new HashSet<String>(Arrays.asList("id", "phone", "startMoney", "qqAccount",
            "wxAccount", "xlAccount", "likesNum", "commentNum", "collectionNum", "commentLikesNum", "readNum",
            "forwardNum", "auditStutas", "isTop", "cdateTime", "isLikes", "isCollection", "isComment",
            "isMutualFollow", "needLoadImage", "checked"));
    /** 阅读/转发记录的 type -> 内容表 */
    static final String[] CONTENT_BY_TYPE = {null, "userarticle", "userarticle", "teacherintroduce", "sysnewsreds", "sysnewsreds"};
    // 支付参数用的商户配置（替身自己的配置，不是真实商户）
    static final String WX_APP_ID = "wxstubapp", WX_MCH_ID = "1900000000", PAY_KEY = "vstar-stub-pay-key", ALI_APP_ID = "2016000000000000";

    private final StubServer s;
    private final Store db;
    private final SecureRandom rnd = new SecureRandom();
    private final Set<String> verifiedPhones = new HashSet<String>(); // 通过 registerUser 校验过验证码、可用来绑定的手机

    Api(StubServer s) {
        this.s = s;
        this.db = s.store;
    }

    JsonObject handle(Req r) {
        String p = r.path;
        JsonObject b = r.obj();
        if (p.equals("userlogin/getVerifyCode")) return sendCode(r);
        if (p.equals("userlogin/registerUser")) return registerUser(r);
        if (p.equals("userlogin/apiLogin")) return login(r);
        if (p.equals("userlogin/apiOtherLogin")) return otherLogin(b);
        if (p.equals("userlogin/updateAndCreate")) return completeProfile(me(r), b);
        if (p.equals("userlogin/loginOut")) {
            me(r);
            s.tokens.remove(r.header("token"));
            return ok("退出成功");
        }
        if (p.equals("userlogin/apiGetUserInfo")) return userInfo(me(r), lng(b.get("id")));
        if (p.equals("userlogin/apiGetLikedList")) {
            Long who = lng(b.get("userId"));
            return ok(Store.pageBean(sortByTimeDesc(likesReceived(who != null ? who : me(r))), pageQuery(b)));
        }
        if (p.equals("userinfo/update2")) return updateUser(me(r), asObj(b.get("data")));
        if (p.equals("userinfo/selectStartMoney")) return ok(userView(db.get("userinfo", me(r)), true));
        if (p.equals("fxutil/upload/img")) return upload(r);
        if (p.equals("userinfocity/apiUpdate")) {
            setCity(me(r), lng(asObj(b.get("data")).get("cityId")));
            return ok("成功");
        }
        if (p.equals("userarticle/createUserArticle")) return ok(view("userarticle", saveArticle(me(r), b), true, r.me));
        if (p.equals("userarticle/selectDraftList")) return draftList(me(r), b);
        if (p.equals("userarticle/deleteUserArticle")) {
            JsonObject row = db.get("userarticle", lng(asObj(b.get("data")).get("id")));
            check(row != null && is(row.get("releaseUserId"), me(r)), "3", "只能删除自己的文章");
            row.addProperty("isDel", 1);
            return ok("删除成功");
        }
        if (p.equals("userCollection/page")) return collections(me(r), b);
        if (p.equals("userfollowuser/queryIsFollow")) {
            return ok(JsonNull.INSTANCE, obj("isFollow", follows(me(r), lng(r.params.get("releaseUserId"))) ? 1 : 2));
        }
        if (p.equals("userfollowuser/apiAddFollow")) return addFollow(me(r), b);
        if (p.equals("userfollowuser/apiFansList")) return followPage(me(r), b, "2".equals(r.header("type")), lng(r.header("userId")));
        if (p.equals("userfollowuser/apiFollowList")) return followPage(me(r), b, false, null);
        if (p.equals("sysappversion/queryNewsVersion")) return newestVersion(r.header("clientType"));
        if (p.equals("trainingproduct/detail2")) return productDetail(lng(r.params.get("id")), r.me);
        if (p.equals("userComment/userSendCommentList")) return ok(Store.pageBean(sortByTimeDesc(commentRows(me(r), true)), pageQuery(b)));
        if (p.equals("userComment/userGetCommentList")) return ok(Store.pageBean(sortByTimeDesc(commentRows(me(r), false)), pageQuery(b)));
        if (p.equals("userorder/createUserOrder")) return createOrder(me(r), b);
        if (p.equals("userorder/cancelOrder")) return cancelOrder(myOrder(r));
        if (p.equals("app/pay/wxUnifiedOrder")) return wxPay(myOrder(r));
        if (p.equals("app/pay/aliUnifiedOrder")) return aliPay(myOrder(r));
        if (p.equals("articleforwardingrecord/inviteFriends")) {
            db.insert("articleforwardingrecord", obj("userId", me(r), "type", 6));
            return ok(db.find("articleforwardingrecord", "userId", r.me, "type", 6).size());
        }
        if (p.equals("articleforwardingrecord/articleForwarding")) return record(me(r), b, "articleforwardingrecord", "forwardNum");
        if (p.equals("articlereadingrecord/articlereading")) return record(r.me, b, "articlereadingrecord", "readNum");
        if (p.equals("articlelikes/createUpdateLikes")) {
            return ok(toggle("articlelikes", "articleId", "userarticle", "likesNum", lng(b.get("articleId")), me(r)));
        }
        if (p.equals("newsredslikes/createUpdateLikes")) {
            return ok(toggle("newsredslikes", "newsRedsId", "sysnewsreds", "likesNum", lng(b.get("newsRedsId")), me(r)));
        }
        if (p.equals("articlecommentlikes/createArticlecommentlikes")) {
            JsonObject like = toggle("articlecommentlikes", "commentId", "articlecomment", "commentLikesNum", lng(b.get("commentId")), me(r));
            return ok(view("articlecomment", db.get("articlecomment", lng(like.get("commentId"))), true, r.me));
        }
        if (p.equals("newsredscommentlikes/createNewsRedsCommentLikes")) {
            return ok(toggle("newsredscommentlikes", "commentId", "newsredscomment", "commentLikesNum", lng(b.get("commentId")), me(r)));
        }
        if (p.equals("userbankbinding/createUpdate")) return bindBank(me(r), b);
        if (p.equals("usercashbackdetail/sumAmountByUserId")) return ok(balance(me(r)));
        if (p.equals("userwithdrawal/createUserWithdrawal")) return withdraw(me(r), b);
        String[] seg = p.split("/");
        return seg.length == 2 && !seg[0].isEmpty() ? generic(seg[0], seg[1], r) : null;
    }

    // ------------------------------------------------------------------ 通用模块接口

    private JsonObject generic(String m, String a, Req r) {
        JsonObject b = r.obj();
        if (Arrays.asList("page", "page2", "list", "first", "count").contains(a)) {
            List<JsonObject> rows = readable(m, db.select(m, b), r);
            Long viewer = a.equals("page2") ? lng(r.header("userId")) : r.me;
            boolean union = b.has("union") && b.get("union").getAsBoolean();
            if (a.equals("count")) {
                return ok(rows.size());
            } else if (a.equals("first")) {
                return ok(rows.isEmpty() ? JsonNull.INSTANCE : Store.project(view(m, rows.get(0), union, viewer), b));
            }
            JsonObject bean = pageOf(m, rows, b, union, viewer);
            return ok(a.equals("list") ? bean.get("list") : bean);
        }
        if (a.equals("detail")) {
            JsonObject row = db.get(m, lng(r.params.get("id")));
            check(row != null && !readable(m, Collections.singletonList(row), r).isEmpty(), "1", "记录不存在");
            return ok(view(m, row, true, r.me));
        }
        if (!Arrays.asList("create", "createUpdate", "update", "delete").contains(a)) return null;
        long me = me(r);
        boolean creating = a.equals("create") || a.equals("createUpdate") && lng(b.get("id")) == null;
        if (creating && (m.equals("articlecollection") || m.equals("newsredscollection"))) {
            boolean art = m.equals("articlecollection");
            String ref = art ? "articleId" : "newsRedsId";
            return ok(toggle(m, ref, art ? "userarticle" : "sysnewsreds", "collectionNum", lng(b.get(ref)), me));
        }
        String owner = OWNER.get(m);
        check(owner != null, "3", "无权限修改 " + m);
        if (creating) return ok(view(m, create(m, b, me), true, me));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonObject data = a.equals("createUpdate") ? b : a.equals("update") ? asObj(b.get("data")) : new JsonObject();
        JsonObject q = asObj(b.get("query"));
        Long id = a.equals("delete") ? lng(b.get("data")) : lng(data.get("id"));
        if (id != null) {
            rows.add(db.get(m, id));
        } else {
            check(asObj(q.get("where")).has("subTerms") && asObj(q.get("where")).getAsJsonArray("subTerms").size() > 0, "2", "缺少 id 或查询条件");
            rows.addAll(db.select(m, q));
        }
        for (JsonObject row : rows) check(row != null && is(row.get(owner), me), "3", "只能修改自己的数据");
        for (JsonObject row : rows) {
            if (a.equals("delete")) {
                db.table(m).remove(row);
                countComment(m, row, -1);
            } else if (m.equals("userarticle")) {
                JsonObject d = data.deepCopy();
                d.add("id", row.get("id"));
                saveArticle(me, d);
            } else {
                Store.merge(row, clean(data));
            }
        }
        return ok(a.equals("createUpdate") ? view(m, rows.get(0), true, me) : (Object) rows.size());
    }

    private JsonObject create(String m, JsonObject body, long me) {
        check(!m.equals("userinfo"), "3", "用户由登录创建");
        if (m.equals("userarticle")) return saveArticle(me, body);
        JsonObject row = clean(body);
        row.addProperty(OWNER.get(m), me);
        if (m.equals("articlecomment") || m.equals("newsredscomment")) {
            boolean art = m.equals("articlecomment");
            check(db.get(art ? "userarticle" : "sysnewsreds", lng(row.get(art ? "articleId" : "newsRedsId"))) != null, "2", "评论的内容不存在");
            check(!blank(str(row.get("content"))), "2", "评论内容不能为空");
            if (!row.has("commentType")) row.addProperty("commentType", 1);
            row.addProperty("commentLikesNum", 0);
            countComment(m, row, 1);
        }
        return db.insert(m, row);
    }

    private void countComment(String m, JsonObject comment, int delta) {
        if (m.equals("articlecomment")) {
            bump("userarticle", lng(comment.get("articleId")), "commentNum", delta);
        } else if (m.equals("newsredscomment")) {
            bump("sysnewsreds", lng(comment.get("newsRedsId")), "commentNum", delta);
        }
    }

    /** 私有表：要求登录，只留下自己的行 */
    private List<JsonObject> readable(String m, List<JsonObject> rows, Req r) {
        String owner = PRIVATE.get(m);
        if (owner == null) return rows;
        long me = me(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (is(row.get(owner), me)) out.add(row);
        }
        return out;
    }

    /** 对外的一行：union 时带上引用目标，再补上按查看者计算的字段（是否赞过/收藏/评论过） */
    private JsonObject view(String m, JsonObject row, boolean union, Long viewer) {
        JsonObject o = union ? db.union(m, row) : Store.publicCopy(m, row);
        Long id = lng(row.get("id"));
        if (m.equals("userarticle") || m.equals("sysnewsreds")) {
            boolean art = m.equals("userarticle");
            String ref = art ? "articleId" : "newsRedsId";
            for (String f : new String[]{"likesNum", "commentNum", "collectionNum"}) def(o, f, 0);
            o.addProperty("isLikes", active(art ? "articlelikes" : "newsredslikes", viewer, ref, id) ? 1 : 0);
            o.addProperty("isCollection", active(art ? "articlecollection" : "newsredscollection", viewer, ref, id) ? 1 : 0);
            o.addProperty("isComment", viewer != null && db.findOne(art ? "articlecomment" : "newsredscomment",
                    art ? "commentUserId" : "userId", viewer, ref, id) != null ? 1 : 0);
        } else if (m.equals("articlecomment") || m.equals("newsredscomment")) {
            def(o, "commentLikesNum", 0);
            o.addProperty("isLikes", active(m.equals("articlecomment") ? "articlecommentlikes" : "newsredscommentlikes", viewer, "commentId", id) ? 1 : 0);
        } else if (m.equals("trainingproduct")) {
            o.add("tags2", courseTypes(id));
        }
        return o;
    }

    private boolean active(String likeTable, Long user, String ref, Long id) {
        return user != null && db.findOne(likeTable, "userId", user, ref, id, "stutas", 1) != null;
    }

    /** 点赞/收藏开关：没有则建（stutas=1），有则在 1（有效）与 2（已取消）间切换，同时维护被赞行上的计数 */
    private JsonObject toggle(String table, String ref, String refTable, String countField, Long refId, long me) {
        check(db.get(refTable, refId) != null, "2", "内容不存在");
        JsonObject row = db.findOne(table, "userId", me, ref, refId);
        if (row == null) {
            row = db.insert(table, obj("userId", me, ref, refId, "stutas", 1));
        } else if (is(row.get("stutas"), 1)) {
            row.addProperty("stutas", 2);
            // 各实体的取消时间字段名不一；articlecollection 的在客户端是 Date，给 Gson 能解析的 ISO 8601
            row.addProperty(table.endsWith("likes") && !table.contains("comment") ? "cancelDateTime" : "cancelDatetime",
                    table.equals("articlecollection") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()) : Store.now());
            bump(refTable, refId, countField, -1);
            return row;
        } else {
            row.addProperty("stutas", 1);
            row.addProperty("cdateTime", Store.now());
        }
        bump(refTable, refId, countField, 1);
        return row;
    }

    private void bump(String table, Long id, String field, int delta) {
        JsonObject row = db.get(table, id);
        if (row != null) {
            BigDecimal n = num(row.get(field));
            row.addProperty(field, Math.max(0, (n == null ? 0 : n.longValue()) + delta));
        }
    }

    // ------------------------------------------------------------------ 登录、用户

    private JsonObject sendCode(Req r) {
        String phone = phone(r.obj());
        String code = String.valueOf(100000 + rnd.nextInt(900000));
        s.codes.put(phone, code);
        s.sent.put(phone, code);
        System.out.println("[SMS] 验证码 " + code + " -> " + phone);
        String sid = session(r);
        JsonObject res = ok(obj("phone", phone));
        res.addProperty("__setCookie", "JSESSIONID=" + (sid != null ? sid : hex(16)) + "; Path=/");
        return res;
    }

    private void checkCode(String phone, String code) {
        check(!blank(code), "2", "请输入验证码");
        check(code.trim().equals(s.codes.get(phone)), "2", "验证码错误");
    }

    /** 校验验证码；通过后该 cookie 会话可凭此手机登录，该手机也可用来绑定 */
    private JsonObject registerUser(Req r) {
        String phone = phone(r.obj());
        checkCode(phone, str(r.obj().get("verifyCode")));
        String sid = session(r);
        if (sid != null) s.sessions.put(sid, phone);
        verifiedPhones.add(phone);
        return ok(obj("phone", phone));
    }

    /** 手机号登录：带验证码则校验之，不带则要求本会话已通过 registerUser 校验过该手机；首次登录建用户 */
    private JsonObject login(Req r) {
        String phone = phone(r.obj());
        String code = str(r.obj().get("verifyCode"));
        String sid = session(r);
        if (!blank(code)) {
            checkCode(phone, code);
        } else {
            check(sid != null && phone.equals(s.sessions.get(sid)), "2", "请输入验证码");
        }
        s.codes.remove(phone);
        s.sessions.remove(sid);
        JsonObject u = db.findOne("userinfo", "phone", phone);
        return signIn(u != null ? u : db.insert("userinfo", obj("phone", phone, "startMoney", 0)));
    }

    /** 第三方登录：OtherLogin 带 wxAccount / qqAccount / xlAccount 之一，找到或建出持有该账号的用户 */
    private JsonObject otherLogin(JsonObject b) {
        String field = null;
        for (String k : new String[]{"wxAccount", "qqAccount", "xlAccount"}) field = blank(str(b.get(k))) ? field : k;
        check(field != null, "2", "缺少第三方账号");
        String uid = str(b.get(field));
        JsonObject u = db.findOne("userinfo", field, uid);
        if (u == null) {
            u = db.insert("userinfo", obj(field, uid, "startMoney", 0));
        }
        return signIn(u);
    }

    /** 发 token：extra 里 session_token_phone / token 为 token，user_info 为用户信息（LoginActivity 据 sex、birthday、tags2 判断资料是否完整） */
    private JsonObject signIn(JsonObject u) {
        String token = hex(16);
        s.tokens.put(token, lng(u.get("id")));
        return ok(obj("phone", u.get("phone")), obj("session_token_phone", token, "token", token, "user_info", userView(u, true)));
    }

    /** 用户信息：计数现算；tags2 = 所在城市（userinfocity），tags3 = 银行卡（仅本人）；city = “省 市” */
    private JsonObject userView(JsonObject u, boolean self) {
        JsonObject o = Store.publicCopy("userinfo", u);
        long id = lng(u.get("id"));
        if (self) {
            for (String k : new String[]{"phone", "qqAccount", "wxAccount", "xlAccount"}) {
                if (u.has(k)) o.add(k, u.get(k));
            }
            o.add("tags3", rows(db.find("userbankbinding", "userId", id), "userbankbinding"));
        }
        o.add("tags2", rows(db.find("userinfocity", "userId", id), "userinfocity"));
        if (cityName(id) != null) o.addProperty("city", cityName(id));
        int articles = 0;
        for (JsonObject a : db.find("userarticle", "releaseUserId", id, "isDraft", 0)) articles += is(a.get("isDel"), 1) ? 0 : 1;
        int likes = likesReceived(id).size();
        return Store.merge(o, obj("articleNumber", articles, "fansNumber", db.find("userfollowuser", "followUserId", id, "stutas", 1).size(),
                "followNumber", db.find("userfollowuser", "userId", id, "stutas", 1).size(), "likesMyNumber", likes, "likesNumber", likes,
                "commentNumber", commentRows(id, false).size()));
    }

    /** “省 市”：用户第一个城市及其上级（根节点不算） */
    private String cityName(long userId) {
        JsonObject c = db.findOne("userinfocity", "userId", userId);
        JsonObject region = c == null ? null : db.get("sysregion", lng(c.get("cityId")));
        if (region == null) return null;
        JsonObject parent = db.get("sysregion", lng(region.get("parentId")));
        boolean top = parent == null || db.get("sysregion", lng(parent.get("parentId"))) == null;
        return (top ? "" : str(parent.get("regionName")) + " ") + str(region.get("regionName"));
    }

    private JsonObject userInfo(long me, Long id) {
        JsonObject u = db.get("userinfo", id == null ? me : id);
        check(u != null, "1", "用户不存在");
        long uid = lng(u.get("id"));
        return ok(userView(u, uid == me), obj("fullCityName", cityName(uid)));
    }

    /** 完善资料：性别、生日、城市 */
    private JsonObject completeProfile(long me, JsonObject b) {
        Long id = lng(b.get("id"));
        check(id == null || id == me, "3", "只能修改自己的资料");
        BigDecimal sex = num(b.get("sex"));
        String birthday = str(b.get("birthday"));
        check(sex == null || sex.intValue() == 1 || sex.intValue() == 2, "2", "性别不正确");
        check(birthday == null || birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}"), "2", "生日格式应为 yyyy-MM-dd");
        if (b.has("cityId") && !b.get("cityId").isJsonNull()) setCity(me, lng(b.get("cityId")));
        Store.merge(db.get("userinfo", me), obj("sex", sex == null ? null : sex.intValue(), "birthday", birthday));
        return ok("成功");
    }

    private void setCity(long me, Long cityId) {
        check(db.get("sysregion", cityId) != null, "2", "城市不存在");
        db.table("userinfocity").removeAll(db.find("userinfocity", "userId", me));
        db.insert("userinfocity", obj("userId", me, "cityId", cityId));
    }

    /** 改资料：昵称、头像、简介等；手机须先经 registerUser 校验；第三方账号不能已绑在别人身上，"" 为解绑 */
    private JsonObject updateUser(long me, JsonObject d) {
        Long id = lng(d.get("id"));
        check(id == null || id == me, "3", "只能修改自己的资料");
        JsonObject u = db.get("userinfo", me);
        String phone = str(d.get("phone")), nick = str(d.get("nickName"));
        check(nick == null || !nick.trim().isEmpty() && nick.length() <= 20, "2", "昵称为 1-20 个字");
        if (phone != null && !phone.equals(str(u.get("phone")))) {
            check(verifiedPhones.contains(phone), "2", "请先验证该手机号");
            check(db.findOne("userinfo", "phone", phone) == null, "2", "该手机号已被其他账号使用");
            verifiedPhones.remove(phone);
            u.addProperty("phone", phone);
        }
        for (String k : new String[]{"qqAccount", "wxAccount", "xlAccount"}) {
            String v = str(d.get(k));
            JsonObject other = blank(v) ? null : db.findOne("userinfo", k, v);
            check(other == null || lng(other.get("id")) == me, "2", "该账号已绑定其他用户");
            if (v != null && v.isEmpty()) {
                u.remove(k);
            } else if (v != null) {
                u.addProperty(k, v);
            }
        }
        Store.merge(u, clean(d));
        return ok(1);
    }

    private JsonObject upload(Req r) {
        me(r);
        check(r.file != null && r.file.length > 0, "2", "请选择要上传的图片");
        String module = String.valueOf(r.params.get("module")).replaceAll("[^A-Za-z0-9]", "");
        module = module.isEmpty() || module.equals("null") ? "img" : module;
        String ext = r.fileName != null && r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".png";
        String name = hex(12) + ext.toLowerCase();
        try {
            File dir = new File(s.uploadDir, module);
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), r.file);
        } catch (IOException e) {
            throw new Refuse("1", "保存失败: " + e.getMessage());
        }
        return ok("/upload/" + module + "/" + name);
    }

    // ------------------------------------------------------------------ 文章、收藏、关注、评论、点赞

    /** 新建或修改（带 id）文章；草稿 stutas=0，发布 stutas=1；替身里没有审核后台，发布即审核通过 */
    private JsonObject saveArticle(long me, JsonObject body) {
        Long id = lng(body.get("id"));
        JsonObject row = id == null ? obj("type", 1, "isDraft", 0, "isDel", 0, "isTop", 0) : db.get("userarticle", id);
        check(row != null && (id == null || is(row.get("releaseUserId"), me) && !is(row.get("isDel"), 1)), "3", "只能修改自己的文章");
        JsonObject next = Store.merge(row.deepCopy(), clean(body));
        BigDecimal type = num(next.get("type"));
        check(!blank(str(next.get("articleTitle"))), "2", "标题不能为空");
        check(type != null && (type.intValue() == 1 || type.intValue() == 2), "2", "文章类型不正确");
        check(!next.has("productId") || db.get("trainingproduct", lng(next.get("productId"))) != null, "2", "关联的课程不存在");
        boolean draft = is(next.get("isDraft"), 1);
        Store.merge(row, Store.merge(next, obj("releaseUserId", me, "stutas", draft ? 0 : 1, "auditStutas", draft ? 0 : 1)));
        return id != null ? row : db.insert("userarticle", row);
    }

    private JsonObject draftList(long me, JsonObject q) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : db.select("userarticle", q)) {
            if (is(a.get("releaseUserId"), me) && is(a.get("isDraft"), 1) && !is(a.get("isDel"), 1)) rows.add(a);
        }
        return ok(pageOf("userarticle", rows, q, q.has("union") && q.get("union").getAsBoolean(), me));
    }

    /** 我的收藏：文章（collectionType "1"）与新闻/V 星（"2"），按收藏时间倒序 */
    private JsonObject collections(long me, JsonObject b) {
        String type = str(b.get("collectionType"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int t = 1; t <= 2; t++) {
            String table = t == 1 ? "articlecollection" : "newsredscollection", ref = t == 1 ? "articleId" : "newsRedsId";
            String content = t == 1 ? "userarticle" : "sysnewsreds";
            for (JsonObject c : type == null || type.equals("" + t) ? db.find(table, "userId", me, "stutas", 1) : new ArrayList<JsonObject>()) {
                JsonObject target = db.get(content, lng(c.get(ref)));
                if (target != null) {
                    out.add(obj("id", c.get("id"), "collectionType", "" + t, ref, c.get(ref), ref + "Target", view(content, target, true, me),
                            "userId", me, "cdateTime", c.get("cdateTime")));
                }
            }
        }
        return ok(Store.pageBean(sortByTimeDesc(out), pageQuery(b)));
    }

    private boolean follows(Long a, Long b) {
        return a != null && b != null && db.findOne("userfollowuser", "userId", a, "followUserId", b, "stutas", 1) != null;
    }

    /** 关注（stutas=1）/取消（stutas=2）；不给 stutas 则切换 */
    private JsonObject addFollow(long me, JsonObject b) {
        Long other = lng(b.get("followUserId"));
        check(other != null && db.get("userinfo", other) != null, "2", "用户不存在");
        check(other != me, "2", "不能关注自己");
        BigDecimal want = num(b.get("stutas"));
        int st = want != null ? want.intValue() : follows(me, other) ? 2 : 1;
        check(st == 1 || st == 2, "2", "关注状态不正确");
        JsonObject row = db.findOne("userfollowuser", "userId", me, "followUserId", other);
        row = row != null ? row : db.insert("userfollowuser", obj("userId", me, "followUserId", other));
        Store.merge(row, obj("stutas", st, st == 1 ? "followDateTime" : "cancelDateTime", Store.now()));
        return ok(st == 1 ? "关注成功" : "取消关注成功");
    }

    /**
     * 关注/粉丝列表：按查询取关系行；fans=true 时列出的人是 userId（粉丝），否则是 followUserId。
     * 每行的 stutas 换成“查看者是否关注此人”（1/2），isMutualFollow：1 互相关注，2 否，3 就是查看者本人
     */
    private JsonObject followPage(long me, JsonObject q, boolean fans, Long viewerHeader) {
        long viewer = viewerHeader != null ? viewerHeader : me;
        JsonObject bean = Store.pageBean(db.select("userfollowuser", q), q);
        JsonArray list = new JsonArray();
        for (JsonElement e : bean.getAsJsonArray("list")) {
            JsonObject o = db.union("userfollowuser", e.getAsJsonObject());
            Long person = lng(o.get(fans ? "userId" : "followUserId"));
            list.add(Store.merge(o, obj("stutas", follows(viewer, person) ? 1 : 2,
                    "isMutualFollow", person == viewer ? "3" : follows(viewer, person) && follows(person, viewer) ? "1" : "2")));
        }
        bean.add("list", list);
        return ok(bean);
    }

    /** 我发出的（sent）或收到的评论（UserCommentVO）：收到 = 回复我的，或直接评论在我的文章下的（不含自己写的） */
    private List<JsonObject> commentRows(long me, boolean sent) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : db.table("articlecomment")) {
            JsonObject art = db.get("userarticle", lng(c.get("articleId")));
            boolean mine = is(c.get("commentUserId"), me);
            boolean toMe = is(c.get("commentObject"), me) || art != null && is(art.get("releaseUserId"), me) && !c.has("commentObject");
            if (sent ? mine : toMe && !mine) out.add(commentVo(c, "1", lng(c.get("commentUserId")), "articleId", "userarticle"));
        }
        for (JsonObject c : db.table("newsredscomment")) {
            boolean mine = is(c.get("userId"), me);
            if (sent ? mine : is(c.get("commentObject"), me) && !mine) {
                out.add(commentVo(c, "2", lng(c.get("userId")), "newsRedsId", "sysnewsreds"));
            }
        }
        return out;
    }

    private JsonObject commentVo(JsonObject c, String type2, Long author, String ref, String refTable) {
        JsonObject user = db.get("userinfo", author), target = db.get(refTable, lng(c.get(ref)));
        JsonObject who = user == null ? null : Store.publicCopy("userinfo", user);
        return obj("id", c.get("id"), "content", c.get("content"), "cdateTime", c.get("cdateTime"), "commentObject", c.get("commentObject"),
                "commentType", c.get("commentType"), "commentType2", type2, "userId", author, "userIdTarget", who, "commentUserIdTarget", who,
                ref, c.get(ref), ref + "Target", target == null ? null : view(refTable, target, true, null));
    }

    /** 收到的赞（ArticleAndCommentLikesVO）：文章被赞（likeType 1）、文章评论被赞（2）、新闻评论被赞（3） */
    private List<JsonObject> likesReceived(long user) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String[][] kinds = {{"articlelikes", "articleId", "userarticle", "releaseUserId", "1"},
                {"articlecommentlikes", "commentId", "articlecomment", "commentUserId", "2"},
                {"newsredscommentlikes", "commentId", "newsredscomment", "userId", "3"}};
        for (String[] k : kinds) {
            for (JsonObject like : db.find(k[0], "stutas", 1)) {
                JsonObject target = db.get(k[2], lng(like.get(k[1])));
                if (target == null || !is(target.get(k[3]), user)) continue;
                JsonObject pic = k[4].equals("1") ? target : k[4].equals("2") ? db.get("userarticle", lng(target.get("articleId")))
                        : db.get("sysnewsreds", lng(target.get("newsRedsId")));
                JsonObject liker = db.get("userinfo", lng(like.get("userId")));
                out.add(obj("userId", like.get("userId"), "userInfoTarget", liker == null ? null : Store.publicCopy("userinfo", liker),
                        "likeType", k[4], "cdateTime", like.get("cdateTime"), "picUrl", pic == null ? null : pic.get("images")));
            }
        }
        return out;
    }

    /** 阅读（可匿名）/转发记录；type 指明内容表，计数记在内容行上（readNum / forwardNum） */
    private JsonObject record(Long user, JsonObject b, String table, String countField) {
        BigDecimal type = num(b.get("type"));
        Long target = lng(b.get("articleId"));
        String content = type != null && type.intValue() > 0 && type.intValue() < CONTENT_BY_TYPE.length ? CONTENT_BY_TYPE[type.intValue()] : null;
        check(content != null && db.get(content, target) != null, "2", "内容不存在");
        db.insert(table, obj("userId", user, "articleId", target, "type", type.intValue()));
        bump(content, target, countField, 1);
        return ok(num(db.get(content, target).get(countField)).intValue());
    }

    // ------------------------------------------------------------------ 课程、订单、支付

    /** 课程的班型（TrainingCourseType），带上活动价（无活动则为原价） */
    private JsonArray courseTypes(Long pid) {
        JsonArray out = new JsonArray();
        for (JsonObject t : db.find("trainingcoursetype", "pid", pid)) {
            JsonObject promo = promo(pid, lng(t.get("type")), null);
            out.add(Store.merge(t.deepCopy(), obj("priceOfActivity", (promo != null ? promo : t).get("price"),
                    "depositPriceOfActivity", (promo != null && promo.has("depositPrice") ? promo : t).get("depositPrice"),
                    "activityId", promo == null ? null : promo.get("aid"))));
        }
        return out;
    }

    /** 课程某班型的有效活动价（活动 status=1）；aid 不为 null 时只看该活动 */
    private JsonObject promo(Long pid, Long type, Long aid) {
        for (JsonObject p : db.find("activitypromotionprice", "pid", pid)) {
            JsonObject act = db.get("activity", lng(p.get("aid")));
            if (act != null && is(act.get("status"), 1) && (type == null || is(p.get("type"), type)) && (aid == null || is(p.get("aid"), aid))) {
                return p;
            }
        }
        return null;
    }

    /** 课程详情：data 带班型（tags2）与导师（tags3）；extra 有 buyNumber（已付款订单数）与 activityPromotionPricelist */
    private JsonObject productDetail(Long id, Long viewer) {
        JsonObject p = db.get("trainingproduct", id);
        check(p != null, "1", "课程不存在");
        JsonArray teachers = new JsonArray(), promos = new JsonArray();
        for (JsonObject pt : db.find("trainingproductteacher", "pid", id)) {
            JsonObject t = db.get("teacher", lng(pt.get("teacherId")));
            if (t != null) teachers.add(t);
        }
        for (JsonObject pr : db.find("activitypromotionprice", "pid", id)) {
            if (promo(id, null, lng(pr.get("aid"))) != null) promos.add(db.union("activitypromotionprice", pr));
        }
        int bought = 0;
        for (JsonObject order : db.find("userorder", "pid", id)) {
            bought += Store.cmp(order.get("payStatus"), Store.elem(0)) > 0 ? 1 : 0;
        }
        JsonObject o = view("trainingproduct", p, true, viewer);
        o.add("tags3", teachers);
        return ok(o, obj("buyNumber", bought, "activityPromotionPricelist", promos));
    }

    /** 下单：金额按课程班型（及活动价）由服务端算；可用星币（100 星币 = 1 元）抵扣，下单时扣除、取消时退回 */
    private JsonObject createOrder(long me, JsonObject b) {
        Long pid = lng(b.get("pid"));
        JsonObject product = db.get("trainingproduct", pid);
        check(product != null, "2", "课程不存在");
        JsonObject type = db.findOne("trainingcoursetype", "pid", pid, "type", b.get("courseType"));
        check(type != null, "2", "请选择课程类型");
        check(!is(type.get("isBuy"), 2), "2", "当前课程不能购买");
        BigDecimal mcNum = num(b.get("moneyCategory")), ptNum = num(b.get("priceType"));
        int mc = mcNum != null ? mcNum.intValue() : ptNum != null && ptNum.intValue() == 2 ? 1 : 0;
        JsonObject promo = lng(b.get("activityId")) == null ? null : promo(pid, lng(type.get("type")), lng(b.get("activityId")));
        BigDecimal price = num((promo != null ? promo : type).get("price"));
        BigDecimal deposit = num((promo != null && promo.has("depositPrice") ? promo : type).get("depositPrice"));
        check(price != null, "2", "课程价格未设置");
        check(mc == 0 || deposit != null && !is(type.get("priceType"), 1), "2", "该课程不支持预付");
        String contact = str(b.get("contactsPhone"));
        check(contact != null && contact.matches("1\\d{10}"), "2", "请输入正确的联系电话");
        BigDecimal payable = mc == 0 ? price : deposit, coins = BigDecimal.ZERO;
        boolean useCoins = is(b.get("isStarCoins"), 1);
        if (useCoins) {
            JsonObject user = db.get("userinfo", me);
            BigDecimal have = num(user.get("startMoney"));
            coins = num(b.get("starCoins"));
            check(coins != null && coins.signum() > 0, "2", "星币抵扣金额不正确");
            coins = coins.setScale(2, RoundingMode.DOWN);
            check(have != null && have.compareTo(coins.movePointRight(2)) >= 0, "2", "星币不足");
            check(coins.compareTo(payable) < 0, "2", "星币抵扣不能超过应付金额");
            user.addProperty("startMoney", have.subtract(coins.movePointRight(2)).intValue());
        }
        JsonObject o = obj("sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + rnd.nextInt(9000)), "userId", me,
                "pid", pid, "lableName", product.get("lableName"), "course", product.get("course"), "city", product.get("city"),
                "courseType", type.get("type"), "moneyCategory", mc, "priceType", mc == 0 ? 1 : 2, "activityId", promo == null ? null : promo.get("aid"),
                "originalPrice", money(num(type.get("price"))), "totalAmount", money(price), "unpaidAmount", money(deposit),
                "isStarCoins", useCoins ? 1 : 0, "starCoins", useCoins ? money(coins) : null, "payAmount", money(payable.subtract(coins)),
                "contactsPhone", contact, "contactsPerson", b.get("contactsPerson"), "orderDateTime", Store.now(),
                "orderStutas", 1, "payStatus", 0, "isDel", 0);
        return ok(db.union("userorder", db.insert("userorder", o)));
    }

    private JsonObject myOrder(Req r) {
        JsonObject o = db.get("userorder", lng(r.obj().get("id")));
        check(o != null && is(o.get("userId"), me(r)), "3", "订单不存在");
        return o;
    }

    private JsonObject cancelOrder(JsonObject o) {
        check(!is(o.get("orderStutas"), 5), "2", "订单已取消");
        check(is(o.get("payStatus"), 0), "2", "已付款的订单不能取消");
        Store.merge(o, obj("orderStutas", 5, "cancelDatetime", Store.now()));
        BigDecimal coins = num(o.get("starCoins"));
        if (is(o.get("isStarCoins"), 1) && coins != null) {
            JsonObject user = db.get("userinfo", lng(o.get("userId")));
            BigDecimal have = num(user.get("startMoney"));
            user.addProperty("startMoney", (have == null ? 0 : have.intValue()) + coins.movePointRight(2).intValue());
        }
        return ok("取消成功");
    }

    /** 本次应付：未付 -> 全款或预付金减星币；已付预付金 -> 尾款（订单只由支付回调置为已付，这里不改 payStatus） */
    private BigDecimal amountDue(JsonObject o) {
        check(!is(o.get("orderStutas"), 4) && !is(o.get("orderStutas"), 5), "2", "订单已失效");
        int paid = num(o.get("payStatus")).intValue();
        check(paid < 2, "2", "订单已付清");
        BigDecimal total = num(o.get("totalAmount")), unpaid = num(o.get("unpaidAmount"));
        BigDecimal coins = num(o.get("starCoins")), discount = num(o.get("discountAmount"));
        BigDecimal due = paid == 1 ? total.subtract(unpaid).subtract(discount == null ? BigDecimal.ZERO : discount)
                : (num(o.get("moneyCategory")).intValue() == 0 ? total : unpaid).subtract(coins == null ? BigDecimal.ZERO : coins);
        return due.max(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
    }

    /** 微信统一下单：给出调起支付的参数（WxResult；签名按微信规则：参数排序 + key 的 MD5） */
    private JsonObject wxPay(JsonObject o) {
        BigDecimal due = amountDue(o);
        // The prepay id is made up here from the time and random hex, whereas a real WeChat prepay
        // id comes back from WeChat's unified order call.
        String nonce = hex(16), prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8);
        long ts = System.currentTimeMillis() / 1000;
        Store.merge(o, obj("payType", 2, "payId", prepay, "payAmount", money(due)));
        String plain = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + PAY_KEY;
        return ok(obj("prepayId", prepay, "mchId", WX_MCH_ID, "nonceStr", nonce, "timeStamp", ts, "sign", digest("MD5", plain).toUpperCase()));
    }

    /** 支付宝统一下单：PayInfo.sign 是带签名的完整订单串（交给 PayTask.payV2），aliPayResult 是未签名的串 */
    private JsonObject aliPay(JsonObject o) {
        BigDecimal due = amountDue(o);
        Store.merge(o, obj("payType", 1, "payAmount", money(due)));
        JsonObject biz = obj("out_trade_no", o.get("sn"), "total_amount", money(due),
                "subject", o.has("lableName") ? o.get("lableName") : "VStar 课程", "product_code", "QUICK_MSECURITY_PAY");
        String plain = "app_id=" + ALI_APP_ID + "&biz_content=" + enc(biz.toString()) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(Store.now()) + "&version=1.0";
        // The sign appended here is a SHA-256 hex digest of the string with the stub's key added,
        // not the SHA256withRSA signature that sign_type=RSA2 stands for in Alipay's rules.
        return ok(obj("aliPayResult", plain, "sign", plain + "&sign=" + enc(digest("SHA-256", plain + PAY_KEY))));
    }

    // ------------------------------------------------------------------ 银行卡、返现、提现

    private JsonObject bindBank(long me, JsonObject body) {
        JsonObject b = clean(body);
        String no = String.valueOf(str(b.get("bankNo"))).replaceAll("\\s", "");
        check(no.matches("\\d{12,19}"), "2", "请输入正确的银行卡号");
        check(!b.has("bankId") || db.get("sysbank", lng(b.get("bankId"))) != null, "2", "银行不存在");
        Store.merge(b, obj("bankNo", no, "userId", me));
        JsonObject row = db.findOne("userbankbinding", "userId", me);
        return ok(db.union("userbankbinding", row == null ? db.insert("userbankbinding", b) : Store.merge(row, b)));
    }

    /** 余额（UserCashbackDetailVo）：返现合计（stutas=0 的为待结算）减去未被驳回（stutas!=3）的提现 */
    private JsonObject balance(long me) {
        BigDecimal total = BigDecimal.ZERO, pending = BigDecimal.ZERO, out = BigDecimal.ZERO;
        Set<String> invited = new HashSet<String>();
        for (JsonObject c : db.find("usercashbackdetail", "retutnUserId", me)) {
            BigDecimal a = num(c.get("returnAmount")) == null ? BigDecimal.ZERO : num(c.get("returnAmount"));
            total = total.add(a);
            pending = is(c.get("stutas"), 0) ? pending.add(a) : pending;
            if (c.has("userId")) invited.add(str(c.get("userId")));
        }
        for (JsonObject w : db.find("userwithdrawal", "userId", me)) {
            out = !is(w.get("stutas"), 3) && num(w.get("amount")) != null ? out.add(num(w.get("amount"))) : out;
        }
        return obj("userId", me, "withdrawals", total.subtract(pending).subtract(out).doubleValue(), "pending", pending.doubleValue(),
                "totalReturn", total.doubleValue(), "inviteNum", invited.size());
    }

    private JsonObject withdraw(long me, JsonObject b) {
        BigDecimal amount = num(b.get("amount"));
        check(amount != null && amount.signum() > 0, "2", "请输入提现金额");
        check(amount.compareTo(BigDecimal.valueOf(balance(me).get("withdrawals").getAsDouble())) <= 0, "2", "可提现金额不足");
        JsonObject bank = db.findOne("userbankbinding", "userId", me);
        JsonElement account = b.has("account") ? b.get("account") : bank != null ? bank.get("bankNo") : null;
        check(account != null && !account.isJsonNull(), "2", "请先绑定银行卡");
        return ok(db.insert("userwithdrawal", obj("userId", me, "amount", amount.doubleValue(), "account", account, "stutas", 1)));
    }

    private JsonObject newestVersion(String client) {
        JsonObject best = null;
        for (JsonObject v : db.table("sysappversion")) {
            if ((client == null || !v.has("clientType") || client.equalsIgnoreCase(str(v.get("clientType"))))
                    && (best == null || Store.cmp(v.get("versionCode"), best.get("versionCode")) > 0)) {
                best = v;
            }
        }
        return ok(best == null ? JsonNull.INSTANCE : best);
    }

    // ------------------------------------------------------------------ 小工具

    private long me(Req r) {
        check(r.me != null && db.get("userinfo", r.me) != null, "3", "请先登录");
        return r.me;
    }

    private static void check(boolean ok, String code, String msg) {
        if (!ok) throw new Refuse(code, msg);
    }

    private static String session(Req r) {
        Matcher m = Pattern.compile("JSESSIONID=([A-Za-z0-9]+)").matcher(String.valueOf(r.header("cookie")));
        return m.find() ? m.group(1) : null;
    }

    private static String phone(JsonObject b) {
        String phone = String.valueOf(str(b.get("phone"))).trim();
        check(phone.matches("1\\d{10}"), "2", "请输入正确的手机号");
        return phone;
    }

    private JsonObject pageOf(String m, List<JsonObject> rows, JsonObject q, boolean union, Long viewer) {
        JsonObject bean = Store.pageBean(rows, q);
        JsonArray list = new JsonArray();
        for (JsonElement e : bean.getAsJsonArray("list")) list.add(Store.project(view(m, e.getAsJsonObject(), union, viewer), q));
        bean.add("list", list);
        return bean;
    }

    /** VO 里的 pageNum/pageSize -> FxQuery.page 的形状 */
    private static JsonObject pageQuery(JsonObject vo) {
        return obj("page", obj("pageNo", vo.has("pageNum") ? vo.get("pageNum") : vo.get("pageNo"), "pageSize", vo.get("pageSize")));
    }

    private static List<JsonObject> sortByTimeDesc(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = Store.cmp(b.get("cdateTime"), a.get("cdateTime"));
                return c != 0 ? c : Store.cmp(b.get("id"), a.get("id"));
            }
        });
        return rows;
    }

    /** 客户端送来的实体：去掉引用目标、空值与受保护字段 */
    private static JsonObject clean(JsonObject body) {
        JsonObject o = body.deepCopy();
        for (Iterator<Map.Entry<String, JsonElement>> it = o.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonElement> e = it.next();
            if (e.getKey().endsWith("Target") || PROTECTED.contains(e.getKey()) || e.getValue().isJsonNull()) it.remove();
        }
        return o;
    }

    private JsonArray rows(List<JsonObject> l, String table) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(db.union(table, o));
        return a;
    }

    private static JsonObject asObj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void def(JsonObject o, String k, long v) {
        if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, v);
    }

    static Long lng(Object o) {
        BigDecimal n = o instanceof JsonElement ? num((JsonElement) o) : o == null ? null : num(Store.elem(o.toString().trim()));
        return n == null ? null : n.longValue();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String money(BigDecimal v) {
        return v == null ? null : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return hexOf(b);
    }

    private static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String digest(String alg, String s) {
        try {
            return hexOf(MessageDigest.getInstance(alg).digest(s.getBytes(StubServer.UTF8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
