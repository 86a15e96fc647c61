// Stand-in for the app's backend server (which can't be had here): computes its answers from what it was sent and what it holds. This file runs the routes table and the few jobs that need more than a table line.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.Store.arr;
import static stubs.server.Store.blank;
import static stubs.server.Store.num;
import static stubs.server.Store.number;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

/** Answers one request: checks the token, finds the path in routes.json and runs its operation. */
final class Backend {
    static final int OK = 300200, TOKEN = 300401, FAIL = 300500;
    static final Set<String> META = Store.set("pageNum", "pageSize", "current", "size", "exportExcel", "sortField", "sortOrder");
    static final Set<String> WRITES = Store.set("save", "update", "delete", "merge", "ok", "replace", "goodsSave", "goodsDelete",
            "stockDoc", "pay", "recharge", "refund");
    static final Set<String> NOT_GOODS = Store.set("skuId", "stock", "shopId", "chooseId", "oneId", "type", "poolSpuId",
            "skuUpdateDtoList", "skuSaveDtoList");
    static final String[] LINE_LISTS = {"inStockInfoList", "inOutStockInfoReqDtos", "checkStockInfoDTO", "inOutStockInfoDTO", "stockInfoList", "list"};

    final Store st;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    /** A fixed SMS code (system property stubs.server.smsCode or seed settings.smsCode); null = random codes. */
    volatile String fixedSmsCode;
    /** seed settings.negativeStock: allow sales and stock-out below zero. */
    final boolean negativeStock;

    Backend(Store st) {
        this.st = st;
        String fixed = System.getProperty("stubs.server.smsCode", str(st.settings.get("smsCode")));
        fixedSmsCode = blank(fixed) ? null : fixed;
        negativeStock = "true".equals(str(st.settings.get("negativeStock")));
    }

    /** The app's envelope (http/model/HttpData): {"errcode":300200,"errmsg":...,"data":...}. */
    static JsonObject envelope(int errcode, String errmsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** A refusal: errcode 300500 and the message the app shows. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    static Fail fail(String msg) {
        return new Fail(msg);
    }

    /** The envelope, or for a route marked "raw" the bare text (the app reads those answers as a String). */
    synchronized JsonElement call(String method, String path, JsonObject in, String authorization) {
        JsonObject routes = st.table.getAsJsonObject("routes");
        JsonObject route = routes.has(path) ? routes.getAsJsonObject(path) : null;
        JsonObject user = userFor(authorization);
        if (user == null && !(route != null && route.has("auth") && !route.get("auth").getAsBoolean()))
            return envelope(TOKEN, "登录已过期，请重新登录", null);
        if (route == null) {
            System.out.println("[stand-in server] unknown path " + method + " " + path + " " + in);
            return envelope(OK, "请求成功", new JsonObject());
        }
        if (route.has("per")) route = per(route, in);
        if (route.has("params")) for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("params").entrySet())
            if (blank(str(in.get(e.getKey())))) in.add(e.getKey(), st.eval(e.getValue(), new Store.Ctx(in, user, route)));
        if (route.has("rename")) for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("rename").entrySet())
            if (in.has(e.getKey()) && !in.has(e.getValue().getAsString())) in.add(e.getValue().getAsString(), in.get(e.getKey()));
        if (route.has("presets")) Store.presetRange(in, route.get("presets").getAsString());
        Store.Ctx c = new Store.Ctx(in, user, route);
        if (route.has("defaults")) for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("defaults").entrySet())
            if (blank(c.p(e.getKey()))) in.add(e.getKey(), st.eval(e.getValue(), c));
        if (route.has("history") && !blank(c.p(route.get("history").getAsString()))) history(c.p(route.get("history").getAsString()), c);
        String op = route.get("op").getAsString();
        try {
            if (route.has("code")) checkCode(blank(c.p("mobile")) && user != null ? str(user.get("mobile")) : c.p("mobile"), c.p(route.get("code").getAsString()));
            JsonElement data = run(op, route, c);
            if (route.has("raw")) return new JsonPrimitive(String.valueOf(blank(str(data)) ? "" : str(data)));
            return envelope(OK, route.has("msg") ? route.get("msg").getAsString() : WRITES.contains(op) ? "操作成功" : "请求成功", data);
        } catch (Fail f) {
            return envelope(FAIL, f.getMessage(), null);
        }
    }

    /** The route with, for each parameter named in "per", the fields listed under the request's value of it (objects merge, other values replace). */
    static JsonObject per(JsonObject route, JsonObject in) {
        JsonObject r = route.deepCopy();
        for (Map.Entry<String, JsonElement> p : route.getAsJsonObject("per").entrySet()) {
            String v = str(in.get(p.getKey()));
            if (v != null && p.getValue().getAsJsonObject().has(v))
                for (Map.Entry<String, JsonElement> e : p.getValue().getAsJsonObject().getAsJsonObject(v).entrySet())
                    r.add(e.getKey(), e.getValue().isJsonObject() && r.has(e.getKey()) && r.get(e.getKey()).isJsonObject() ? overlay(r.getAsJsonObject(e.getKey()), e.getValue()) : e.getValue());
        }
        return r;
    }

    JsonObject userFor(String authorization) {
        if (blank(authorization)) return null;
        String[] parts = authorization.trim().split(" ");
        String userId = tokens.get(parts[parts.length - 1]);
        return userId == null ? null : st.byId("users", userId);
    }

    // ------------------------------------------------------------------ generic operations

    JsonElement run(String op, JsonObject r, Store.Ctx c) {
        String coll = r.has("coll") ? r.get("coll").getAsString() : null;
        switch (op) {
            case "page": return shape(Store.page(st.query(coll, c, r), c), r, c);
            case "list": return toArray(st.query(coll, c, r));
            case "tree": return tree(coll, c, r);
            case "get": {
                JsonObject rec = find(coll, r, c);
                if (rec == null && r.has("missing")) throw fail(r.get("missing").getAsString());
                if (rec == null) return JsonNull.INSTANCE;
                rec = st.view(coll, rec, c, r);
                return r.has("tpl") ? overlay(rec, tpl(r.get("tpl"), c.with(rec))) : rec;
            }
            case "one": {
                List<JsonObject> l = r.has("nofilter") ? st.coll(coll) : st.query(coll, c, r);
                JsonObject rec = l.isEmpty() ? new JsonObject() : l.get(0);
                return r.has("tpl") ? overlay(rec, tpl(r.get("tpl"), c.with(rec))) : rec;
            }
            case "save": return reply(r, coll, save(coll, r, c, true), c);
            case "update": return reply(r, coll, save(coll, r, c, false), c);
            case "delete": return delete(coll, r, c);
            case "merge": return reply(r, coll, merge(coll, r, c), c);
            case "tpl": return tpl(r.get("tpl"), c);
            case "replace": {
                JsonArray a = arr(c.in.get(r.get("from").getAsString()));
                if (a == null && !r.get("from").getAsString().equals("none")) throw fail("参数错误");
                st.coll(coll).clear();
                if (a != null) for (JsonElement e : a) if (obj(e) != null) st.insert(coll, obj(e).deepCopy());
                return JsonNull.INSTANCE;
            }
            case "patch": { // records of the array parameter "from" update the fields "fields" of the records with their id
                JsonArray a = arr(c.in.get(r.get("from").getAsString()));
                if (a != null) for (JsonElement e : a) {
                    JsonObject o = obj(e), t = o == null ? null : st.byId(coll, str(o.get("id")));
                    if (t != null) for (JsonElement f : r.getAsJsonArray("fields")) if (o.has(f.getAsString())) t.add(f.getAsString(), o.get(f.getAsString()));
                }
                return JsonNull.INSTANCE;
            }
            case "group": return group(coll, r, c);
            case "ok": return r.has("value") ? st.eval(r.get("value"), c) : JsonNull.INSTANCE;
            case "login": return login(c);
            case "exper": return exper(c);
            case "sms": return sms(c);
            case "logout":
                tokens.values().removeIf(v -> v.equals(str(c.user.get("userId"))));
                return JsonNull.INSTANCE;
            case "goodsSave": return goodsSave(c);
            case "goodsDetail": return goodsDetail(c);
            case "goodsDelete":
                st.coll("goods").removeIf(g -> !blank(c.p("skuId")) ? c.p("skuId").equals(str(g.get("skuId"))) : c.p("spuId").equals(str(g.get("spuId"))));
                return new JsonPrimitive(true);
            case "dupBarcode": return dupBarcode(c);
            case "barcodes": return barcodes(c);
            case "stockDoc": return stockDoc(r, c);
            case "docLines": return docLines(r, c);
            case "pay": return pay(r, c);
            case "recharge": return recharge(r, c);
            case "refund": return refund(c);
            case "analysis": return analysis(r, c);
            case "canUse": return canUse(c);
            case "cartAdd": return cartAdd(c);
            case "cartList": return cartList(c);
            case "cartDelete": return cartDelete(c);
            case "purchaseOrder": return purchaseOrder(r, c);
            case "purchaseStatus": return purchaseStatus(c);
            case "createStock": return createStock(c);
            default: throw fail("未知操作 " + op);
        }
    }

    /** An object template filled field by field: "@f" reads a field filled before it, else the current record. */
    JsonElement tpl(JsonElement t, Store.Ctx c) {
        if (!t.isJsonObject()) return st.eval(t, c);
        JsonObject out = new JsonObject();
        Store.Ctx oc = c.with(c.rec);
        oc.out = out;
        for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) out.add(e.getKey(), st.eval(e.getValue(), oc));
        return out;
    }

    /** A record from a template of routes.json "templates", reading "@f" from x. */
    JsonObject make(String name, JsonObject x, Store.Ctx c) {
        return st.eval(st.table.getAsJsonObject("templates").get(name), c.with(x)).getAsJsonObject();
    }

    JsonElement shape(JsonObject page, JsonObject r, Store.Ctx c) {
        JsonObject out = page;
        if (r.has("wrap")) {
            out = page.deepCopy();
            for (JsonElement w : r.getAsJsonArray("wrap")) out.add(w.getAsString(), page);
        }
        return r.has("extra") ? overlay(out, tpl(r.get("extra"), c)) : out;
    }

    static JsonObject overlay(JsonObject base, JsonElement extra) {
        JsonObject o = base.deepCopy();
        if (extra != null && extra.isJsonObject()) for (Map.Entry<String, JsonElement> e : extra.getAsJsonObject().entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonArray toArray(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** The record named by the request: the route's "key" parameters (matched on "field" if set), else the id fields. */
    JsonObject find(String coll, JsonObject r, Store.Ctx c) {
        String f = r.has("field") ? r.get("field").getAsString() : null;
        for (String k : keys(coll, r)) {
            String v = c.p(k);
            if (!blank(v)) for (JsonObject rec : st.coll(coll))
                if (f != null ? v.equals(str(rec.get(f))) : v.equals(str(rec.get(k))) || st.idFields(coll).stream().anyMatch(x -> v.equals(str(rec.get(x)))))
                    return rec;
        }
        return null;
    }

    List<String> keys(String coll, JsonObject r) {
        List<String> k = new ArrayList<>(List.of("id"));
        if (r.has("key")) k.clear();
        if (r.has("key")) r.getAsJsonArray("key").forEach(e -> k.add(e.getAsString()));
        else k.addAll(st.idFields(coll));
        return k;
    }

    /** The posted fields as a record: JSON held in strings is parsed (except the collection's "text" fields), collection and route "alias" copy fields. */
    JsonObject record(String coll, JsonObject r, Store.Ctx c) {
        JsonObject rec = new JsonObject();
        JsonArray text = st.cfg(coll).getAsJsonArray("text");
        for (Map.Entry<String, JsonElement> e : c.in.entrySet()) {
            if (META.contains(e.getKey())) continue;
            boolean keep = text != null && text.contains(new JsonPrimitive(e.getKey()));
            JsonElement v = e.getValue(), a = v.isJsonPrimitive() && !keep ? arr(v) : null, o = v.isJsonPrimitive() && a == null && !keep ? obj(v) : null;
            rec.add(e.getKey(), a != null ? a : o != null ? o : v);
        }
        for (JsonObject alias : new JsonObject[]{st.cfg(coll).getAsJsonObject("alias"), r.getAsJsonObject("alias")})
            if (alias != null) for (Map.Entry<String, JsonElement> e : alias.entrySet())
                if (rec.has(e.getKey())) rec.add(e.getValue().getAsString(), rec.get(e.getKey()));
        return rec;
    }

    /** Insert (no id, or an unknown one) or update (a known id) from the posted fields (none with route "post": false); empty texts never replace numbers. */
    JsonObject save(String coll, JsonObject r, Store.Ctx c, boolean insertAllowed) {
        JsonObject rec = r.has("post") && !r.get("post").getAsBoolean() ? new JsonObject() : record(coll, r, c), old = find(coll, r, c);
        if (old == null && !insertAllowed) throw fail("记录不存在");
        if (r.has("unique")) {
            String f = r.get("unique").getAsString(), v = str(rec.get(f));
            for (JsonObject o : st.coll(coll))
                if (!blank(v) && v.equals(str(o.get(f))) && o != old) throw fail(r.has("uniqueMsg") ? r.get("uniqueMsg").getAsString() : "记录已存在");
        }
        JsonObject target = old != null ? old : new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            JsonElement was = target.get(e.getKey());
            boolean empty = e.getValue().isJsonPrimitive() && blank(e.getValue().getAsString()), number = was != null && was.isJsonPrimitive() && was.getAsJsonPrimitive().isNumber();
            boolean keep = old != null && r.has("keep") && r.getAsJsonArray("keep").contains(new JsonPrimitive(e.getKey()));
            if (!st.idFields(coll).contains(e.getKey()) && !(empty && (was == null || number)) && !keep) target.add(e.getKey(), e.getValue());
        }
        if (old == null) {
            target.addProperty("merchantId", 1);
            if (c.user != null) {
                target.add("createUser", c.user.get("userId"));
                target.add("createUsername", c.user.get("userName"));
            }
            JsonObject def = st.cfg(coll).getAsJsonObject("defaults");
            if (def != null) for (Map.Entry<String, JsonElement> e : def.entrySet())
                if (blank(str(target.get(e.getKey())))) target.add(e.getKey(), st.eval(e.getValue(), c.with(target)));
            st.insert(coll, target);
        } else target.addProperty("updateTime", Store.now());
        if (r.has("set")) for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("set").entrySet()) target.add(e.getKey(), st.eval(e.getValue(), c.with(target)));
        return target;
    }

    JsonElement reply(JsonObject r, String coll, JsonObject rec, Store.Ctx c) {
        String how = r.has("reply") ? r.get("reply").getAsString() : "rec";
        return how.equals("true") ? new JsonPrimitive(true) : how.equals("null") ? JsonNull.INSTANCE
                : how.equals("id") ? rec.get(st.idFields(coll).get(0)) : st.view(coll, rec, c, r);
    }

    JsonElement delete(String coll, JsonObject r, Store.Ctx c) {
        List<String> wanted = new ArrayList<>();
        for (String k : keys(coll, r)) if (!blank(c.p(k))) wanted.add(c.p(k));
        JsonArray ids = arr(c.in.get("ids"));
        if (ids != null) for (JsonElement e : ids) wanted.add(str(e));
        st.coll(coll).removeIf(rec -> st.idFields(coll).stream().anyMatch(f -> wanted.contains(str(rec.get(f)))));
        return r.has("reply") && r.get("reply").getAsString().equals("true") ? new JsonPrimitive(true) : JsonNull.INSTANCE;
    }

    /** Settings records: the posted fields go into the collection's first record (created on first write). */
    JsonObject merge(String coll, JsonObject r, Store.Ctx c) {
        if (st.coll(coll).isEmpty()) st.insert(coll, new JsonObject());
        JsonObject target = st.coll(coll).get(0);
        for (Map.Entry<String, JsonElement> e : record(coll, r, c).entrySet()) if (!st.idFields(coll).contains(e.getKey())) target.add(e.getKey(), e.getValue());
        return target;
    }

    /** Categories as a tree; a categoryName/name/keyword parameter keeps the matching branches. */
    JsonElement tree(String coll, Store.Ctx c, JsonObject r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : st.coll(coll)) all.add(st.view(coll, o, c, r));
        st.sort(all, c, r);
        String name = blank(c.p("categoryName")) ? blank(c.p("name")) ? c.p("keyword") : c.p("name") : c.p("categoryName");
        JsonArray roots = new JsonArray();
        for (JsonObject o : all) {
            String pid = str(o.get("parentId"));
            if (blank(pid) || pid.equals("0") || all.stream().noneMatch(x -> pid.equals(str(x.get("id"))))) {
                JsonObject n = node(o, all, name, false);
                if (n != null) roots.add(n);
            }
        }
        return roots;
    }

    JsonObject node(JsonObject o, List<JsonObject> all, String name, boolean keep) {
        JsonObject n = o.deepCopy();
        boolean hit = keep || blank(name) || String.valueOf(str(o.get("name"))).contains(name);
        JsonArray kids = new JsonArray();
        for (JsonObject k : all)
            if (String.valueOf(str(o.get("id"))).equals(str(k.get("parentId")))) {
                JsonObject kn = node(k, all, name, hit);
                if (kn != null) kids.add(kn);
            }
        n.add("children", kids);
        return hit || kids.size() > 0 ? n : null;
    }

    /** Records grouped by a field or by "day"/"month" of createTime (newest first); each group fills "tpl". */
    JsonElement group(String coll, JsonObject r, Store.Ctx c) {
        Map<String, List<JsonObject>> groups = new TreeMap<>(Collections.reverseOrder());
        groups.putAll(Store.groups(st.query(coll, c, r), r.get("by").getAsString()));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            Store.Ctx gc = c.with(g.getValue().get(0));
            gc.grp = g.getValue();
            gc.key = g.getKey();
            a.add(tpl(r.get("tpl"), gc));
        }
        if (r.has("as")) {
            JsonObject o = new JsonObject();
            o.add(r.get("as").getAsString(), a);
            return r.has("extra") ? overlay(o, tpl(r.get("extra"), c)) : o;
        }
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        JsonObject res = (JsonObject) shape(Store.page(l, c), r, c);
        if (r.has("aslist")) for (JsonElement k : r.getAsJsonArray("aslist")) res.add(k.getAsString(), a);
        return res;
    }

    // ------------------------------------------------------------------ login

    JsonElement login(Store.Ctx c) {
        JsonObject user;
        if (c.p("grant_type").toLowerCase().contains("sms")) {
            checkCode(c.p("mobile"), c.p("smsCode"));
            if ((user = userBy(c.p("mobile"))) == null) throw fail("该手机号未注册");
        } else {
            JsonObject cred = credentials(c);
            user = userBy(str(cred.get("usernameOrMobile")));
            if (user == null || !String.valueOf(str(user.get("password"))).equals(str(cred.get("password")))) throw fail("账号或密码错误");
        }
        if ("false".equals(str(user.get("status")))) throw fail("账号已被冻结");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, str(user.get("userId")));
        JsonObject x = (c.user = user).deepCopy();
        x.addProperty("token", token);
        return make("token", x, c);
    }

    JsonObject userBy(String accountOrMobile) {
        String a = String.valueOf(accountOrMobile).trim();
        return st.coll("users").stream().filter(u -> a.equals(str(u.get("account"))) || a.equals(str(u.get("mobile")))).findFirst().orElse(null);
    }

    /**
     * The password login's fields: "key" = RSA/ECB/PKCS1Padding with seed settings.rsaPublicKey, Base64, over
     * {"Key","KeyVI","time"}; "secretKey" = AES/CBC/PKCS5Padding (UTF-8 Key and KeyVI), Base64, over
     * {"usernameOrMobile","password",...}. Each step also accepts Base64 JSON or plain JSON; plain
     * usernameOrMobile/password parameters are used when there is no secretKey.
     */
    JsonObject credentials(Store.Ctx c) {
        JsonObject plain = new JsonObject();
        plain.addProperty("usernameOrMobile", c.p("usernameOrMobile"));
        plain.addProperty("password", c.p("password"));
        if (blank(c.p("secretKey"))) return plain;
        JsonObject head = parseLoose(decrypt("RSA/ECB/PKCS1Padding", c.p("key"), null, null)), body = null;
        if (head == null) head = parseLoose(c.p("key"));
        if (head != null && head.has("Key"))
            body = parseLoose(decrypt("AES/CBC/PKCS5Padding", c.p("secretKey"), str(head.get("Key")), head.has("KeyVI") ? str(head.get("KeyVI")) : str(head.get("Key"))));
        if (body == null) body = parseLoose(c.p("secretKey"));
        if (body == null) System.out.println("[stand-in server] could not read the encrypted login fields");
        return body == null ? plain : body;
    }

    String decrypt(String algorithm, String b64, String key, String iv) {
        try {
            Cipher ci = Cipher.getInstance(algorithm);
            if (key == null) ci.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(str(st.settings.get("rsaPrivateKey"))))));
            else ci.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(ci.doFinal(b64bytes(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] b64bytes(String s) {
        String t = s.trim().replace(' ', '+').replaceAll("\\s", "");
        return t.contains("-") || t.contains("_") ? Base64.getUrlDecoder().decode(t) : Base64.getDecoder().decode(t);
    }

    /** JSON, or Base64 of JSON; null when it is neither. */
    static JsonObject parseLoose(String s) {
        if (blank(s)) return null;
        try {
            String t = s.trim().startsWith("{") ? s.trim() : new String(b64bytes(s), StandardCharsets.UTF_8).trim();
            return t.startsWith("{") ? JsonParser.parseString(t).getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    JsonElement sms(Store.Ctx c) {
        String mobile = blank(c.p("mobile")) ? blank(c.p("phone")) && c.user != null ? str(c.user.get("mobile")) : c.p("phone") : c.p("mobile");
        if (blank(mobile)) throw fail("请输入手机号");
        String code = fixedSmsCode != null ? fixedSmsCode : String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile.trim(), code);
        System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
        return JsonNull.INSTANCE;
    }

    void checkCode(String mobile, String code) {
        if (blank(code)) throw fail("请输入验证码");
        String sent = smsCodes.get(String.valueOf(mobile).trim());
        if (sent == null && fixedSmsCode == null) throw fail("请先获取验证码");
        if (!code.trim().equals(sent) && !code.trim().equals(fixedSmsCode)) throw fail("验证码错误");
    }

    /** Trial login: checks the code; a new phone gets a trial account (password 999999); the app then logs in by SMS. */
    JsonElement exper(Store.Ctx c) {
        String mobile = c.p("usernameOrMobile");
        checkCode(mobile, c.p("verifyCode"));
        if (userBy(mobile) == null) st.insert("users", make("trialUser", c.in, c));
        return make("trialReply", c.in, c);
    }

    // ------------------------------------------------------------------ goods and stock

    String shopOf(Store.Ctx c) {
        for (String k : new String[]{"shopId", "chooseId", "oneId"}) if (!blank(c.p(k)) && !c.p(k).equals("0")) return c.p(k);
        return c.user == null ? "1" : str(c.user.get("shopId"));
    }

    static JsonPrimitive id(String s) {
        return number(num(new JsonPrimitive(s)));
    }

    double stockOf(String skuId, String shopId) {
        return st.coll("stockio").stream().filter(l -> String.valueOf(skuId).equals(str(l.get("skuId"))) && shopId.equals(str(l.get("shopId"))))
                .mapToDouble(l -> num(l.get("stockChange"))).sum();
    }

    /** One movement in stockio (stockType: 0 opening, 1 sale, 2 return, 3 in, 4 out, 5/6 transfer in/out, 7/8 gain/loss, 9 new goods, -1 goods edit). */
    void stockLine(JsonObject sku, String shop, double change, int type, String orderNo, Store.Ctx c) {
        if (change == 0) return;
        JsonObject x = sku.deepCopy();
        x.add("shop", id(shop));
        x.addProperty("io", type);
        x.add("change", number(change));
        x.add("before", number(stockOf(str(sku.get("skuId")), shop)));
        x.addProperty("no", orderNo == null ? "" : orderNo);
        st.insert("stockio", make("stockLine", x, c));
    }

    String nameOf(String coll, String id, String field) {
        JsonObject o = st.byId(coll, id);
        return o == null ? null : str(o.get(field));
    }

    /** Goods save and update: one record per SKU holding the SPU's fields (its name too: a SKU's copy of the name is the old one); stock changes go to stockio. */
    JsonElement goodsSave(Store.Ctx c) {
        JsonObject spu = obj(c.in.get("spuSaveDto")), det = obj(c.in.get("spuDetailSaveDto"));
        if (spu == null) spu = obj(c.in.get("spuUpdateDto"));
        boolean quick = spu == null; // quick edit: SKUs only, each naming its spuId
        if (spu == null) spu = c.in.deepCopy();
        if (det == null) det = obj(c.in.get("spuDetailUpdateDto"));
        JsonArray skus = arr(c.in.get("skuSaveDtoList"));
        if (skus == null) skus = arr(c.in.get("skuUpdateDtoList"));
        if (skus == null || skus.size() == 0) (skus = new JsonArray()).add(spu.deepCopy());
        String shop = shopOf(c), spuId = quick && blank(str(spu.get("spuId"))) && obj(skus.get(0)) != null ? str(obj(skus.get(0)).get("spuId")) : str(spu.get("spuId"));
        boolean isNew = blank(spuId) || st.coll("goods").stream().noneMatch(g -> spuId.equals(str(g.get("spuId"))));
        String sid = isNew ? String.valueOf(st.newId()) : spuId;
        String[] cats = String.valueOf(str(spu.get("categoryIds"))).split(",");
        String[][] names = {{"categoryName", "categories", cats[cats.length - 1].trim()}, {"brandName", "brands", str(spu.get("brandId"))},
                {"unitName", "units", str(spu.get("unitId"))}, {"supplier", "suppliers", str(spu.get("supplierId")), "supplierName"}};
        for (String[] n : names) if (blank(str(spu.get(n[0]))) && nameOf(n[1], n[2], n.length > 3 ? n[3] : "name") != null) spu.addProperty(n[0], nameOf(n[1], n[2], n.length > 3 ? n[3] : "name"));
        for (JsonElement e : skus) {
            JsonObject sku = obj(e);
            if (sku == null) continue;
            JsonObject rec = isNew ? null : st.byId("goods", str(sku.get("skuId")));
            boolean newSku = rec == null;
            if (newSku) rec = new JsonObject();
            Set<String> fromSpu = new java.util.HashSet<>();
            for (JsonObject part : new JsonObject[]{spu, det, sku})
                if (part != null) for (Map.Entry<String, JsonElement> f : part.entrySet())
                    if (!f.getValue().isJsonNull() && !NOT_GOODS.contains(f.getKey()) && !(part != sku && blank(str(f.getValue())) && rec.has(f.getKey()))
                            && !(part == sku && (blank(str(f.getValue())) || f.getKey().equals("name") && !blank(str(rec.get("name")))) && fromSpu.contains(f.getKey()))) {
                        rec.add(f.getKey(), f.getValue());
                        if (part != sku) fromSpu.add(f.getKey());
                    }
            rec.add("spuId", id(sid));
            JsonArray pics = arr(rec.get("mainPictureList"));
            if (pics != null && pics.size() > 0 && obj(pics.get(0)) != null) rec.add("pictureUrl", obj(pics.get(0)).get("pictureUrl"));
            for (String f : new String[]{"cashShelves", "allowSale"}) if (!rec.has(f)) rec.addProperty(f, true);
            if (newSku && num(rec.get("belong")) == 0) // from its shelves: 1 cashier and mall, 3 mall only, else 2 cashier
                rec.addProperty("belong", !"true".equals(str(rec.get("mallShelves"))) ? 2 : "false".equals(str(rec.get("cashShelves"))) ? 3 : 1);
            if (newSku) st.insert("goods", rec);
            else rec.addProperty("updateTime", Store.now());
            if (!blank(str(sku.get("stock"))))
                stockLine(rec, shop, num(sku.get("stock")) - stockOf(str(rec.get("skuId")), shop), newSku ? 9 : -1, null, c);
        }
        return id(sid);
    }

    /** One SPU as the edit screen reads it: spuVo, spuDetailVo and skuVoList. */
    JsonElement goodsDetail(Store.Ctx c) {
        JsonObject one = st.byId("goods", c.p("skuId"));
        String spuId = blank(c.p("spuId")) && one != null ? str(one.get("spuId")) : c.p("spuId");
        JsonArray skus = new JsonArray();
        for (JsonObject g : st.coll("goods")) if (!blank(spuId) && spuId.equals(str(g.get("spuId")))) skus.add(st.view("goods", g, c, null));
        if (skus.size() == 0) throw fail("商品不存在");
        JsonObject first = skus.get(0).getAsJsonObject(), det = new JsonObject(), o = new JsonObject();
        for (String f : new String[]{"mainPictureList", "infoPictureList", "isFreePackage", "productDesc", "special", "recommend", "serviceDesc"})
            det.add(f, first.has(f) ? first.get(f) : f.endsWith("List") ? new JsonArray() : JsonNull.INSTANCE);
        det.add("productSellNum", st.expr("$sum:saleLines.nums|spuId=" + spuId, c));
        o.add("spuVo", first);
        o.add("spuDetailVo", det);
        o.add("skuVoList", skus);
        o.add("cashShelves", first.has("cashShelves") ? first.get("cashShelves") : new JsonPrimitive(true));
        o.add("mallShelves", first.has("mallShelves") ? first.get("mallShelves") : new JsonPrimitive(false));
        return o;
    }

    /** Goods already using a barcode posted in an array parameter (e.g. barcodeDto), other than the posted SKU itself. */
    JsonElement dupBarcode(Store.Ctx c) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : c.in.entrySet())
            if (arr(e.getValue()) != null) for (JsonElement x : arr(e.getValue())) {
                JsonObject p = obj(x);
                if (p != null && !blank(str(p.get("barCode")))) for (JsonObject g : st.coll("goods"))
                    if (str(p.get("barCode")).equals(str(g.get("barCode"))) && !String.valueOf(str(g.get("skuId"))).equals(str(p.get("skuId"))))
                        out.add(st.view("goods", g, c, null));
            }
        return out;
    }

    /** New unused 13-digit barcodes starting "20" (in-store range), parameter nums (default 1). */
    JsonElement barcodes(Store.Ctx c) {
        JsonArray out = new JsonArray();
        while (out.size() < Math.max(1, (int) num(c.in.get("nums")))) {
            String code = String.format("20%011d", Math.floorMod(random.nextLong(), 100_000_000_000L));
            if (st.coll("goods").stream().noneMatch(g -> code.equals(str(g.get("barCode"))))) out.add(code);
        }
        return out;
    }

    JsonObject doc(Store.Ctx c) {
        JsonObject d = st.byId("stockdocs", c.p("id"));
        return d != null || blank(c.p("stockOrderNo")) ? d
                : st.coll("stockdocs").stream().filter(x -> c.p("stockOrderNo").equals(str(x.get("stockOrderNo")))).findFirst().orElse(null);
    }

    /**
     * Stock documents: wholesale out (10), wholesale return (20), stock-in (30), purchase return (40),
     * check (50, the line's changeStock is the counted stock minus the book stock; gains sum to profitNumSum and
     * profitTotalSum, losses to lossNumSum and lossTotalSum as negative figures) and transfer (60, to
     * inShopId). A "draft" route only stores the document; the others also move stock (refused below
     * zero unless settings.negativeStock). Lines come in any of LINE_LISTS; without lines a stored draft
     * is submitted. Amounts are priced as the screens price them: wholesale documents by amtType (1 cost,
     * 2 discount price, 3 wholesale price; each line carries it), transfers at the transfer price (salePrice), the others at
     * price or cost; gifts (giveNum) move stock but cost nothing.
     */
    JsonElement stockDoc(JsonObject r, Store.Ctx c) {
        boolean draft = r.has("draft") && r.get("draft").getAsBoolean();
        JsonObject doc = doc(c);
        if (doc != null && doc.has("state") && doc.get("state").getAsBoolean()) throw fail("单据已提交，不能修改");
        JsonArray lines = null;
        for (String k : LINE_LISTS) if (lines == null) lines = arr(c.in.get(k));
        if (lines == null && doc != null) lines = doc.getAsJsonArray("infoAppVOS");
        if (lines == null) throw fail("请添加商品");
        int t = (int) num(new JsonPrimitive(blank(c.p("type")) ? doc != null ? str(doc.get("type")) : r.get("type").getAsString() : c.p("type")));
        int sign = t == 20 || t == 30 ? 1 : -1;
        String amt = blank(c.p("amtType")) ? str(doc == null ? null : doc.get("amtType")) : c.p("amtType");
        String[] priceFields = t == 60 ? new String[]{"salePrice", "price"} : t != 10 && t != 20 ? new String[]{"price", "costPrice", "salePrice"}
                : "1".equals(amt) ? new String[]{"costPrice"} : "3".equals(amt) ? new String[]{"wholesalePrice", "price"} : new String[]{"price", "salePrice"};
        String shop = shopOf(c), inShop = c.p("inShopId");
        if (doc == null) doc = new JsonObject();
        String no = blank(str(doc.get("stockOrderNo"))) ? "SO" + t + str(st.expr("$no", c)) : str(doc.get("stockOrderNo"));
        JsonArray out = new JsonArray();
        List<Object[]> moves = new ArrayList<>();
        double[] sum = new double[6]; // qty, amount, gain, loss, gain amount, loss amount
        for (JsonElement e : lines) {
            JsonObject l = obj(e) == null ? null : obj(e).deepCopy();
            if (l == null) continue;
            JsonObject g = st.byId("goods", str(l.get("skuId")));
            if (g == null && !blank(str(l.get("barCode"))))
                g = st.coll("goods").stream().filter(x -> str(l.get("barCode")).equals(str(x.get("barCode")))).findFirst().orElse(null);
            if (g == null) {
                if (blank(str(l.get("name")))) continue;
                g = new JsonObject();
                for (String f : new String[]{"name", "barCode", "categoryIds", "categoryName", "unitId", "unitName", "salePrice", "costPrice", "artCode", "supplierId", "supplier"})
                    if (l.has(f)) g.add(f, l.get(f));
                g.addProperty("cashShelves", true);
                g.addProperty("allowSale", true);
                st.insert("goods", g).add("spuId", g.get("skuId"));
            }
            for (String f : new String[]{"skuId", "spuId", "name", "barCode", "categoryIds", "categoryName", "artCode", "unitName", "costPrice", "salePrice", "discountPrice", "wholesalePrice"})
                if (g.has(f) && blank(str(l.get(f)))) l.add(f, g.get(f));
            double qty = 0, price = 0;
            for (String f : t == 50 ? new String[]{"changeStock"} : new String[]{"changeStock", "number", "stock", "count", "quantityIn"})
                if (qty == 0 && !blank(str(l.get(f)))) qty = num(l.get(f));
            for (String f : priceFields)
                if (price == 0) price = num(l.get(f));
            double before = stockOf(str(g.get("skuId")), shop), change = t == 50 ? qty : sign * qty, moved = Math.abs(t == 50 ? change : qty - num(l.get("giveNum")));
            if (t == 50) qty = before + change;
            if (!draft && change < 0 && before + change < 0 && t != 50 && !negativeStock) throw fail("库存不足：" + str(g.get("name")));
            l.add("beforeStock", number(before));
            l.add("afterStock", number(before + change));
            l.add("changeStock", number(t == 50 ? change : qty));
            if (blank(str(l.get("price")))) l.add("price", number(price));
            if (!blank(amt)) l.addProperty("amtType", amt);
            l.add("totalPrice", number(price * moved));
            l.addProperty("createTime", Store.now());
            if (t == 50) {
                l.add("checkNum", number(qty));
                l.addProperty("profitLoss", change > 0 ? "盈" : change < 0 ? "亏" : "平");
                sum[change > 0 ? 2 : 3] += change; // gains positive, losses negative: the screens add the two
                sum[change > 0 ? 4 : 5] += change * price;
            }
            sum[0] += qty;
            sum[1] += price * moved;
            out.add(l);
            moves.add(new Object[]{g, change, qty});
        }
        if (out.size() == 0) throw fail("请添加商品");
        if (!draft) for (Object[] m : moves) {
            double change = (Double) m[1];
            stockLine((JsonObject) m[0], shop, change, t == 50 ? (change >= 0 ? 7 : 8) : t == 60 ? 6 : t == 20 ? 2 : sign > 0 ? 3 : 4, no, c);
            if (t == 60 && !blank(inShop)) stockLine((JsonObject) m[0], inShop, (Double) m[2], 5, no, c);
        }
        for (String f : new String[]{"remark", "amtType", "settlementType", "objectId", "income", "isIncome", "isPrint"}) if (c.in.has(f)) doc.add(f, c.in.get(f));
        JsonObject x = new JsonObject();
        x.addProperty("type", t);
        x.addProperty("stockOrderNo", no);
        x.add("shopId", id(shop));
        x.add("inShopId", blank(inShop) ? JsonNull.INSTANCE : id(inShop));
        x.add("objectId", doc.get("objectId"));
        x.add("infoAppVOS", out);
        x.addProperty("goodNums", out.size());
        x.add("numSum", number(sum[0]));
        x.add("priceTotal", number(sum[1]));
        x.addProperty("state", !draft);
        x.add("object", st.byId(t == 10 || t == 20 ? "customers" : "suppliers", str(doc.get("objectId"))));
        for (String f : new String[]{"allotNum", "checkNum", "inNum", "outNum"})
            x.addProperty(f, f.equals(t == 60 ? "allotNum" : t == 50 ? "checkNum" : sign > 0 ? "inNum" : "outNum") ? sum[0] : 0);
        for (int i = 2; i < 6; i++) x.add(new String[]{"profitNumSum", "lossNumSum", "profitTotalSum", "lossTotalSum"}[i - 2], number(sum[i]));
        for (Map.Entry<String, JsonElement> e : make("stockdoc", x, c).entrySet()) doc.add(e.getKey(), e.getValue());
        if (!doc.has("id")) st.insert("stockdocs", doc);
        return reply(r, "stockdocs", doc, c);
    }

    /** The lines of one stock document, as a page (default) or a list (route "shape": "list"). */
    JsonElement docLines(JsonObject r, Store.Ctx c) {
        JsonObject doc = doc(c);
        List<JsonElement> lines = new ArrayList<>();
        if (doc != null) for (JsonElement e : doc.getAsJsonArray("infoAppVOS")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            for (String f : new String[]{"stockOrderNo", "shopId", "shopName", "inShopName", "username", "remark", "state", "amtType", "objectName"})
                if (doc.has(f) && !l.has(f)) l.add(f, doc.get(f));
            if (!l.has("supplier")) l.add("supplier", doc.get("objectName"));
            if (!l.has("retailPric")) l.add("retailPric", l.get("salePrice"));
            lines.add(l);
        }
        return r.has("shape") ? toArray(lines) : Store.page(lines, c);
    }

    // ------------------------------------------------------------------ cashier, members, refunds

    /** Cash, scan-code and member-card payment: an order (template "order"), sale lines, stock out and member balance. */
    JsonElement pay(JsonObject r, Store.Ctx c) {
        JsonArray group = arr(c.in.get("groupPayDtoList"));
        String payType = r.has("payType") ? r.get("payType").getAsString() : "10";
        if (!r.has("payType") && group != null && group.size() > 0 && obj(group.get(0)) != null && !blank(str(obj(group.get(0)).get("payType"))))
            payType = str(obj(group.get(0)).get("payType"));
        String shop = shopOf(c);
        double pay = num(c.in.get(blank(c.p("payAmount")) ? "realAmount" : "payAmount"));
        double amount = num(c.in.get(blank(c.p("orderAmount")) ? "totalAmount" : "orderAmount"));
        if (pay <= 0) throw fail("订单金额不能为0");
        JsonObject member = st.byId("members", c.p("memberId"));
        if (payType.equals("6") && member == null) throw fail("请选择会员");
        if (payType.equals("6") && num(member.get("balance")) < pay) throw fail("会员余额不足");
        JsonArray lines = arr(c.in.get("goodsDtoList")), detail = new JsonArray();
        String no = str(st.expr("$no", c));
        if (lines != null) for (JsonElement e : lines) {
            JsonObject d = obj(e) == null ? null : obj(e).deepCopy(), g = d == null ? null : st.byId("goods", str(d.get("skuId")));
            if (d == null) continue;
            if (g != null && !negativeStock && stockOf(str(g.get("skuId")), shop) < num(d.get("nums"))) throw fail("库存不足：" + str(g.get("name")));
            if (g != null) for (String f : new String[]{"name", "pictureUrl", "costPrice", "categoryIds", "categoryName", "brandId", "supplierId"})
                if (blank(str(d.get(f))) && g.has(f)) d.add(f, g.get(f));
            detail.add(d);
        }
        for (JsonElement e : detail) {
            JsonObject d = e.getAsJsonObject(), g = st.byId("goods", str(d.get("skuId"))), sl = d.deepCopy();
            if (g != null) stockLine(g, shop, -num(d.get("nums")), 1, no, c);
            String[] cats = String.valueOf(str(d.get("categoryIds"))).split(",");
            sl.addProperty("orderNo", no);
            sl.add("shopId", id(shop));
            sl.add("payType", id(payType));
            sl.addProperty("categoryId", cats[cats.length - 1].trim());
            sl.add("costTotal", number(num(d.get("costPrice")) * num(d.get("nums"))));
            st.insert("saleLines", sl);
        }
        if (member != null) {
            if (payType.equals("6")) member.add("balance", number(num(member.get("balance")) - pay));
            add(member, "resumeAmt", pay);
            add(member, "resumeCount", 1);
            add(member, "cardScore", Math.floor(pay / 100));
            memberRecord(member, 2, payType.equals("6") ? -pay : 0, pay, 0, payType, no, shop, c);
        }
        JsonObject x = new JsonObject();
        x.addProperty("orderNo", no);
        x.add("shopId", id(shop));
        x.add("payType", id(payType));
        x.add("payAmount", number(pay));
        x.add("orderAmount", number(amount <= 0 ? pay : amount));
        x.addProperty("otype", lines == null ? 4 : 1);
        x.add("detailGoodsVoList", detail);
        x.add("memberId", member == null ? JsonNull.INSTANCE : member.get("memberId"));
        x.add("balance", member == null || !payType.equals("6") ? JsonNull.INSTANCE : member.get("balance"));
        JsonObject order = make("order", x, c);
        st.insert("orders", order);
        return make("payReply", order, c);
    }

    /**
     * Goods and category analysis over the sale lines the request selects: rows grouped by the category of the request's
     * level (route "by": "category"), by goods ("goods"), or the goods of the request's category ("detail", ordered by
     * sortType: 1 quantity, 2 sales, 3 gross profit). A row's "data" is the metric of "type" (1 sales, 2 quantity,
     * 3 gross margin %, 4 gross profit), largest first; the pies are {name, proportion} shares.
     */
    JsonElement analysis(JsonObject r, Store.Ctx c) {
        String by = r.get("by").getAsString(), type = c.p("type");
        int level = Math.max(1, (int) num(c.in.get("level")));
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject l : st.query("saleLines", c, r)) {
            String[] cats = String.valueOf(str(l.get("categoryIds"))).split(",");
            String key = by.equals("category") ? cats[Math.min(level, cats.length) - 1].trim() : str(l.get("skuId"));
            JsonObject row = rows.computeIfAbsent(key, k -> {
                JsonObject o = new JsonObject();
                if (by.equals("category")) {
                    o.add("categoryId", id(k));
                    o.addProperty("name", nameOf("categories", k, "name"));
                } else {
                    for (String f : new String[]{"skuId", "spuId", "name", "barCode", "pictureUrl", "categoryId", "categoryName", "costPrice"}) o.add(f, l.get(f));
                    o.add("salePrice", l.get("beforePrice"));
                    o.add("stock", st.expr("$first:goods.stock|skuId=" + k, c));
                }
                return o;
            });
            add(row, "saleAmount", num(l.get("priceTotal")));
            add(row, "saleNum", num(l.get("nums")));
            add(row, "costAmount", num(l.get("costTotal")));
        }
        double sales = 0, qty = 0, profit = 0;
        for (JsonObject o : rows.values()) {
            o.add("grossProfit", number(num(o.get("saleAmount")) - num(o.get("costAmount"))));
            o.add("grossMargin", number(num(o.get("saleAmount")) == 0 ? 0 : Math.round(num(o.get("grossProfit")) * 100 / num(o.get("saleAmount")))));
            o.add("productNum", o.get("saleNum"));
            o.add("data", o.get(type.equals("2") ? "saleNum" : type.equals("3") ? "grossMargin" : type.equals("4") ? "grossProfit" : "saleAmount"));
            sales += num(o.get("saleAmount"));
            qty += num(o.get("saleNum"));
            profit += num(o.get("grossProfit"));
        }
        for (JsonObject o : rows.values()) o.add("salePercent", number(sales == 0 ? 0 : Math.round(num(o.get("saleAmount")) * 100 / sales)));
        String order = !by.equals("detail") ? "data" : c.p("sortType").equals("1") ? "saleNum" : c.p("sortType").equals("3") ? "grossProfit" : "saleAmount";
        List<JsonObject> list = new ArrayList<>(rows.values());
        list.sort((x, y) -> Double.compare(num(y.get(order)), num(x.get(order))));
        JsonObject out = new JsonObject();
        if (by.equals("detail")) {
            out.add("saleAmount", number(sales));
            out.add("saleNum", number(qty));
            out.add("grossProfit", number(profit));
            out.addProperty("productNum", list.size());
            out.add("productSaleListVo", Store.page(list, c));
            return out;
        }
        out.add("data", Store.page(list, c));
        String[][] pies = by.equals("category") ? new String[][]{{"catSelaData", "saleAmount"}, {"catGrossProfit", "grossProfit"}}
                : new String[][]{{"productSelaAmtData", "saleAmount"}, {"productSelaNumData", "saleNum"}};
        for (String[] p : pies) {
            double all = list.stream().mapToDouble(o -> Math.max(0, num(o.get(p[1])))).sum();
            JsonArray a = new JsonArray();
            for (JsonObject o : list) {
                JsonObject s = new JsonObject();
                s.add("name", o.get("name"));
                s.add("proportion", number(all == 0 ? 0 : Math.round(Math.max(0, num(o.get(p[1]))) * 100 / all)));
                a.add(s);
            }
            out.add(p[0], a);
        }
        if (by.equals("goods")) {
            out.add("productSelaAmtSum", number(sales));
            out.add("productSelaNumSum", number(qty));
        }
        return out;
    }

    static void add(JsonObject o, String f, double v) {
        o.add(f, number(num(o.get(f)) + v));
    }

    /**
     * A line of memberRecords from template "memberRecord": type 1 recharge, 2 consumption, 4 merchant write-off,
     * 5 recharge refund, 6 consumption refund; ioType 1 for the recharge side (1, 3, 5), 2 for the consumption side.
     */
    void memberRecord(JsonObject m, int type, double change, double amount, double give, String payType, String no, String shop, Store.Ctx c) {
        JsonObject x = m.deepCopy();
        x.addProperty("type", type);
        x.addProperty("io", type % 2 == 1 ? 1 : 2);
        x.add("change", number(change));
        x.add("amount", number(amount));
        x.add("give", number(give));
        x.addProperty("payType", payType);
        x.addProperty("orderNo", no);
        x.add("shopId", id(shop));
        st.insert("memberRecords", make("memberRecord", x, c));
    }

    /** Member recharge (type 1; answer from template "rechargeReply") or, with route "kind": "writeOff", a deduction. */
    JsonElement recharge(JsonObject r, Store.Ctx c) {
        JsonObject m = st.byId("members", c.p("memberId"));
        if (m == null) throw fail("会员不存在");
        String shop = shopOf(c), no = str(st.expr("$no", c));
        if (r.has("kind")) {
            double amount = num(c.in.get("amount"));
            if (amount <= 0) throw fail("请输入核销金额");
            if (num(m.get("balance")) < amount) throw fail("会员余额不足");
            add(m, "balance", -amount);
            add(m, "resumeAmt", amount);
            add(m, "resumeCount", 1);
            memberRecord(m, 4, -amount, amount, 0, "6", no, shop, c);
            return JsonNull.INSTANCE;
        }
        double total = num(c.in.get("totalAmount")), give = num(c.in.get("giveAmount")); // totalAmount = paid + bonus
        double pay = blank(c.p("payAmount")) ? total - give : num(c.in.get("payAmount"));
        if (total <= 0) throw fail("请输入充值金额");
        String payType = blank(c.p("authorizationCode")) ? "100" : "10";
        add(m, "balance", total);
        add(m, "rechargeAmt", pay);
        add(m, "rechargeCount", 1);
        memberRecord(m, 1, total, pay, give, payType, no, shop, c);
        return make("rechargeReply", st.coll("memberRecords").get(st.coll("memberRecords").size() - 1), c);
    }

    /**
     * Refund of a sale (or of a recharge): the order's refundAmount grows, it keeps payStatus 1 (paid; its details show
     * "收款成功(有退款)") with isRefund set and the refund listed in reOrderDetail, and the ledger's lists show it as
     * refunded (payStatus 2, routes.json); member-card money goes back.
     */
    JsonElement refund(Store.Ctx c) {
        String no = c.p("orderNo");
        double amt = 0;
        for (String f : new String[]{"sumRefundAmount", "refundAmount", "amount"}) if (amt == 0) amt = num(c.in.get(f));
        for (JsonObject o : st.coll("orders"))
            if (no.equals(str(o.get("orderNo")))) {
                double left = num(o.get("payAmount")) - num(o.get("refundAmount"));
                if (amt <= 0) amt = left;
                if (amt > left) throw fail("退款金额不能大于可退金额");
                add(o, "refundAmount", amt);
                o.addProperty("hasRefund", true);
                o.addProperty("isRefund", 1);
                o.addProperty("refundStatus", 1);
                JsonObject re = new JsonObject();
                re.addProperty("reOrderNo", "R" + str(st.expr("$no", c)));
                re.add("reOrderId", o.get("id"));
                re.add("reOType", o.get("otype"));
                if (!o.has("reOrderDetail") || !o.get("reOrderDetail").isJsonArray()) o.add("reOrderDetail", new JsonArray());
                o.getAsJsonArray("reOrderDetail").add(re);
                o.addProperty("refundTime", Store.now());
                o.addProperty("refundNote", c.p("remark"));
                JsonObject m = st.byId("members", str(o.get("memberId")));
                if (m != null && "6".equals(str(o.get("payType")))) {
                    add(m, "balance", amt);
                    memberRecord(m, 6, amt, amt, 0, "6", no, str(o.get("shopId")), c);
                }
                return new JsonPrimitive(true);
            }
        JsonObject rec = st.coll("memberRecords").stream().filter(x -> no.equals(str(x.get("orderNo"))) && "1".equals(str(x.get("type")))).findFirst()
                .orElseThrow(() -> fail("订单不存在"));
        JsonObject m = st.byId("members", str(rec.get("memberId")));
        if (m != null) add(m, "balance", -num(rec.get("changeAmount")));
        rec.addProperty("refundTime", Store.now());
        rec.addProperty("payStatus", 2);
        if (m != null) memberRecord(m, 5, -num(rec.get("changeAmount")), num(rec.get("amount")), 0, str(rec.get("payType")), no, str(rec.get("shopId")), c);
        return new JsonPrimitive(true);
    }

    // ------------------------------------------------------------------ promotions at checkout, supply chain

    /** Words searched in the supply-chain shop, newest last, one each (collection searchHistory). */
    void history(String word, Store.Ctx c) {
        String user = c.user == null ? null : str(c.user.get("userId"));
        st.coll("searchHistory").removeIf(h -> word.equals(str(h.get("word"))) && String.valueOf(user).equals(str(h.get("userId"))));
        JsonObject h = new JsonObject();
        h.addProperty("word", word);
        h.addProperty("userId", user);
        st.insert("searchHistory", h);
    }

    /**
     * Promotions and coupons a checkout can use: under way (begin and end dates, not ended), for the
     * order's shop, with the highest rule whose ruleFull the orderAmount reaches; coupons only with a
     * member. activityAmt / couponAmt is the amount off (type 1 promotions: ruleDiscount is the rate, 85 = 8.5折).
     */
    JsonElement canUse(Store.Ctx c) {
        double amount = num(c.in.get("orderAmount"));
        String shop = shopOf(c), now = Store.now();
        JsonObject out = new JsonObject();
        JsonArray acts = new JsonArray(), coupons = new JsonArray();
        for (JsonObject a : st.coll("activities")) {
            JsonObject v = st.view("activities", a, c, null).deepCopy();
            double[] rule = rule(v, amount, "ruleDiscount");
            if (rule == null || !underWay(v, "activityBegin", "activityEnd", now) || !forShop(v, shop)) continue;
            double off = "1".equals(str(v.get("activityType"))) ? Math.round(amount * (100 - rule[1]) / 100) : rule[1];
            v.add("ruleFull", number(rule[0]));
            v.add("ruleSubtract", number(off));
            v.add("activityAmt", number(off));
            acts.add(v);
        }
        if (st.byId("members", c.p("memberId")) != null) for (JsonObject k : st.coll("coupons")) {
            JsonObject v = st.view("coupons", k, c, null).deepCopy();
            double[] rule = rule(v, amount, "ruleSubtract");
            if (rule == null || !underWay(v, "couponBegin", "couponEnd", now) || !forShop(v, shop)) continue;
            v.add("couponAmt", number(rule[1]));
            coupons.add(v);
        }
        out.add("activityList", acts);
        out.add("couponList", coupons);
        out.addProperty("optimalActivityId", 0);
        out.addProperty("optimalCouponId", 0);
        return out;
    }

    /** {ruleFull, discount} of the highest rule the amount reaches (activityDetail, or comma lists in ruleFull / the discount field); null if none. */
    static double[] rule(JsonObject v, double amount, String discount) {
        JsonArray rules = arr(v.get("activityDetail"));
        List<double[]> all = new ArrayList<>();
        if (rules != null && rules.size() > 0) for (JsonElement e : rules) {
            if (obj(e) != null) all.add(new double[]{num(obj(e).get("ruleFull")), num(obj(e).get(discount))});
        } else {
            String[] f = String.valueOf(str(v.get("ruleFull"))).split(","), d = String.valueOf(str(v.get(discount))).split(",");
            for (int i = 0; i < f.length; i++) all.add(new double[]{num(new JsonPrimitive(f[i])), num(new JsonPrimitive(d[Math.min(i, d.length - 1)]))});
        }
        double[] best = null;
        for (double[] x : all) if (amount >= x[0] && (best == null || x[0] > best[0])) best = x;
        return best;
    }

    static boolean underWay(JsonObject v, String begin, String end, String now) {
        String b = str(v.get(begin)), e = str(v.get(end));
        return !"2".equals(str(v.get("status"))) && (blank(b) || b.compareTo(now) <= 0) && (blank(e) || e.compareTo(now) >= 0);
    }

    static boolean forShop(JsonObject v, String shop) {
        String s = str(v.get("shopId"));
        return blank(s) || s.equals("0") || Store.inList(shop, Store.splitList(s));
    }

    /** The supply goods and the SKU (and its unit line, skuDetails) a cart or order line names. */
    JsonObject[] supplySku(String skuId, String detailId) {
        for (JsonObject g : st.coll("supplyGoods")) for (JsonElement k : g.getAsJsonArray("skus")) {
            JsonObject sku = k.getAsJsonObject();
            if (!String.valueOf(skuId).equals(str(sku.get("id")))) continue;
            JsonArray units = sku.getAsJsonArray("skuDetails");
            JsonObject unit = units.get(0).getAsJsonObject();
            for (JsonElement u : units) if (String.valueOf(detailId).equals(str(u.getAsJsonObject().get("id")))) unit = u.getAsJsonObject();
            return new JsonObject[]{g, sku, unit};
        }
        return null;
    }

    List<JsonObject> cartLines(Store.Ctx c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : st.coll("cart")) if (c.user != null && str(c.user.get("userId")).equals(str(x.get("userId")))) l.add(x);
        return l;
    }

    /** Cart lines posted as an array of {supplierId, skuId, skuDetailId, count}: a line already there grows by count (a change may be negative). */
    JsonElement cartAdd(Store.Ctx c) {
        JsonArray lines = arr(c.in.get("list"));
        if (lines == null || lines.size() == 0) throw fail("请选择商品");
        for (JsonElement e : lines) {
            JsonObject l = obj(e);
            if (l == null) continue;
            JsonObject[] s = supplySku(str(l.get("skuId")), str(l.get("skuDetailId")));
            if (s == null) throw fail("商品不存在或已下架");
            String unitId = str(s[2].get("id"));
            JsonObject line = cartLines(c).stream().filter(x -> str(l.get("skuId")).equals(str(x.get("skuId"))) && unitId.equals(str(x.get("skuDetailId"))))
                    .findFirst().orElse(null);
            double count = num(l.get("count")) + (line == null ? 0 : num(line.get("count")));
            if (line != null && count <= 0) st.coll("cart").remove(line);
            if (count <= 0) continue;
            if (line == null) {
                line = new JsonObject();
                line.add("supplierId", s[0].get("supplierId"));
                line.add("skuId", s[1].get("id"));
                line.addProperty("skuDetailId", unitId);
                line.add("userId", c.user.get("userId"));
                st.insert("cart", line);
            }
            line.add("count", number(count));
        }
        return JsonNull.INSTANCE;
    }

    /** The cart as supplier groups {supplierId, supplierName, enabled, totalAmount, spus: [{sku, spu, spuImages, spuMultiunits, spuTiereds}]}; prices in yuan. */
    JsonElement cartList(Store.Ctx c) {
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject line : cartLines(c)) {
            JsonObject[] s = supplySku(str(line.get("skuId")), str(line.get("skuDetailId")));
            if (s == null) continue;
            String sid = str(s[0].get("supplierId"));
            JsonObject store = st.coll("supplyStores").stream().filter(x -> sid.equals(str(x.get("supplierId")))).findFirst().orElse(null);
            JsonObject g = groups.computeIfAbsent(sid, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("supplierId", sid);
                o.add("supplierName", store != null ? store.get("supplierName") : s[0].get("supplierName"));
                o.addProperty("enabled", store != null ? "0" : "1");
                o.addProperty("totalAmount", "0");
                o.add("spus", new JsonArray());
                return o;
            });
            java.math.BigDecimal count = new java.math.BigDecimal(str(line.get("count"))), total = count.multiply(new java.math.BigDecimal(str(s[2].get("unitPrice"))));
            JsonObject sku = new JsonObject();
            for (String f : new String[]{"id", "spuId", "attributeName", "path", "shelves"}) sku.add(f, s[1].get(f));
            sku.add("skuId", s[1].get("id"));
            sku.add("detailId", s[2].get("id"));
            for (String f : new String[]{"unitId", "unitName", "unitPrice", "unitBarCode"}) sku.add(f, s[2].get(f));
            sku.addProperty("count", count.stripTrailingZeros().toPlainString());
            sku.addProperty("totalPrice", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            sku.addProperty("deleted", "0");
            JsonObject spu = new JsonObject();
            spu.add("sku", sku);
            spu.add("spu", s[0].get("spu"));
            for (String f : new String[]{"spuImages", "spuTiereds"}) spu.add(f, s[0].get(f));
            JsonArray units = new JsonArray(), steps = s[0].getAsJsonArray("spuMultiunits"); // the goods' units, smallest first; a step converts one into the next
            for (JsonElement u : s[1].getAsJsonArray("skuDetails")) {
                JsonObject unit = new JsonObject();
                unit.add("unitId", u.getAsJsonObject().get("unitId"));
                unit.add("unitName", u.getAsJsonObject().get("unitName"));
                unit.add("count", units.size() == 0 || steps.size() < units.size() ? new JsonPrimitive("1") : steps.get(units.size() - 1).getAsJsonObject().get("count"));
                units.add(unit);
            }
            spu.add("spuMultiunits", units);
            g.getAsJsonArray("spus").add(spu);
            g.addProperty("totalAmount", new java.math.BigDecimal(g.get("totalAmount").getAsString()).add(total).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        JsonArray a = new JsonArray();
        groups.values().forEach(a::add);
        return a;
    }

    /** Removes the cart lines of the posted SKU ids (an array body). */
    JsonElement cartDelete(Store.Ctx c) {
        JsonArray ids = arr(c.in.get("list"));
        if (ids == null || ids.size() == 0) throw fail("请选择商品");
        List<JsonObject> mine = cartLines(c);
        st.coll("cart").removeIf(x -> mine.contains(x) && Store.inList(str(x.get("skuId")), ids));
        return JsonNull.INSTANCE;
    }

    /**
     * A purchase order per supplier item of the posted {items: [{supplierId, spus: [{spuId, skus: [{skuId, count}]}]}]}, priced
     * from the cart line's unit; its lines leave the cart. Status 0 (to confirm), whetherCancel "0". Route "check": only
     * checks that every line is still in the cart.
     */
    JsonElement purchaseOrder(JsonObject r, Store.Ctx c) {
        JsonArray items = arr(c.in.get("items"));
        if (items == null || items.size() == 0) throw fail("请选择商品");
        List<JsonObject> cart = cartLines(c), ordered = new ArrayList<>();
        java.math.BigDecimal all = java.math.BigDecimal.ZERO;
        String time = Store.now();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement ie : items) {
            JsonObject item = obj(ie), order = new JsonObject();
            JsonArray goods = new JsonArray();
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO, pieces = java.math.BigDecimal.ZERO;
            int kinds = 0;
            if (item == null || arr(item.get("spus")) == null) throw fail("请选择商品");
            for (JsonElement pe : arr(item.get("spus"))) {
                JsonArray skus = arr(obj(pe).get("skus"));
                if (skus != null && skus.size() > 0) kinds++;
                if (skus != null) for (JsonElement ke : skus) {
                    String skuId = str(obj(ke).get("skuId"));
                    JsonObject line = cart.stream().filter(x -> skuId.equals(str(x.get("skuId"))) && !ordered.contains(x)).findFirst().orElse(null);
                    if (line == null) throw fail("购物车商品已变更，请刷新后重试");
                    JsonObject[] s = supplySku(skuId, str(line.get("skuDetailId")));
                    java.math.BigDecimal count = new java.math.BigDecimal(str(line.get("count"))), price = new java.math.BigDecimal(str(s[2].get("unitPrice")));
                    if (count.compareTo(new java.math.BigDecimal(String.valueOf(num(s[0].getAsJsonObject("spu").get("minOrderQuantity"))))) < 0)
                        throw fail(str(s[0].get("productName")) + ",不满足起批量");
                    JsonObject g = new JsonObject();
                    g.add("productSpuId", s[0].get("spuId"));
                    g.add("productSkuId", s[1].get("id"));
                    g.add("productName", s[0].get("productName"));
                    g.add("attributeName", s[1].get("attributeName"));
                    g.add("skuPath", s[1].get("path"));
                    g.add("unitName", s[2].get("unitName"));
                    g.add("unitBarCode", s[2].get("unitBarCode"));
                    g.addProperty("count", count.stripTrailingZeros().toPlainString());
                    g.addProperty("sourceCount", count.stripTrailingZeros().toPlainString());
                    g.addProperty("amount", price.toPlainString());
                    g.addProperty("totalPrice", count.multiply(price).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    goods.add(g);
                    ordered.add(line);
                    sum = sum.add(count.multiply(price));
                    pieces = pieces.add(count);
                }
            }
            if (goods.size() == 0) throw fail("请选择商品");
            String sid = str(item.get("supplierId"));
            JsonObject store = st.coll("supplyStores").stream().filter(x -> sid.equals(str(x.get("supplierId")))).findFirst().orElse(null);
            order.addProperty("orderCode", "PO" + str(st.expr("$no", c)));
            order.addProperty("supplierId", sid);
            order.add("supplierName", store != null ? store.get("supplierName") : item.get("supplierName"));
            order.add("supplierPhone", store != null ? store.get("contactPhone") : JsonNull.INSTANCE);
            for (String f : new String[]{"contactPerson", "contactPhone", "receiveDetailAddress", "paymentType", "remark"}) order.add(f, item.get(f));
            order.add("shopId", c.user.get("shopId"));
            order.add("shopName", st.expr("$first:shops.name|id=$user.shopId", c));
            order.addProperty("status", "0");
            order.addProperty("whetherCancel", "0");
            order.addProperty("ifStorage", "0");
            order.addProperty("spuCount", String.valueOf(kinds));
            order.addProperty("skuCount", pieces.stripTrailingZeros().toPlainString());
            order.addProperty("totalAmount", sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            order.add("goodsResponseModelList", goods);
            order.add("goodsDtoRes", goods);
            order.add("createUser", c.user.get("userId"));
            order.addProperty("createTime", time);
            orders.add(order);
            all = all.add(sum);
        }
        if (r.has("check")) return JsonNull.INSTANCE;
        for (JsonObject o : orders) {
            st.insert("purchaseOrders", o);
            for (JsonElement g : o.getAsJsonArray("goodsDtoRes")) g.getAsJsonObject().add("purchaseOrderId", o.get("id"));
        }
        st.coll("cart").removeAll(ordered);
        JsonObject reply = new JsonObject();
        reply.addProperty("totalAmount", all.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        reply.addProperty("createTime", time);
        return reply;
    }

    /** Cancel (whetherCancel "1", only while to confirm) or confirm receipt (status 30, only once shipped to receive, 20) of a purchase order. */
    JsonElement purchaseStatus(Store.Ctx c) {
        JsonObject o = null;
        for (String k : new String[]{"orderId", "id", "orderCode"})
            if (o == null && !blank(c.p(k))) o = st.coll("purchaseOrders").stream().filter(x -> c.p(k).equals(str(x.get(k.equals("orderCode") ? k : "id")))).findFirst().orElse(null);
        if (o == null) throw fail("订单不存在");
        if ("1".equals(str(o.get("whetherCancel")))) throw fail("订单已取消");
        if ("1".equals(c.p("whetherCancel"))) {
            if (!"0".equals(str(o.get("status")))) throw fail("订单已确认，不能取消");
            o.addProperty("whetherCancel", "1");
        } else if ("30".equals(c.p("status"))) {
            if (!"20".equals(str(o.get("status")))) throw fail("订单未发货，不能确认收货");
            o.addProperty("status", "30");
        } else throw fail("参数错误");
        o.addProperty("updateTime", Store.now());
        return JsonNull.INSTANCE;
    }

    /**
     * Stocks a received purchase order (status 30, not yet stored) into the posted shop: a stock-in document (type 30) of
     * its lines, each the shop's goods with the line's unit barcode (new goods when none has it), then the order is
     * stored (ifStorage "1"). Answers the goods at or over the shop's upper stock limit after stocking.
     */
    JsonElement createStock(Store.Ctx c) {
        JsonObject o = st.coll("purchaseOrders").stream().filter(x -> c.p("orderId").equals(str(x.get("id")))).findFirst().orElse(null);
        if (o == null) throw fail("订单不存在");
        if ("1".equals(str(o.get("whetherCancel")))) throw fail("订单已取消");
        if (!"30".equals(str(o.get("status")))) throw fail("订单未收货，不能入库");
        if ("1".equals(str(o.get("ifStorage")))) throw fail("订单已入库");
        JsonObject in = new JsonObject(), route = new JsonObject();
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goodsResponseModelList")) {
            JsonObject p = e.getAsJsonObject(), l = new JsonObject();
            String code = String.valueOf(str(p.get("unitBarCode")));
            JsonObject g = st.coll("goods").stream().filter(x -> code.equals(str(x.get("barCode")))).findFirst().orElse(null);
            l.add(g != null ? "skuId" : "name", g != null ? g.get("skuId") : p.get("productName"));
            l.add("barCode", p.get("unitBarCode"));
            l.add("number", p.get("count"));
            l.add("price", number(Math.round(num(p.get("amount")) * 100)));
            lines.add(l);
        }
        in.addProperty("type", 30);
        in.addProperty("shopId", c.p("shopId"));
        in.add("inStockInfoList", lines);
        in.add("objectId", st.expr("$first:suppliers.id|supplierName=" + str(o.get("supplierName")), c));
        in.addProperty("remark", "采购单" + str(o.get("orderCode")));
        route.addProperty("type", 30);
        JsonObject doc = stockDoc(route, new Store.Ctx(in, c.user, route)).getAsJsonObject();
        o.addProperty("ifStorage", "1");
        String limit = str(st.expr("$first:shopConfigs.stockMoreWarnThreshold|shopId=" + shopOf(c), c));
        JsonArray full = new JsonArray();
        for (JsonElement e : doc.getAsJsonArray("infoAppVOS")) {
            JsonObject l = e.getAsJsonObject(), f = new JsonObject();
            if (blank(limit) || num(l.get("afterStock")) < num(new JsonPrimitive(limit))) continue;
            f.add("productName", l.get("name"));
            f.add("unitBarCode", l.get("barCode"));
            full.add(f);
        }
        return full;
    }

    /** The stand-in's web pages (/h5/PATH?token=...): an announcement (bulletinId), a supply goods item (spuId) or a page of webPages by its path; for a valid token only. */
    synchronized String page(String path, JsonObject in) {
        Store.Ctx c = new Store.Ctx(in, userFor(str(in.get("token"))), null);
        String title, body;
        JsonObject b = st.coll("bulletins").stream().filter(x -> c.p("bulletinId").equals(str(x.get("bulletinId")))).findFirst().orElse(null);
        JsonObject w = st.coll("webPages").stream().filter(x -> path.substring(1).equals(str(x.get("path")))).findFirst().orElse(null);
        JsonObject g = st.coll("supplyGoods").stream().filter(x -> c.p("spuId").equals(str(x.get("spuId")))).findFirst().orElse(null);
        if (c.user == null) {
            title = "登录已过期";
            body = "请重新登录";
        } else if (b != null) {
            title = str(b.get("title"));
            body = str(b.get("content"));
        } else if (w != null && g != null) {
            title = str(g.get("productName"));
            body = str(g.getAsJsonObject("spu").get("productDetails"));
        } else if (w != null) {
            title = str(w.get("name"));
            body = str(w.get("content"));
        } else {
            title = "页面不存在";
            body = path;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }
}
