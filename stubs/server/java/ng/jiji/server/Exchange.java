package ng.jiji.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Server replacement (stubs/server): one request as the handlers read it (query, form or JSON
 * body, the signed-in user of its session cookie, the path's "%s" segments) and the answers they
 * give, in the app's shapes: {"status": "ok", ...} and errors as
 * {"status": "error", "error": code, "message": text}.
 */
final class Exchange {

    static final String SESSION_COOKIE = "session";
    static final String UID_COOKIE = "uid";
    private static final Gson GSON = new Gson();

    final RecordedRequest request;
    final String method;
    final HttpUrl url;
    final List<String> args = new ArrayList<>();
    private final Map<String, List<String>> form = new LinkedHashMap<>();
    private final JsonObject json;
    private final String body;
    private final Map<String, String> cookies = new LinkedHashMap<>();
    final Store.User user;

    Exchange(RecordedRequest request, HttpUrl url, Store store) {
        this.request = request;
        this.method = request.getMethod();
        this.url = url;
        String type = request.getHeader("Content-Type");
        String body = request.getBodySize() > 0 ? request.getBody().readUtf8() : "";
        JsonObject parsed = null;
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement e = JsonParser.parseString(body);
            parsed = e.isJsonObject() ? e.getAsJsonObject() : null;
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                form.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        json = parsed;
        this.body = body;
        String cookieHeader = request.getHeader("Cookie");
        if (cookieHeader != null) {
            for (String c : cookieHeader.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        user = store.userOfSession(cookies.get(SESSION_COOKIE));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String session() {
        return cookies.get(SESSION_COOKIE);
    }

    long argLong(int i) {
        return Long.parseLong(args.get(i));
    }

    String query(String name) {
        return url.queryParameter(name);
    }

    int queryInt(String name, int fallback) {
        String v = query(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    long queryLong(String name) {
        String v = query(name);
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The JSON body, or null for a form. */
    JsonObject json() {
        return json;
    }

    /** A body field of a form or a JSON body (top level); null when absent. */
    String param(String name) {
        if (json != null) {
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value a body field was sent with (a form repeats the name, a JSON body gives an array); empty when absent. */
    List<String> params(String name) {
        List<String> values = new ArrayList<>();
        if (json == null) {
            if (form.containsKey(name)) values.addAll(form.get(name));
            return values;
        }
        JsonElement e = json.get(name);
        for (JsonElement v : e == null ? List.<JsonElement>of() : e.isJsonArray() ? e.getAsJsonArray().asList() : List.of(e)) {
            if (!v.isJsonNull()) values.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return values;
    }

    /** The names of the body's fields (a form's, or a JSON body's top level). */
    java.util.Set<String> paramNames() {
        return json != null ? json.keySet() : form.keySet();
    }

    String body() {
        return body;
    }

    /** Whether a multipart body has the part. */
    boolean hasPart(String name) {
        return body.contains("name=\"" + name + "\"");
    }

    long paramLong(String name) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The body's fields as a map (JSON values as Gson reads them, form values as text). */
    Map<String, Object> bodyMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json != null) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = GSON.fromJson(json, Map.class);
            map.putAll(m);
        } else {
            for (Map.Entry<String, List<String>> e : form.entrySet()) {
                map.put(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue());
            }
        }
        return map;
    }

    // ---- answers ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** 200 with {"status": "ok"} and the fields. */
    static MockResponse ok(Object... keysAndValues) {
        Map<String, Object> body = map("status", "ok");
        body.putAll(map(keysAndValues));
        return json(200, body);
    }

    static MockResponse error(int code, String error, String message) {
        return json(code, map("status", "error", "error", error, "message", message));
    }

    static MockResponse notFound() {
        return error(404, "not_found", "Not found");
    }

    static MockResponse unauthorized() {
        return error(401, "unauthorized", "Sign in first");
    }
}
