// Stand-in for the app's REST server (net/IApiServer): an in-memory HTTP server on 127.0.0.1 for tests and the start command.
package com.cloud.partner.campus.backend;

import com.google.gson.Gson;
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

/**
 * Stand-in for the app's REST server (the one net/IApiServer talks to), which can't be reached
 * here. An in-memory HTTP server on 127.0.0.1 that answers every path of IApiServer with the
 * envelope {code, message, data} (code 200 on success, 401 without a valid sign-in), keeps what
 * the create/update calls post, and is seeded from backend-seed.json for what no app call creates.
 * The signed-in user is found from the token the login answered, sent as the "token" header (or
 * "Authorization", or a "token" parameter). Payments through it are never paid.
 * <p>
 * {@code CampusBackend backend = CampusBackend.start();} then point the app at {@link #url()}
 * through the system property campus.api.url.
 */
public final class CampusBackend {

    /** A server answer with a code other than 200. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    /** One request: query, JSON body, form and multipart fields merged into p; files by part name. */
    static final class Req {
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String token = "";

        String s(String key) {
            return str(p, key);
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String url;
    private final Map<String, Handler> routes;
    private final Random random = new Random();
    private long counter;

    final JsonObject templates;
    final JsonObject objects;
    final Map<String, List<JsonObject>> store = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    private CampusBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JsonObject seed = loadSeed(url);
        templates = seed.getAsJsonObject("templates");
        objects = seed.getAsJsonObject("objects");
        JsonObject collections = seed.getAsJsonObject("collections");
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                add(e.getKey(), row.getAsJsonObject());
            }
        }
        routes = CampusApi.routes(this);
        server.createContext("/", this::serve);
    }

    public static CampusBackend start() throws IOException {
        CampusBackend backend = new CampusBackend();
        backend.server.start();
        return backend;
    }

    /** Base URL with the trailing slash Retrofit needs, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of the stored record with this uuid (collections as in backend-seed.json, plus "user"), or null. */
    public synchronized JsonObject record(String collection, String uuid) {
        JsonObject o = find(collection, "uuid", uuid);
        return o == null ? null : o.deepCopy();
    }

    /** Copies of all records of a collection. */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            list.add(o.deepCopy());
        }
        return list;
    }

    /** Merges the fields into the record with the same uuid, or stores it as a new record; returns the uuid. */
    public synchronized String putRecord(String collection, JsonObject fields) {
        JsonObject o = find(collection, "uuid", str(fields, "uuid"));
        if (o == null) {
            return str(add(collection, fields), "uuid");
        }
        merge(o, fields);
        return str(o, "uuid");
    }

    /** Replaces the fields of a seeded config answer (objects in backend-seed.json, e.g. "task_switch"). */
    public synchronized void putObject(String name, JsonObject fields) {
        merge(objects.getAsJsonObject(name), fields);
    }

    private static JsonObject loadSeed(String base) throws IOException {
        try (InputStream in = CampusBackend.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) {
                throw new IOException("backend-seed.json is not on the class path");
            }
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = uploads.get(path.substring("files/".length()));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            Handler handler = routes.get(method + " " + path);
            JsonObject envelope = new JsonObject();
            if (handler == null) {
                envelope.addProperty("code", 404);
                envelope.addProperty("message", "No such path: " + method + " /" + path);
                envelope.add("data", JsonNull.INSTANCE);
                send(ex, 404, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Req r = parse(ex);
            synchronized (this) {
                try {
                    JsonElement data = handler.handle(r);
                    envelope.addProperty("code", 200);
                    envelope.addProperty("message", "success");
                    envelope.add("data", data == null ? JsonNull.INSTANCE : data);
                } catch (ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("message", e.getMessage());
                    envelope.add("data", JsonNull.INSTANCE);
                }
            }
            send(ex, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (body.length > 0) {
            try {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        r.p.add(e.getKey(), e.getValue());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: the body carries no fields
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = ex.getRequestHeaders().getFirst("Authorization");
        }
        if (token == null) {
            token = r.s("token");
        }
        r.token = token.replaceFirst("^Bearer ", "").trim();
        return r;
    }

    private static void parseForm(String raw, JsonObject into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.addProperty(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, fileName);
            } else {
                r.p.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- store

    List<JsonObject> all(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    JsonObject find(String collection, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : all(collection)) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** Stores a new record: the collection's template, the fields over it, a uuid and create_time. */
    JsonObject add(String collection, JsonObject fields) {
        JsonObject o = templates.has(collection) ? templates.getAsJsonObject(collection).deepCopy() : new JsonObject();
        merge(o, fields);
        if (str(o, "uuid").isEmpty()) {
            o.addProperty("uuid", newId());
        }
        if (str(o, "create_time").isEmpty()) {
            o.addProperty("create_time", now());
        }
        all(collection).add(o);
        return o;
    }

    /**
     * Copies src's fields into target, keeping the template's JSON types: a numeric text becomes a
     * number where target holds a number, "1"/"true" a boolean where it holds a boolean, and a text
     * that doesn't fit (such as "") leaves the field as it was. Nulls are skipped.
     */
    static void merge(JsonObject target, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                continue;
            }
            JsonElement old = target.get(e.getKey());
            if (old != null && old.isJsonPrimitive() && v.isJsonPrimitive()) {
                JsonPrimitive o = old.getAsJsonPrimitive();
                String text = v.getAsString();
                if (o.isNumber()) {
                    try {
                        double d = Double.parseDouble(text);
                        target.add(e.getKey(), d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d));
                    } catch (NumberFormatException ignored) {
                        // keeps the number
                    }
                    continue;
                }
                if (o.isBoolean()) {
                    target.addProperty(e.getKey(), "1".equals(text) || "true".equalsIgnoreCase(text));
                    continue;
                }
            }
            if (old != null && old.isJsonArray() && !v.isJsonArray()) {
                continue;
            }
            target.add(e.getKey(), v.deepCopy());
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return p.getAsString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of a seeded config object. */
    JsonObject object(String name) {
        return objects.getAsJsonObject(name).deepCopy();
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++counter % 10000);
    }

    String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Stores uploaded bytes and answers the URL this server serves them at. */
    String storeUpload(String extension, byte[] bytes) {
        String name = newId() + extension;
        uploads.put(name, bytes);
        return url + "files/" + name;
    }

    /** One page of rows as the paged DTOs read it (page_index / page_size from the request, 1-based). */
    static JsonObject page(List<JsonObject> rows, Req r) {
        int size = Math.max(1, r.i("page_size", 10));
        int index = Math.max(1, r.i("page_index", 1));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            out.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("page_index", index);
        page.addProperty("page_count", out.size());
        page.addProperty("total_count", rows.size());
        page.addProperty("total_pages", (rows.size() + size - 1) / size);
        page.add("rows", out);
        return page;
    }
}
