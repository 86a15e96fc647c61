// Stand-in for the app's backend server (which can't be had here): computes its answers from what it was sent and what it holds. This file is the HTTP side: API calls and the Aliyun OSS object PUT/GET.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A plain HTTP server on 127.0.0.1 that answers the app's API paths from routes.json and
 * seed.json (see those files), and stores objects the OSS SDK uploads.
 *
 * <p>Start it with {@link #start(int)} (0 = a free port) and point the app's host at {@link #url()}.
 * Requests come as query parameters, form bodies or JSON bodies; answers are the app's envelope
 * {"errcode":300200,"errmsg":...,"data":...}. A request without a valid "Authorization: &lt;head&gt;
 * &lt;token&gt;" header gets errcode 300401, except the paths marked "auth": false (login, SMS code,
 * trial login, agreements, app version).
 *
 * <p>Web pages: GET /h5/... answers a plain HTML page for a valid "token" parameter (Backend.page).
 * GET /media/NAME serves the seed's pictures and videos (resources stubs/server/media/).
 *
 * <p>OSS: any PUT, and any request whose Host is an OSS host (*.aliyuncs.com, oss*, files.*, e.g.
 * when this server is the client's HTTP proxy), is an object request: PUT stores the bytes under
 * the path (virtual-host style "/key" or path style "/bucket/key") and answers 200 with an ETag;
 * GET of "/key", "/bucket/key" or the full URL's path serves them back. GetOSSInfoApi's answer
 * names this server as endpoint/host, but the app's UploadHelperNew hard-codes
 * https://oss-cn-hangzhou.aliyuncs.com: those uploads come here through {@link HttpsProxy}, the
 * HTTPS proxy this server also runs (see {@link #httpsProxyPort()}).
 *
 * <p>Settings (system properties): stubs.server.smsCode (a fixed SMS code; also seed
 * settings.smsCode), stubs.server.seed (another seed file), stubs.server.quiet (no request log).
 * Seed settings: negativeStock (allow stock below zero), rsaPublicKey/rsaPrivateKey (the key pair of
 * the encrypted password login, see Backend.credentials).
 */
public final class StandInServer {
    private final HttpServer http;
    private final Backend backend;
    private final HttpsProxy https;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final boolean quiet = Boolean.getBoolean("stubs.server.quiet");
    private static final java.util.Set<String> WRAPPERS = Store.set("values", "nameValuePairs", "myArrayList", "map");

    private StandInServer(HttpServer http, Backend backend, HttpsProxy https) {
        this.http = http;
        this.backend = backend;
        this.https = https;
    }

    /** Starts the server on 127.0.0.1:port (0 = choose a free port) with the seed data loaded. */
    public static StandInServer start(int port) throws IOException {
        Store store;
        try {
            store = Store.load();
        } catch (Exception e) {
            throw new IOException("stand-in server: cannot load seed/routes: " + e, e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpsProxy https;
        try {
            https = new HttpsProxy(http.getAddress().getPort());
        } catch (Exception e) {
            throw new IOException("stand-in server: cannot start the HTTPS proxy: " + e, e);
        }
        StandInServer s = new StandInServer(http, new Backend(store), https);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        store.url(s.url());
        System.out.println("[stand-in server] listening on " + s.url() + ", HTTPS proxy on 127.0.0.1:" + s.httpsProxyPort());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The HTTPS proxy's port: https.proxyHost=127.0.0.1, https.proxyPort=this, and {@link #trustStore()}. */
    public int httpsProxyPort() {
        return https.port();
    }

    /** javax.net.ssl.trustStore for the HTTPS proxy's certificates (PKCS12, password "stand-in"). */
    public String trustStore() {
        return https.trustStore();
    }

    public void stop() {
        http.stop(0);
        try {
            https.stop();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Uses this SMS code for every mobile from now on (null = random codes again). */
    public void setFixedSmsCode(String code) {
        backend.fixedSmsCode = code;
    }

    /** The last SMS code sent to a mobile, or null. */
    public String lastSmsCode(String mobile) {
        return backend.smsCodes.get(mobile);
    }

    /** Bytes of an uploaded OSS object by key (or by the URL's path), or null. */
    public byte[] object(String keyOrPath) {
        return findObject(keyOrPath);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            boolean ossHost = host.contains("aliyuncs.com") || host.contains(".oss") || host.startsWith("oss") || host.startsWith("files.");
            String path = "/" + uri.getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("PUT") || ossHost || (method.equals("GET") && findObject(path) != null)) {
                oss(ex, method, host, path, body);
                return;
            }
            JsonObject in = new JsonObject();
            parseForm(uri.getRawQuery(), in);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                    try {
                        JsonElement e = unwrap(JsonParser.parseString(text));
                        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) in.add(en.getKey(), en.getValue());
                        else in.add("list", e);
                    } catch (RuntimeException bad) {
                        parseForm(text, in);
                    }
                } else if (!type.contains("multipart")) parseForm(text, in);
            }
            if (method.equals("GET") && path.startsWith("/media/") && !path.contains("..")) {
                media(ex, path);
                return;
            }
            if (method.equals("GET") && path.startsWith("/h5/")) {
                send(ex, 200, "text/html;charset=UTF-8", backend.page(path, in).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            JsonElement r = backend.call(method, path, in, ex.getRequestHeaders().getFirst("Authorization"));
            String out = r.isJsonPrimitive() ? r.getAsString() : r.toString();
            if (!quiet) System.out.println("[stand-in server] " + method + " " + path + " " + abbreviate(in.toString()) + " -> " + abbreviate(out));
            send(ex, 200, (r.isJsonPrimitive() ? "text/html" : "application/json") + ";charset=UTF-8", out.getBytes(StandardCharsets.UTF_8), null);
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", Backend.envelope(Backend.FAIL, "服务器异常: " + t, null).toString().getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** A picture or video of the seed (resource stubs/server/media/NAME), or 404. */
    private static void media(HttpExchange ex, String path) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/server" + path)) {
            if (in == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            else {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type != null ? type : "application/octet-stream", in.readAllBytes(), null);
            }
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 600 ? s.substring(0, 600) + "..." : s;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String etag) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (etag != null) ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
        ex.close();
    }

    /** org.json values serialized field by field ({"values":[..]}, {"nameValuePairs":{..}}) back to plain JSON. */
    private static JsonElement unwrap(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(unwrap(x)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject(), out = new JsonObject();
        if (o.size() == 1 && WRAPPERS.contains(o.keySet().iterator().next())) return unwrap(o.entrySet().iterator().next().getValue());
        o.entrySet().forEach(x -> out.add(x.getKey(), unwrap(x.getValue())));
        return out;
    }

    /** Form or query fields; a repeated name ("a=1&a=2", "ids[]=1&ids[]=2") becomes an array. */
    private static void parseForm(String q, JsonObject in) {
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).replace("[]", "");
            JsonPrimitive v = new JsonPrimitive(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            if (k.isEmpty()) continue;
            JsonArray a = in.has(k) && in.get(k).isJsonArray() ? in.getAsJsonArray(k) : new JsonArray();
            if (in.has(k) && a.size() == 0) a.add(in.get(k));
            if (in.has(k)) a.add(v);
            in.add(k, in.has(k) ? a : v);
        }
    }

    // ------------------------------------------------------------------ OSS objects

    private void oss(HttpExchange ex, String method, String host, String path, byte[] body) throws IOException {
        String key = path.substring(1);
        if (method.equals("PUT")) {
            objects.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) objectTypes.put(key, type);
            String etag = "\"" + md5(body) + "\"";
            System.out.println("[stand-in server] OSS PUT " + host + path + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0], etag);
            return;
        }
        byte[] data = findObject(path);
        if (data == null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message><Key>"
                    + key + "</Key></Error>";
            send(ex, method.equals("GET") || method.equals("HEAD") ? 404 : 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String t = objectTypes.containsKey(key) ? objectTypes.get(key) : URLConnection.guessContentTypeFromName(key);
        send(ex, 200, t != null ? t : "application/octet-stream", data, "\"" + md5(data) + "\"");
    }

    private byte[] findObject(String path) {
        String key = path.replaceAll("^https?://[^/]*", "").replaceAll("^/+", "");
        byte[] d = objects.get(key);
        if (d == null && key.contains("/")) d = objects.get(key.substring(key.indexOf('/') + 1));
        if (d == null) for (Map.Entry<String, byte[]> e : objects.entrySet())
            if (e.getKey().endsWith("/" + key)) return e.getValue();
        return d;
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
            return s.toString();
        } catch (Exception e) {
            return "0";
        }
    }
}
