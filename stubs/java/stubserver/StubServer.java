package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on a loopback port that
 * keeps its state in memory, seeded from the classpath resource stub-seed.json. It answers the
 * new request layer (ApiConstant.getApi() + path, envelope code/msg/data), the old one
 * (AppConstant.NetConfig.IP + "/path", envelope success/code/message/result) and the web library's
 * calls, and serves uploaded and seeded files under /files/. Every reply is computed from the
 * stored state and the request. Handlers live in CoreApi, VideoApi, FindApi, MoneyApi, OldApi.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Envelopes: new layer, old layer (and web library), both (paths the two layers share), body as is. */
    enum Kind { NEW, OLD, BOTH, RAW }
    static final String[] TOKEN_HEADERS = {"x-access-token", "token", "authorization"};

    interface Handler { Object handle(Req r) throws Exception; }

    /** Ends a handler with a failure reply in the route's envelope. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** One request: its parameters from query, form, multipart fields and JSON body, in one map. */
    static class Req {
        StubServer s;
        String method, path;
        Map<String, String> p = new HashMap<>();
        JsonObject json;
        Map<String, String> headers = new HashMap<>();
        List<String[]> files = new ArrayList<>(); // {field, file name} with bytes in fileBytes
        List<byte[]> fileBytes = new ArrayList<>();
        String cookie;

        String get(String k) { String v = p.get(k); return v == null || v.equals("null") ? "" : v; }
        String need(String k, String msg) { String v = get(k); if (v.isEmpty()) throw new Fail("1", msg); return v; }
        int num(String k, int def) { try { return Integer.parseInt(get(k)); } catch (NumberFormatException e) { return def; } }
        /** The signed-in user's name from the token headers, or a 510 reply. */
        String user() { String u = s.tokenUser(this); if (u == null) throw new Fail("510", "登录已过期，请重新登录"); return u; }
        /** The token's user; null when no token is sent, a 510 reply for an unknown one. */
        String check() {
            for (String h : TOKEN_HEADERS) if (!headers.getOrDefault(h, "").isEmpty()) return user();
            return null;
        }
        /** The userName sent, else the token's user. */
        String name() { String u = get("userName"); return u.isEmpty() ? user() : u; }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Kind> kinds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsIssued = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private int nextId = 500000;
    /** The seed, then the live state: each collection a JsonArray of records, "config" an object. */
    JsonObject db;

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't bind port " + port, e);
        }
        s.load();
        CoreApi.register(s);
        VideoApi.register(s);
        FindApi.register(s);
        MoneyApi.register(s);
        OldApi.register(s);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Back to the seed, with no token, code or upload kept: each test starts from the same state. */
    public synchronized void reset() {
        tokens.clear();
        smsCodes.clear();
        smsIssued.clear();
        files.clear();
        nextId = 500000;
        load();
    }

    /** The code sys/sms last issued for that mobile, or null. */
    public synchronized String lastSmsCode(String mobile) { return smsIssued.get(mobile); }

    /** A copy of the stored records of one kind (e.g. "feedback", "users"), for checks from outside. */
    public synchronized List<JsonObject> records(String name) { return find(name, o -> true).stream().map(JsonObject::deepCopy).collect(java.util.stream.Collectors.toList()); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + s.baseUrl());
    }

    private void load() {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stub-seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stub-seed.json missing from the classpath", e);
        }
        for (JsonElement f : list("images")) {
            JsonObject o = f.getAsJsonObject();
            files.put(o.get("name").getAsString(), png(Integer.parseInt(o.get("color").getAsString().substring(1), 16)));
        }
    }

    // ---- routing -------------------------------------------------------------------------

    void route(String path, Handler h) { route(path, Kind.NEW, h); }

    void route(String path, Kind kind, Handler h) { routes.put(path, h); kinds.put(path, kind); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.path.startsWith("files/")) {
                byte[] b;
                synchronized (this) { b = files.get(r.path.substring(6)); }
                send(ex, b == null ? 404 : 200, URLConnection.guessContentTypeFromName(r.path), b == null ? new byte[0] : b);
                return;
            }
            String key = routes.containsKey(r.path) ? r.path : r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*";
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "application/json", GSON.toJson(envelope(Kind.NEW, false, "404", "no such endpoint: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Kind kind = kinds.get(key);
            JsonElement body;
            synchronized (this) {
                try {
                    Object out = h.handle(r);
                    body = kind == Kind.RAW ? json(out) : envelope(kind, true, "0", "操作成功", out);
                } catch (Fail f) {
                    body = envelope(kind == Kind.RAW ? Kind.NEW : kind, false, f.code, f.getMessage(), null);
                }
            }
            if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
            boolean html = body.isJsonPrimitive();
            send(ex, 200, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    (html ? body.getAsString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(envelope(Kind.BOTH, false, "500", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject envelope(Kind kind, boolean ok, String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", ok);
        if (kind != Kind.OLD) o.addProperty("msg", msg);
        if (kind != Kind.NEW) o.addProperty("message", msg);
        if (kind != Kind.OLD) o.add("data", json(data));
        if (kind != Kind.NEW) o.add("result", json(data));
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.s = this;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                form(text, r.p);
            }
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; bytes are kept 1:1 through ISO-8859-1. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String field = attr(headers, "name"), file = attr(headers, "filename");
            if (field == null) continue;
            if (file != null) {
                r.files.add(new String[]{field, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)});
                r.fileBytes.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.p.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- tokens, files, ids ----------------------------------------------------------------

    String tokenUser(Req r) {
        for (String h : TOKEN_HEADERS) {
            String t = r.headers.get(h);
            if (t != null && !t.isEmpty()) return tokens.get(t.replaceFirst("^Bearer ", ""));
        }
        return null;
    }

    String newToken(String username) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, username);
        return t;
    }

    void dropToken(Req r) {
        for (String h : TOKEN_HEADERS) {
            String t = r.headers.get(h);
            if (t != null) tokens.remove(t.replaceFirst("^Bearer ", ""));
        }
    }

    void dropUserTokens(String username) { tokens.values().removeIf(username::equals); }

    String issueSms(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        smsIssued.put(mobile, code);
        System.out.println("stub server: sms code " + code + " for " + mobile);
        return code;
    }

    /** True once for the code that was issued to that mobile. */
    boolean takeSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** Stores an upload and gives the URL it is served at. */
    String storeFile(String name, byte[] b) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = id() + ext;
        files.put(key, b);
        return baseUrl() + "files/" + key;
    }

    String id() { return String.valueOf(++nextId); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return now().substring(0, 10); }

    // ---- records ---------------------------------------------------------------------------

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject config() {
        if (!db.has("config")) db.add("config", new JsonObject());
        return db.getAsJsonObject("config");
    }

    List<JsonObject> find(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> l = find(name, test);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject byId(String name, String id) { return first(name, o -> id.equals(str(o, "id"))); }

    int remove(String name, Predicate<JsonObject> test) {
        JsonArray a = list(name);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) if (test.test(a.get(i).getAsJsonObject())) { a.remove(i); n++; }
        return n;
    }

    public synchronized JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", id());
        if (!o.has("createTime")) o.addProperty("createTime", now());
        list(name).add(o);
        return o;
    }

    JsonObject user(String username) { return first("users", u -> username.equals(str(u, "username"))); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) { try { return Integer.parseInt(str(o, k)); } catch (NumberFormatException e) { return 0; } }

    static JsonObject copy(JsonObject o) { return o == null ? null : o.deepCopy(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    /** Page reply: data = {records, total} for pageNo (1-based) and pageSize. */
    static JsonObject page(Req r, List<JsonObject> rows) { return page(r, rows, o -> o); }

    /** The same, each record of the page as view makes it (only the page's rows are viewed). */
    static JsonObject page(Req r, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        int no = Math.max(1, r.num("pageNo", 1)), size = Math.max(1, r.num("pageSize", 10));
        JsonArray records = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) records.add(view.apply(rows.get(i)));
        return obj("records", records, "total", String.valueOf(rows.size()));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** A solid-colour 8x8 PNG, the placeholder art for seeded image URLs. */
    static byte[] png(int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[1024];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(data.length >>> 24); out.write(data.length >>> 16 & 255); out.write(data.length >>> 8 & 255); out.write(data.length & 255);
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24)); out.write((int) (c >>> 16 & 255)); out.write((int) (c >>> 8 & 255)); out.write((int) (c & 255));
    }
}
