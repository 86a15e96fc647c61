// Stand-in for the app's backend server (which can't be had here): computes its answers from what it was sent and what it holds. This file keeps the data and evaluates the table's filters and expressions.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory collections loaded from seed.json, plus the small query and template language of
 * routes.json (see its "_doc"): request filters, paging, computed fields and "$..." expressions.
 */
final class Store {
    /** Text parameters that search a field of the same name; the GENERIC ones also search NAMES. */
    static final Set<String> SEARCH = set("keyword", "search", "multipleSelect", "name", "mobile", "brandName", "unitName", "supplierName",
            "userName", "categoryName", "stockOrderNo", "barCode", "productName", "nickname", "title", "terminalName", "terminalNo", "username");
    static final Set<String> GENERIC = set("keyword", "search", "multipleSelect", "name");
    static final List<String> NAMES = Arrays.asList("name", "productName", "nickname", "nickName", "mobile", "barCode", "supplierName",
            "userName", "stockOrderNo", "orderNo", "title", "artCode", "memberMobile");
    /** Parameters compared for equality with a field of the same name, when both are present. */
    static final Set<String> EQ = set("shopId", "memberId", "skuId", "spuId", "supplierId", "categoryId", "stockType", "ioType", "type",
            "status", "objectId", "inShopId", "parentId", "brandId", "payType", "otype", "orderType", "payStatus", "createUser", "code", "level");
    /** Equality parameters whose "0" the app sends for "all". */
    static final Set<String> ALL0 = set("shopId", "type", "objectId", "createUser", "opertorId", "brandId");
    static final Set<String> DAY = set("date", "searchDate", "dateStr", "queryTime", "dayStr", "day");
    static final Pattern DATE = Pattern.compile("\\d{4}(-\\d{2}){0,2}( .*)?");
    static final Pattern COMPARE = Pattern.compile("(\\w+)(<=|>=|\\^=|!=|=|<|>)(.*)");

    final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    final JsonObject table, settings;
    long nextId = 10000;
    /** Computed fields that read other records see those records without their own computed fields. */
    int depth;
    String url = "";

    Store(JsonObject seed, JsonObject table) {
        this.table = table;
        this.settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        JsonObject data = seed.getAsJsonObject("data");
        for (String c : data.keySet()) for (JsonElement e : data.getAsJsonArray(c)) coll(c).add(e.getAsJsonObject());
    }

    /** seed.json (or the file of system property stubs.server.seed) and routes.json; in the seed "$dN" = today + N days, "$wN" = the week "yyyy-MM:n" (see presetRange) holding it, "$mN" = the month "yyyy-MM" N months from today. */
    static Store load() throws Exception {
        String path = System.getProperty("stubs.server.seed");
        String seed = new String(path != null ? Files.readAllBytes(Paths.get(path)) : res("seed.json"), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"\\$d(-?\\d+)").matcher(seed);
        StringBuffer b = new StringBuffer();
        while (m.find()) m.appendReplacement(b, "\"" + LocalDate.now().plusDays(Integer.parseInt(m.group(1))));
        m.appendTail(b);
        m = Pattern.compile("\"\\$([wm])(-?\\d+)").matcher(b.toString());
        b = new StringBuffer();
        while (m.find()) {
            LocalDate d = m.group(1).equals("m") ? LocalDate.now().plusMonths(Integer.parseInt(m.group(2))) : LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
            m.appendReplacement(b, "\"" + d.toString().substring(0, 7) + (m.group(1).equals("w") ? ":" + week(d) : ""));
        }
        m.appendTail(b);
        return new Store(JsonParser.parseString(b.toString()).getAsJsonObject(),
                JsonParser.parseString(new String(res("routes.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    static byte[] res(String name) throws Exception {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource /stubs/server/" + name);
            return in.readAllBytes();
        }
    }

    /** The server's address; seed texts starting "$url/" (also in the objects a record holds) name pages on it. */
    void url(String address) {
        url = address;
        for (List<JsonObject> l : colls.values()) for (JsonObject r : l) url(r, address);
    }

    static void url(JsonObject r, String address) {
        for (Map.Entry<String, JsonElement> e : r.entrySet())
            if (e.getValue().isJsonObject()) url(e.getValue().getAsJsonObject(), address);
            else if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("$url/")) e.setValue(new JsonPrimitive(address + e.getValue().getAsString().substring(5)));
    }

    List<JsonObject> coll(String name) {
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject cfg(String coll) {
        JsonObject c = table.getAsJsonObject("collections");
        return c != null && c.has(coll) ? c.getAsJsonObject(coll) : new JsonObject();
    }

    List<String> idFields(String coll) {
        List<String> ids = new ArrayList<>();
        if (cfg(coll).has("ids")) for (JsonElement e : cfg(coll).getAsJsonArray("ids")) ids.add(e.getAsString());
        else ids.add("id");
        return ids;
    }

    long newId() {
        return ++nextId;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Adds a record: every id field of the collection gets the same new id unless already set. */
    JsonObject insert(String coll, JsonObject r) {
        long id = newId();
        for (String f : idFields(coll)) if (blank(str(r.get(f))) || "0".equals(str(r.get(f)))) r.addProperty(f, id);
        if (blank(str(r.get("createTime")))) r.addProperty("createTime", now());
        coll(coll).add(r);
        return r;
    }

    JsonObject byId(String coll, String value) {
        if (blank(value)) return null;
        for (JsonObject r : coll(coll)) for (String f : idFields(coll)) if (value.equals(str(r.get(f)))) return r;
        return null;
    }

    // ------------------------------------------------------------------ small helpers

    static Set<String> set(String... s) {
        return new HashSet<>(Arrays.asList(s));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    /** Text of a value; whole numbers without ".0"; objects and arrays as JSON. */
    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) return e.toString();
        if (e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble()) && Math.abs(e.getAsDouble()) < 1e15)
            return Long.toString((long) e.getAsDouble());
        return e.getAsString();
    }

    static double num(JsonElement e) {
        try {
            return blank(str(e)) ? 0 : Double.parseDouble(str(e).trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static JsonPrimitive number(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive((long) d) : new JsonPrimitive(Math.round(d * 100) / 100.0);
    }

    /** A value that is a JSON array, or a string holding one; else null. */
    static JsonArray arr(JsonElement e) {
        JsonElement j = json(e, "[");
        return j != null && j.isJsonArray() ? j.getAsJsonArray() : null;
    }

    /** A value that is a JSON object, or a string holding one; else null. */
    static JsonObject obj(JsonElement e) {
        JsonElement j = json(e, "{");
        return j != null && j.isJsonObject() ? j.getAsJsonObject() : null;
    }

    static JsonElement json(JsonElement e, String start) {
        if (e == null || !e.isJsonPrimitive()) return e;
        try {
            return e.getAsString().trim().startsWith(start) ? JsonParser.parseString(e.getAsString()) : null;
        } catch (RuntimeException bad) {
            return null;
        }
    }

    // ------------------------------------------------------------------ request filters and paging

    /** The records of a collection (with computed fields) that pass the request's filters, sorted. */
    List<JsonObject> query(String coll, Ctx c, JsonObject route) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject own = route != null && coll.equals(str(route.get("coll"))) ? route : null;
        for (JsonObject r : coll(coll)) {
            JsonObject v = view(coll, r, c, own);
            if (matches(v, c, route) && (route == null || !route.has("where") || pass(v, route.getAsJsonArray("where"), c))) out.add(v);
        }
        sort(out, c, route);
        return out;
    }

    boolean pass(JsonObject r, JsonArray where, Ctx c) {
        List<String> f = new ArrayList<>();
        where.forEach(e -> f.add(e.getAsString()));
        Ctx rc = c.with(r);
        rc.grp = new ArrayList<>(Arrays.asList(r));
        return !select("_", f, rc).isEmpty();
    }

    boolean matches(JsonObject r, Ctx c, JsonObject route) {
        JsonObject search = route != null && route.has("search") ? route.getAsJsonObject("search") : new JsonObject();
        JsonObject below = route != null && route.has("below") ? route.getAsJsonObject("below") : new JsonObject();
        Set<String> eq = new HashSet<>(EQ);
        if (route != null && route.has("eq")) route.getAsJsonArray("eq").forEach(e -> eq.add(e.getAsString()));
        if (route != null && route.has("noeq")) route.getAsJsonArray("noeq").forEach(e -> eq.remove(e.getAsString()));
        for (String p : c.in.keySet()) {
            String v = str(c.in.get(p));
            if (blank(v) || v.equals("全部")) continue; // a label for "all", not a value
            List<String> fields = new ArrayList<>();
            if (search.has(p)) search.getAsJsonArray(p).forEach(f -> fields.add(f.getAsString()));
            else if (SEARCH.contains(p)) {
                fields.add(p);
                if (GENERIC.contains(p)) fields.addAll(NAMES);
            }
            if (!fields.isEmpty() && !contains(r, fields, v, search.has(p))) return false;
            if (below.has(p)) { // a node of the named tree: the record's field is it or one below it
                if (r.has(p) && !inList(str(r.get(p)), subtree(below.get(p).getAsString(), v))) return false;
                continue;
            }
            // equality; a record whose field is null (e.g. a document with no supplier) has no such value
            if (fields.isEmpty() && eq.contains(p) && r.has(p) && !(ALL0.contains(p) && v.equals("0")) && !v.equals("-1")
                    && !inList(String.valueOf(str(r.get(p))), arr(c.in.get(p)) != null ? arr(c.in.get(p)) : splitList(v))) return false;
            if (p.equals("shopIds") && arr(c.in.get(p)) != null && r.has("shopId") && !inList(str(r.get("shopId")), arr(c.in.get(p)))) return false;
        }
        return inRange(r, c, route);
    }

    /** The id and the ids below it in a collection's tree (id/parentId). */
    JsonArray subtree(String coll, String id) {
        JsonArray out = new JsonArray();
        out.add(id);
        for (int i = 0; i < out.size(); i++)
            for (JsonObject r : coll(coll)) if (str(out.get(i)).equals(str(r.get("parentId"))) && !inList(str(r.get("id")), out)) out.add(str(r.get("id")));
        return out;
    }

    static JsonArray splitList(String v) {
        JsonArray a = new JsonArray();
        for (String s : v.split(",")) a.add(s.trim());
        return a;
    }

    static boolean inList(String value, JsonArray list) {
        if (list.size() == 0) return true;
        for (JsonElement e : list) if (str(e) != null && str(e).equalsIgnoreCase(String.valueOf(value))) return true;
        return false;
    }

    /** Contains-match on the given fields (an id against an id list "1,11,111": one of its ids); a record that has none of them passes unless strict. */
    static boolean contains(JsonObject r, List<String> fields, String v, boolean strict) {
        boolean any = false;
        for (String f : fields) {
            if (!r.has(f) || r.get(f).isJsonNull()) continue;
            any = true;
            String hay = String.valueOf(str(r.get(f))).toLowerCase(Locale.ROOT), needle = v.trim().toLowerCase(Locale.ROOT);
            if (hay.matches("[\\d,]+,[\\d,]+") && needle.matches("\\d+") ? Arrays.asList(hay.split(",")).contains(needle) : hay.contains(needle)) return true;
        }
        return !any && !strict;
    }

    /** startTime/endTime, lastDays and day parameters against the route's "dateField" (createTime). */
    boolean inRange(JsonObject r, Ctx c, JsonObject route) {
        String t = str(r.get(route != null && route.has("dateField") ? route.get("dateField").getAsString() : "createTime"));
        if (blank(t)) return true;
        String start = blank(c.p("startTime")) ? c.p("beginTime") : c.p("startTime"), end = c.p("endTime"), last = c.p("lastDays");
        if (!blank(start) && DATE.matcher(start).matches() && t.compareTo(start) < 0) return false;
        if (!blank(end) && DATE.matcher(end).matches() && t.compareTo(end.length() <= 10 ? end + " 23:59:59" : end) > 0) return false;
        if (last.matches("\\d+") && Integer.parseInt(last) > 0 && t.compareTo(LocalDate.now().minusDays(Integer.parseInt(last) - 1).toString()) < 0)
            return false;
        if (blank(start) && blank(end) && blank(last))
            for (String d : DAY) if (DATE.matcher(c.p(d)).matches() && !t.startsWith(c.p(d).length() > 10 ? c.p(d).substring(0, 10) : c.p(d))) return false;
        return true;
    }

    /** By the route's "sort" ("-f" descending; "f,g" by g where f is equal; default "-id", newest first) or the request's sortField/sortOrder. */
    void sort(List<JsonObject> out, Ctx c, JsonObject route) {
        String s = route != null && route.has("sort") ? route.get("sort").getAsString() : "-id", sf = c.p("sortField");
        if (!blank(sf) && !out.isEmpty() && out.get(0).has(sf)) s = ("desc".equalsIgnoreCase(c.p("sortOrder")) ? "-" : "") + sf;
        Comparator<JsonObject> all = (a, b) -> 0;
        for (String k : s.split(",")) {
            String f = k.startsWith("-") ? k.substring(1) : k;
            Comparator<JsonObject> cmp = (a, b) -> {
                String x = str(a.get(f)), y = str(b.get(f));
                if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
                return x.matches("-?[\\d.]+") && y.matches("-?[\\d.]+") ? Double.compare(num(a.get(f)), num(b.get(f))) : x.compareTo(y);
            };
            all = all.thenComparing(k.startsWith("-") ? cmp.reversed() : cmp);
        }
        out.sort(all);
    }

    /** One page in the shape the beans read: records, total, size, current, pages (current/size or pageNum/pageSize). */
    static JsonObject page(List<? extends JsonElement> all, Ctx c) {
        String cur = blank(c.p("current")) ? c.p("pageNum") : c.p("current"), size = blank(c.p("size")) ? c.p("pageSize") : c.p("size");
        int n = all.size(), current = Math.max(1, (int) num(new JsonPrimitive(blank(cur) ? "1" : cur)));
        int per = blank(size) ? (blank(cur) ? Math.max(n, 1) : 10) : Math.max(1, (int) num(new JsonPrimitive(size)));
        JsonArray rec = new JsonArray();
        for (int i = (current - 1) * per; i < Math.min(n, current * per); i++) rec.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("records", rec);
        p.addProperty("total", n);
        p.addProperty("size", per);
        p.addProperty("current", current);
        p.addProperty("pages", Math.max(1, (n + per - 1) / per));
        return p;
    }

    // ------------------------------------------------------------------ computed fields and expressions

    /** A copy of the record with the collection's and the route's computed fields ("view"), filled in order. */
    JsonObject view(String coll, JsonObject r, Ctx c, JsonObject route) {
        JsonObject cv = cfg(coll).getAsJsonObject("view"), rv = route != null ? route.getAsJsonObject("view") : null;
        if ((cv == null && rv == null) || depth > 1) return r;
        JsonObject v = r.deepCopy();
        Ctx rc = c.with(v);
        depth++;
        try {
            for (JsonObject def : new JsonObject[]{cv, rv})
                if (def != null) for (Map.Entry<String, JsonElement> e : def.entrySet()) v.add(e.getKey(), eval(e.getValue(), rc));
        } finally {
            depth--;
        }
        return v;
    }

    JsonElement eval(JsonElement t, Ctx c) {
        if (t == null || t.isJsonNull()) return JsonNull.INSTANCE;
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) o.add(e.getKey(), eval(e.getValue(), c));
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            t.getAsJsonArray().forEach(e -> a.add(eval(e, c)));
            return a;
        }
        return t.getAsJsonPrimitive().isString() ? val(t.getAsString(), c) : t;
    }

    /** An expression when it starts with "$" or "@", else the text itself. */
    JsonElement val(String s, Ctx c) {
        return s.startsWith("$") || s.startsWith("@") ? expr(s, c) : new JsonPrimitive(s);
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** One "$..." or "@field" expression (see routes.json "_doc"). */
    JsonElement expr(String s, Ctx c) {
        if (s.startsWith("@")) {
            if (s.equals("@")) return orNull(c.rec);
            String[] path = s.substring(1).split("\\.");
            JsonElement v = c.out != null && c.out.has(path[0]) ? c.out.get(path[0]) : c.rec == null ? null : c.rec.get(path[0]);
            for (int i = 1; i < path.length && v != null; i++)
                v = v.isJsonObject() ? v.getAsJsonObject().get(path[i]) : arr(v) != null && path[i].matches("\\d+") && arr(v).size() > Integer.parseInt(path[i]) ? arr(v).get(Integer.parseInt(path[i])) : null;
            return orNull(v);
        }
        switch (s) {
            case "$now": return new JsonPrimitive(now());
            case "$today": return new JsonPrimitive(LocalDate.now().toString());
            case "$key": return c.key == null ? JsonNull.INSTANCE : new JsonPrimitive(c.key);
            case "$url": return new JsonPrimitive(url);
            case "$null": return JsonNull.INSTANCE;
            case "$no": return new JsonPrimitive(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + newId());
            default:
        }
        if (s.startsWith("$user.")) return orNull(c.user == null ? null : c.user.get(s.substring(6)));
        if (s.startsWith("$p:")) return orNull(c.in.get(s.substring(3)));
        int colon = s.indexOf(':');
        if (colon < 0) return new JsonPrimitive(s);
        String op = s.substring(1, colon), rest = s.substring(colon + 1);
        String[] a = rest.split(";");
        if (Store.set("add", "sub", "mul", "div", "pct", "ratio").contains(op)) {
            double x = num(val(a[0], c)), y = a.length > 1 ? num(val(a[1], c)) : 0;
            return number(op.equals("add") ? x + y : op.equals("sub") ? x - y : op.equals("mul") ? x * y : y == 0 ? 0 : op.equals("ratio") ? x / y
                    : Math.round(op.equals("div") ? x / y : x * 100 / y));
        }
        if (op.equals("yuan")) return new JsonPrimitive(String.format(Locale.ROOT, "%.2f", num(val(a[0], c)) / 100));
        if (op.equals("phase")) { // 0 pending, 1 in progress, 2 ended: from the dates "begin;end", or 2 when the stored status is 2
            String b = str(val(a[0], c)), e = a.length > 1 ? str(val(a[1], c)) : null, n = now();
            if (!blank(e) && e.length() <= 16) e += e.length() <= 10 ? " 23:59:59" : ":59";
            return new JsonPrimitive(a.length > 2 && "2".equals(str(val(a[2], c))) || !blank(e) && n.compareTo(e) > 0 ? 2 : !blank(b) && n.compareTo(b) < 0 ? 0 : 1);
        }
        if (op.equals("split")) { // the "|"-joined values of a text, as an array
            JsonArray l = new JsonArray();
            for (String x : String.valueOf(str(val(rest, c))).split("\\|")) if (!blank(x)) l.add(x);
            return l;
        }
        if (op.equals("if")) { // "$if:x;a;b": a when x is set (not blank, false or 0), else b
            String x = str(val(a[0], c));
            return val(!blank(x) && !x.equals("false") && !x.equals("0") ? a[1] : a.length > 2 ? a[2] : "$null", c);
        }
        if (op.equals("join")) {
            StringBuilder b = new StringBuilder();
            for (String x : a) b.append(blank(str(val(x, c))) ? "" : str(val(x, c)));
            return new JsonPrimitive(b.toString());
        }
        if (op.equals("or")) {
            for (String x : a) if (!blank(str(val(x, c)))) return val(x, c);
            return JsonNull.INSTANCE;
        }
        if (op.equals("json")) return new JsonPrimitive(val(rest, c).toString()); // the value as JSON text
        String[] parts = rest.split("\\|");
        int dot = parts[0].indexOf('.');
        String src = dot > 0 ? parts[0].substring(0, dot) : parts[0], field = dot > 0 ? parts[0].substring(dot + 1) : null;
        List<JsonObject> recs = select(src, Arrays.asList(parts).subList(1, parts.length), c);
        switch (op) {
            case "count": return new JsonPrimitive(recs.size());
            case "distinct": return new JsonPrimitive(recs.stream().map(r -> str(r.get(field))).filter(v -> !blank(v)).distinct().count());
            case "hours": { // the sums of the two-hour spans from 6 to 22 o'clock
                double[] h = new double[8];
                for (JsonObject r : recs) {
                    String t = String.valueOf(str(r.get("createTime")));
                    int hour = t.length() >= 13 && t.substring(11, 13).matches("\\d\\d") ? Integer.parseInt(t.substring(11, 13)) : -1;
                    if (hour >= 6 && hour < 22) h[(hour - 6) / 2] += num(r.get(field));
                }
                JsonArray l = new JsonArray();
                for (double x : h) l.add(number(x));
                return l;
            }
            case "cats": return cats(recs);
            case "sum": return number(recs.stream().mapToDouble(r -> num(r.get(field))).sum());
            case "page": return page(recs, c);
            case "by": return by(recs, field);
            case "list": {
                JsonArray l = new JsonArray();
                for (JsonObject r : recs) l.add(field == null ? r : orNull(r.get(field)));
                return l;
            }
            case "names": {
                StringBuilder b = new StringBuilder();
                for (JsonObject r : recs) b.append(b.length() > 0 ? "," : "").append(str(r.get(field)));
                return new JsonPrimitive(b.toString());
            }
            case "first": case "last": {
                JsonObject r = recs.isEmpty() ? null : recs.get(op.equals("first") ? 0 : recs.size() - 1);
                return r == null ? (field == null ? new JsonObject() : JsonNull.INSTANCE) : field == null ? r : orNull(r.get(field));
            }
            default: return new JsonPrimitive(s);
        }
    }

    /**
     * "$by:coll.KEY>SUM|filters": records grouped by a field (or "day"/"month" of createTime), each as
     * {name, date, key, total, money, data, value, count, proportion}; days ascending, else by total.
     */
    static JsonArray by(List<JsonObject> recs, String field) {
        String key = field.contains(">") ? field.substring(0, field.indexOf('>')) : field, sum = field.contains(">") ? field.substring(field.indexOf('>') + 1) : null;
        double all = recs.stream().mapToDouble(r -> sum == null ? 1 : num(r.get(sum))).sum();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups(recs, key).entrySet()) {
            JsonObject o = new JsonObject();
            double total = e.getValue().stream().mapToDouble(r -> sum == null ? 1 : num(r.get(sum))).sum();
            for (String n : new String[]{"name", "date", "key", "dayStr"}) o.addProperty(n, e.getKey());
            for (String n : new String[]{"total", "money", "data", "value", "tradeAmount"}) o.add(n, number(total));
            o.addProperty("count", e.getValue().size());
            o.addProperty("tradeNum", e.getValue().size());
            o.add("proportion", number(all == 0 ? 0 : Math.round(total * 100 / all)));
            out.add(o);
        }
        if (!key.equals("day") && !key.equals("month")) out.sort((x, y) -> Double.compare(num(y.get("total")), num(x.get("total"))));
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }

    /**
     * "$cats:coll|filters": sale lines by category (categoryId, categoryName), each with its goods by skuId in
     * "productViewList"; every row has saleNums, saleTotal, costSales, percentAmount (gross profit) and percent (gross
     * margin %); largest sales first.
     */
    static JsonArray cats(List<JsonObject> lines) {
        Map<String, JsonObject> cats = new LinkedHashMap<>();
        Map<String, Map<String, JsonObject>> goods = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            String k = String.valueOf(str(l.get("categoryId")));
            JsonObject cat = cats.computeIfAbsent(k, x -> {
                JsonObject o = new JsonObject();
                o.add("cateId", l.get("categoryId"));
                o.add("cateName", l.get("categoryName"));
                return o;
            });
            JsonObject g = goods.computeIfAbsent(k, x -> new LinkedHashMap<>()).computeIfAbsent(String.valueOf(str(l.get("skuId"))), x -> {
                JsonObject o = new JsonObject();
                o.add("cateId", l.get("categoryId"));
                o.add("productName", l.get("name"));
                o.add("barCode", l.get("barCode"));
                o.add("shopId", l.get("shopId"));
                return o;
            });
            for (JsonObject o : new JsonObject[]{cat, g}) {
                o.add("saleNums", number(num(o.get("saleNums")) + num(l.get("nums"))));
                o.add("saleTotal", number(num(o.get("saleTotal")) + num(l.get("priceTotal"))));
                o.add("costSales", number(num(o.get("costSales")) + num(l.get("costTotal"))));
            }
        }
        Comparator<JsonObject> bySales = (x, y) -> Double.compare(num(y.get("saleTotal")), num(x.get("saleTotal")));
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : cats.entrySet()) {
            List<JsonObject> list = new ArrayList<>(goods.get(e.getKey()).values());
            list.add(e.getValue());
            for (JsonObject o : list) {
                double sale = num(o.get("saleTotal")), profit = sale - num(o.get("costSales"));
                o.add("percentAmount", number(profit));
                o.add("percent", number(sale == 0 ? 0 : Math.round(profit * 100 / sale)));
            }
            list.remove(e.getValue());
            list.sort(bySales);
            JsonArray a = new JsonArray();
            list.forEach(a::add);
            e.getValue().add("productViewList", a);
            rows.add(e.getValue());
        }
        rows.sort(bySales);
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Records grouped by a field, or by "day"/"month" of createTime; keys in ascending order. */
    static Map<String, List<JsonObject>> groups(List<JsonObject> recs, String by) {
        Map<String, List<JsonObject>> g = new java.util.TreeMap<>();
        for (JsonObject r : recs) {
            String t = String.valueOf(str(r.get(by.equals("day") || by.equals("month") ? "createTime" : by)));
            g.computeIfAbsent(by.equals("day") ? t.substring(0, Math.min(10, t.length())) : by.equals("month") ? t.substring(0, Math.min(7, t.length())) : t,
                    k -> new ArrayList<>()).add(r);
        }
        return g;
    }

    /** Records of a collection ("_" = the current group) narrowed by "|"-separated filters ("req" = the request's filters). */
    List<JsonObject> select(String src, List<String> filters, Ctx c) {
        List<JsonObject> base = new ArrayList<>(), out = new ArrayList<>();
        if (src.equals("_")) base = c.grp == null ? base : c.grp;
        else if (src.startsWith("@")) {
            JsonArray a = arr(val(src, c));
            if (a != null) for (JsonElement e : a) if (e.isJsonObject()) base.add(e.getAsJsonObject());
        }
        else if (filters.contains("req")) base = query(src, c, c.route);
        else for (JsonObject r : coll(src)) base.add(view(src, r, c, null));
        String today = LocalDate.now().toString(), sid = c.p("shopId");
        outer:
        for (JsonObject r : base) {
            String t = String.valueOf(str(r.get("createTime")));
            for (String f : filters) {
                Matcher m = COMPARE.matcher(f);
                boolean ok = f.equals("req") || (f.equals("today") ? t.startsWith(today) : f.equals("month") ? t.startsWith(today.substring(0, 7))
                        : f.equals("range") ? inRange(r, c, null)
                        : f.equals("shop") ? blank(sid) || sid.equals("0") || !r.has("shopId") || sid.equals(str(r.get("shopId")))
                        : m.matches() && m.group(1).equals("period") ? inPeriod(t, str(val(m.group(3), c))) : !m.matches() || compare(r, m, c));
                if (!ok) continue outer;
            }
            out.add(r);
        }
        return out;
    }

    /** A time in a period: a day "yyyy-MM-dd", a month "yyyy-MM" or a week "yyyy-MM:n". */
    static boolean inPeriod(String t, String period) {
        if (blank(period)) return false;
        JsonObject p = new JsonObject();
        p.addProperty("dateStr", period);
        presetRange(p, "dateStr");
        return p.has("startTime") ? t.compareTo(str(p.get("startTime"))) >= 0 && t.compareTo(str(p.get("endTime"))) <= 0 : t.startsWith(period);
    }

    /**
     * f=v (v may be "a,b", "@x", "$p:x"), f!=v, f^=v (starts with), f<=v, f>=v, f<v, f>v (numbers by value; texts such
     * as times in text order over their common length, so "2026-12-16 10:00:00" is on the day "2026-12-16").
     */
    boolean compare(JsonObject r, Matcher m, Ctx c) {
        JsonElement want = val(m.group(3), c);
        String have = str(r.get(m.group(1))), w = str(want), cmp = m.group(2);
        if (cmp.equals("^=")) return have != null && w != null && have.startsWith(w);
        if (cmp.startsWith("<") || cmp.startsWith(">")) {
            boolean text = !blank(have) && !blank(w) && !(have.matches("-?[\\d.]+") && w.matches("-?[\\d.]+"));
            int n = text ? Math.min(have.length(), w.length()) : 0;
            int d = text ? have.substring(0, n).compareTo(w.substring(0, n)) : Double.compare(num(r.get(m.group(1))), num(want));
            return cmp.equals("<") ? d < 0 : cmp.equals(">") ? d > 0 : cmp.equals("<=") ? d <= 0 : d >= 0;
        }
        JsonArray list = flat(arr(want));
        if (list != null && list.size() == 0) return !cmp.equals("="); // an empty list holds nothing
        return (blank(w) ? blank(have) : inList(have, list != null ? list : splitList(w))) == cmp.equals("=");
    }

    /** A list with its nested lists spread out ("[[1,11],[2]]" -> 1, 11, 2); null stays null. */
    static JsonArray flat(JsonArray list) {
        if (list == null) return null;
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (e.isJsonArray()) out.addAll(flat(e.getAsJsonArray())); else out.add(e);
        return out;
    }

    /**
     * A preset range in the day parameter p as startTime/endTime, unless the request has its own startTime: "date" 1
     * today, 2 yesterday, 3 the last 7 days, 4 the last 30 days; the ledger's "lastDays" 0 today, 1 yesterday, 7 the
     * last 7 days, 60 last month (then read as this range, not as a number of days); a week "yyyy-MM:n", week n of
     * that month, Monday to Sunday, counted from 0 for the week holding the month's first day.
     */
    static void presetRange(JsonObject in, String p) {
        String v = str(in.get(p));
        if (v == null || !blank(str(in.get("startTime")))) return;
        Matcher week = Pattern.compile("(\\d{4}-\\d{2}):(\\d+)").matcher(v);
        int i = Arrays.asList(p.equals("lastDays") ? new String[]{"0", "1", "7", "60"} : new String[]{"1", "2", "3", "4"}).indexOf(v);
        LocalDate today = LocalDate.now(), from, to = today;
        if (week.matches()) {
            LocalDate first = LocalDate.parse(week.group(1) + "-01");
            from = first.minusDays(first.getDayOfWeek().getValue() - 1).plusWeeks(Integer.parseInt(week.group(2)));
            to = from.plusDays(6);
        } else if (i < 0) return;
        else if (i == 3 && p.equals("lastDays")) {
            from = today.minusMonths(1).withDayOfMonth(1);
            to = today.withDayOfMonth(1).minusDays(1);
        } else {
            from = today.minusDays(new int[]{0, 1, 6, 29}[i]);
            if (i == 1) to = from;
        }
        in.addProperty("startTime", from + " 00:00:00");
        in.addProperty("endTime", to + " 23:59:59");
        if (p.equals("lastDays")) in.remove(p);
    }

    /** The n of the week "yyyy-MM:n" holding a day: weeks run Monday to Sunday, 0 = the week holding the first of the month. */
    static int week(LocalDate d) {
        LocalDate first = d.withDayOfMonth(1);
        return (int) (java.time.temporal.ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() - 1), d) / 7);
    }

    /** Everything an expression can see: parameters, the user, the route, the current record, the group. */
    static final class Ctx {
        final JsonObject in;
        /** rec: the current record; out: the object a template is filling ("@f" looks there first). */
        JsonObject rec, out, user, route;
        List<JsonObject> grp;
        String key;

        Ctx(JsonObject in, JsonObject user, JsonObject route) {
            this.in = in;
            this.user = user;
            this.route = route;
        }

        Ctx with(JsonObject rec) {
            Ctx c = new Ctx(in, user, route);
            c.rec = rec;
            c.grp = grp;
            c.key = key;
            return c;
        }

        String p(String name) {
            String s = str(in.get(name));
            return s == null ? "" : s;
        }
    }
}
