// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The server's data, in memory: named tables of rows (Gson JsonObjects, keys as the app's
// UPPER_SNAKE column names, values as text) plus "settings" (version info and the like) and
// uploaded files. Seeded at start from stubs/server/seed.json, then every stubs/server/seed-*.json
// (a top-level key per table holding an array of rows; "settings" an object; arrays append).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Store {
    /** An uploaded file, served back under uploads/. */
    public static final class Upload {
        public final String contentType;
        public final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final JsonObject settings = new JsonObject();
    final Map<String, Upload> uploads = new LinkedHashMap<>();

    /** Rows of a table (created empty when new). The list is live: add/remove change the store. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose key equals value (text compare). */
    public List<JsonObject> where(String table, String key, String value) {
        return select(table, r -> Json.s(r, key).equals(value));
    }

    public List<JsonObject> select(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** First row whose key equals value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject r : table(table)) if (Json.s(r, key).equals(value)) return r;
        return null;
    }

    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        if (table.equals("notifications")) PushHandlers.queue(this, row);
        return row;
    }

    public int delete(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = table(table);
        int n = rows.size();
        rows.removeIf(test);
        return n - rows.size();
    }

    /** One more than the largest number under key in the table (1 for an empty table). */
    public String nextId(String table, String key) {
        long max = 0;
        for (JsonObject r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(Json.s(r, key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    public String setting(String key) {
        JsonElement e = settings.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public void setSetting(String key, String value) {
        settings.addProperty(key, value);
    }

    /** Drops all data and uploads, then seeds again from the directory. */
    void reseed(Path dir) throws IOException {
        tables.clear();
        for (String k : new ArrayList<>(settings.keySet())) settings.remove(k);
        uploads.clear();
        seed(dir);
    }

    /** Loads seed.json and then seed-*.json (name order) from the directory. */
    void seed(Path dir) throws IOException {
        List<Path> files = new ArrayList<>();
        files.add(dir.resolve("seed.json"));
        try (Stream<Path> s = Files.list(dir)) {
            s.filter(p -> p.getFileName().toString().matches("seed-.*\\.json")).sorted().forEach(files::add);
        }
        for (Path f : files) {
            JsonObject root = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getKey().equals("settings")) {
                    for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
                        settings.add(s.getKey(), s.getValue());
                    }
                } else if (e.getValue().isJsonArray()) {
                    JsonArray rows = e.getValue().getAsJsonArray();
                    for (JsonElement r : rows) table(e.getKey()).add(r.getAsJsonObject());
                }
            }
        }
    }

    /** stubs/server: -Dstubserver.dir, else found above the working directory or this class's location. */
    static Path seedDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) return Paths.get(prop);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // the working directory is enough
        }
        for (Path p : starts) {
            for (; p != null; p = p.getParent()) {
                Path c = p.resolve("stubs/server/seed.json");
                if (Files.isRegularFile(c)) return c.getParent();
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubserver.dir");
    }
}
