// Stand-in for the app's own server, written from the app's calls (VollayRequest paths and the
// entity beans they are parsed into); not the real server. This is its in-memory store.
package com.velvitro.mobook.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables of JSON objects seeded from seed.json ("{base}" in it becomes the server address, "{m}" its /media); every
 * top-level array is a table, "config" holds the single objects. Rows of one user carry "uid".
 */
public class Store {

    private final JsonObject root;
    private int nextId = 10000;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();

    Store(String baseUrl) {
        String path = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            root = JsonParser.parseString(text.replace("{m}", baseUrl + "/media").replace("{base}", baseUrl)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + path, e);
        }
    }

    /** The rows of a table (created empty when missing). */
    public synchronized JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A single object of "config" (created empty when missing). */
    public synchronized JsonObject config(String name) {
        JsonObject c = root.getAsJsonObject("config");
        if (!c.has(name)) {
            c.add(name, new JsonObject());
        }
        return c.getAsJsonObject(name);
    }

    List<JsonObject> all(String table) {
        return rows(table, r -> true);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    List<JsonObject> where(String table, String key, String value) {
        return rows(table, r -> s(r, key).equals(value));
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        }
        table(table).add(row);
        return row;
    }

    void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject user(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        return set(new JsonObject(), kv);
    }

    /** Puts key, value pairs into row. */
    static JsonObject set(JsonObject row, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            row.add((String) kv[i], j(kv[i + 1]));
        }
        return row;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(j(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Copies keys of src; "to=from" renames. Missing keys are left out. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            String to = k, from = k;
            int eq = k.indexOf('=');
            if (eq > 0) {
                to = k.substring(0, eq);
                from = k.substring(eq + 1);
            }
            if (src.has(from)) {
                out.add(to, src.get(from).deepCopy());
            }
        }
        return out;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray list(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** The array under k, created when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    /** Adds v to the array, or removes it when present; true when it was added. */
    static boolean toggle(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                a.remove(e);
                return false;
            }
        }
        a.add(v);
        return true;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }
}
