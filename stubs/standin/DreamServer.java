/*
 * Stand-in for the dream host (DREAM base URL, http/dream/DreamApi): the programmes and their
 * versions, bed and wake times, custom modes, dream records, feeling tags, comments and likes, all
 * kept in memory, answered in the {"code":"0","details":...,"msg":...} envelope that
 * DreamResponseConverter reads. Either mount it as an HttpHandler under the dream base path
 * (httpServer.createContext("/dream/", new DreamServer()), dream base URL .../dream/), or let
 * another server pass it the paths it has no route for: respond(...) gives the reply JSON, or null
 * when the path is not a dream path.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DreamServer implements HttpHandler {
    public static final int PAGE_SIZE = 20;
    private static final String[] VERSIONS = {"1.0.0", "1.1.0"};
    private static final int PROGRAMMES = 3;
    private static final String[] SYSTEM_TAGS = {"Happy", "Calm", "Strange", "Scary"};

    private final Gson gson = new Gson();
    private final Map<String, Set<String>> versionLikes = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Integer, Set<String>> commentLikes = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> tags = new ArrayList<>();
    private final Map<String, JsonObject> bedtimes = new HashMap<>();
    private final Map<String, JsonObject> customModes = new LinkedHashMap<>();
    private int nextId = 1;

    public DreamServer() {
        for (String name : SYSTEM_TAGS) {
            tags.add(tag(nextId++, name, 1, null));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath().substring(context.length());
        Map<String, List<String>> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String reply = respond(exchange.getRequestMethod(), path, params);
        byte[] body = (reply == null ? "no such path" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Answers one request (path relative to the dream base, params from query and form) with the
     * envelope JSON, or null when the path is not one of the dream host's.
     */
    public synchronized String respond(String method, String path, Map<String, List<String>> params) {
        String[] p = path.trim().replaceAll("^/+|/+$", "").split("/");
        String uuid = first(params, "uuid");
        try {
            switch (p[0]) {
                case "dream":
                    return dream(p, params, uuid);
                case "versions":
                    JsonArray list = new JsonArray();
                    for (String v : VERSIONS) {
                        list.add(version(v, uuid, 0));
                    }
                    return ok(list);
                case "version_latest":
                    return ok(version(VERSIONS[VERSIONS.length - 1], uuid, 0));
                case "version":
                    return version(p, params, uuid);
                case "tags":
                    return ok(tagList(uuid));
                case "tag":
                    return tag(p[1], params, uuid);
                case "user":
                    return p.length > 2 && p[2].startsWith("dream") ? user(p, params) : null;
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return error(String.valueOf(e.getMessage()));
        }
    }

    private String dream(String[] p, Map<String, List<String>> params, String uuid) {
        if (p[1].equals("seq")) {
            if (p[2].equals("version")) {
                return ok(gson.toJsonTree(VERSIONS[VERSIONS.length - 1]));
            }
            if (p[2].equals("custom")) {
                JsonObject mode = new JsonObject();
                mode.addProperty("seq_id", Integer.parseInt(required(params, "seq_id")));
                mode.addProperty("version", required(params, "version"));
                mode.addProperty("custom_id", nextId++);
                mode.add("custom", gson.fromJson(required(params, "custom"), JsonObject.class));
                customModes.put(uuid + "/" + mode.get("seq_id").getAsInt(), mode);
                return ok(mode);
            }
            if (p.length > 3 && p[3].equals("with_custom")) {
                JsonObject data = new JsonObject();
                JsonObject bedtime = bedtimes.get(uuid);
                data.add("bedtime", bedtime == null ? null : bedtime.get("conf"));
                data.add("seq", programmes());
                JsonArray custom = new JsonArray();
                for (Map.Entry<String, JsonObject> e : customModes.entrySet()) {
                    if (e.getKey().startsWith(uuid + "/")) {
                        JsonObject c = e.getValue().deepCopy();
                        c.addProperty("seq_id", c.get("seq_id").getAsString());
                        custom.add(c);
                    }
                }
                data.add("custom", custom);
                return ok(data);
            }
            return ok(programmes());
        }
        switch (p[1]) {
            case "bedtime": {
                JsonObject saved = new JsonObject();
                saved.add("conf", gson.fromJson(required(params, "conf"), JsonObject.class));
                saved.addProperty("version", first(params, "version"));
                saved.addProperty("cnf_id", nextId++);
                bedtimes.put(uuid, saved);
                return ok(saved);
            }
            case "add": {
                JsonObject record = new JsonObject();
                record.addProperty("id", nextId++);
                record.addProperty("uuid", uuid);
                record.addProperty("dream_id", Integer.parseInt(required(params, "dream_id")));
                record.addProperty("bed_time", Long.parseLong(required(params, "bed_time")));
                record.addProperty("wakeup_time", Long.parseLong(required(params, "wakeup_time")));
                record.addProperty("version", String.valueOf(first(params, "version")));
                record.addProperty("created", System.currentTimeMillis() / 1000);
                record.add("tags", new JsonArray());
                records.add(0, record);
                return ok(record);
            }
            case "tags": {
                JsonObject record = record(Integer.parseInt(required(params, "dream_id")));
                JsonArray chosen = new JsonArray();
                for (String id : params.getOrDefault("tags", Collections.emptyList())) {
                    JsonObject t = findTag(Integer.parseInt(id));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("owner_type", t.get("tag_type").getAsInt());
                    detail.addProperty("tag_id", t.get("tag_id").getAsInt());
                    detail.addProperty("tag_name", t.get("tag_name").getAsString());
                    chosen.add(detail);
                }
                record.add("tags", chosen);
                return ok(null);
            }
            case "comment":
                return addComment(params, uuid, required(params, "dr_id"));
            case "feedback":
                record(Integer.parseInt(required(params, "dr_id")));
                return ok(null);
            default:
                return comments(Integer.parseInt(p[1]), "dr_id", uuid, page(params));
        }
    }

    private String version(String[] p, Map<String, List<String>> params, String uuid) {
        if (p[1].equals("like")) {
            String v = required(params, "version_id");
            Set<String> likes = versionLikes.computeIfAbsent(v, k -> new HashSet<>());
            if ("1".equals(first(params, "op"))) {
                likes.add(uuid);
            } else {
                likes.remove(uuid);
            }
            return ok(version(v, uuid, 0));
        }
        if (p[1].equals("comment")) {
            if (p[2].equals("add")) {
                return addComment(params, uuid, null);
            }
            int id = Integer.parseInt(required(params, "comment_id"));
            Set<String> likes = commentLikes.computeIfAbsent(id, k -> new HashSet<>());
            if ("1".equals(first(params, "op"))) {
                likes.add(uuid);
            } else {
                likes.remove(uuid);
            }
            for (JsonObject c : comments) {
                if (c.get("c_id").getAsInt() == id) {
                    return ok(comment(c, uuid));
                }
            }
            return error("no such comment");
        }
        if (p.length > 3 && p[2].equals("dream")) {
            int dreamId = Integer.parseInt(p[3]);
            int all = 0;
            int tagged = 0;
            for (JsonObject r : records) {
                if (r.get("dream_id").getAsInt() == dreamId && p[1].equals(r.get("version").getAsString())) {
                    all++;
                    tagged += r.getAsJsonArray("tags").size() > 0 ? 1 : 0;
                }
            }
            JsonObject success = new JsonObject();
            success.addProperty("success_rate", all == 0 ? 0.0 : (double) tagged / all);
            return ok(success);
        }
        return ok(version(p[1], uuid, Math.max(page(params), 1)));
    }

    private String tag(String op, Map<String, List<String>> params, String uuid) {
        if (op.equals("add")) {
            String name = required(params, "tag_name").trim();
            if (name.isEmpty()) {
                return error("empty tag name");
            }
            JsonObject t = tag(nextId++, name, 2, uuid);
            tags.add(t);
            JsonObject created = new JsonObject();
            created.add("tag", publicTag(t));
            return ok(created);
        }
        JsonObject t = findTag(Integer.parseInt(required(params, "tag_id")));
        if (!uuid.equals(t.has("uuid") ? t.get("uuid").getAsString() : null)) {
            return error("not your tag");
        }
        tags.remove(t);
        return ok(null);
    }

    private String user(String[] p, Map<String, List<String>> params) {
        String uuid = p[1];
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : records) {
            if (uuid.equals(r.get("uuid").getAsString())) {
                mine.add(r);
            }
        }
        if (p[2].equals("dream")) {
            JsonObject latest = new JsonObject();
            latest.add("record", mine.isEmpty() ? emptyRecord() : mine.get(0));
            return ok(latest);
        }
        int page = Math.max(page(params), 1);
        JsonObject query = new JsonObject();
        query.add("records", pageOf(mine, page));
        query.addProperty("page", page);
        query.addProperty("page_size", PAGE_SIZE);
        return ok(query);
    }

    private String addComment(Map<String, List<String>> params, String uuid, String drId) {
        String text = first(params, "comment");
        if (text == null || text.trim().isEmpty()) {
            return error("empty comment");
        }
        JsonObject c = new JsonObject();
        c.addProperty("c_id", nextId++);
        c.addProperty("uuid", uuid);
        if (drId != null) {
            record(Integer.parseInt(drId));
            c.addProperty("dr_id", Integer.parseInt(drId));
        }
        c.addProperty("version", String.valueOf(first(params, "version")));
        c.addProperty("avatar", first(params, "avatar"));
        c.addProperty("nick", first(params, "nick"));
        c.addProperty("comment", text.trim());
        c.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        c.addProperty("status", 0);
        comments.add(0, c);
        return ok(null);
    }

    private JsonObject version(String v, String uuid, int page) {
        boolean known = false;
        for (String name : VERSIONS) {
            known |= name.equals(v);
        }
        if (!known) {
            throw new IllegalArgumentException("no such version: " + v);
        }
        Set<String> likes = versionLikes.getOrDefault(v, Collections.emptySet());
        int count = 0;
        int tagged = 0;
        for (JsonObject r : records) {
            if (v.equals(r.get("version").getAsString())) {
                count++;
                tagged += r.getAsJsonArray("tags").size() > 0 ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("v_id", v);
        o.addProperty("desc", "Dream programmes, version " + v);
        o.addProperty("like_count", likes.size());
        o.addProperty("is_liked", likes.contains(uuid));
        o.addProperty("success_count", tagged);
        o.addProperty("success_rate", count == 0 ? 0.0 : (double) tagged / count);
        if (page > 0) {
            o.add("comments", commentPage(v, "version", uuid, page));
        }
        return o;
    }

    private String comments(int drId, String key, String uuid, int page) {
        record(drId);
        return ok(commentPage(String.valueOf(drId), key, uuid, Math.max(page, 1)));
    }

    private JsonObject commentPage(String owner, String key, String uuid, int page) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject c : comments) {
            boolean versionComment = !c.has("dr_id");
            if (key.equals("version") ? versionComment && owner.equals(c.get("version").getAsString())
                    : !versionComment && owner.equals(c.get("dr_id").getAsString())) {
                matching.add(comment(c, uuid));
            }
        }
        JsonArray items = pageOf(matching, page);
        JsonObject o = new JsonObject();
        o.add("comments", items);
        o.addProperty("page", page);
        o.addProperty("count", items.size());
        o.addProperty("page_size", PAGE_SIZE);
        return o;
    }

    private JsonObject comment(JsonObject c, String uuid) {
        Set<String> likes = commentLikes.getOrDefault(c.get("c_id").getAsInt(), Collections.emptySet());
        JsonObject o = c.deepCopy();
        o.addProperty("like_count", likes.size());
        o.addProperty("is_liked", likes.contains(uuid));
        return o;
    }

    private JsonObject tagList(String uuid) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tags) {
            if (!t.has("uuid") || t.get("uuid").getAsString().equals(uuid)) {
                list.add(publicTag(t));
            }
        }
        JsonObject o = new JsonObject();
        o.add("tags", list);
        return o;
    }

    /** The programmes: nine steps each, rising in mode, longer steps for higher ids. */
    private JsonArray programmes() {
        JsonArray list = new JsonArray();
        for (int id = 1; id <= PROGRAMMES; id++) {
            JsonArray steps = new JsonArray();
            for (int i = 0; i < 9; i++) {
                JsonObject step = new JsonObject();
                step.addProperty("mode", id + i / 2);
                step.addProperty("duration", 30 + 30 * id);
                step.addProperty("delay", i < 8 ? 150 - 30 * id : 0);
                steps.add(step);
            }
            JsonObject programme = new JsonObject();
            programme.addProperty("dream_id", id);
            programme.add("dream_data", steps);
            list.add(programme);
        }
        return list;
    }

    private JsonObject record(int id) {
        for (JsonObject r : records) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        throw new IllegalArgumentException("no such dream record: " + id);
    }

    private JsonObject emptyRecord() {
        JsonObject o = new JsonObject();
        o.addProperty("created", 0);
        o.add("tags", new JsonArray());
        return o;
    }

    private JsonObject findTag(int id) {
        for (JsonObject t : tags) {
            if (t.get("tag_id").getAsInt() == id) {
                return t;
            }
        }
        throw new IllegalArgumentException("no such tag: " + id);
    }

    private static JsonObject tag(int id, String name, int type, String uuid) {
        JsonObject t = new JsonObject();
        t.addProperty("tag_id", id);
        t.addProperty("tag_name", name);
        t.addProperty("tag_type", type);
        if (uuid != null) {
            t.addProperty("uuid", uuid);
        }
        return t;
    }

    private static JsonObject publicTag(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("uuid");
        return o;
    }

    private static JsonArray pageOf(List<JsonObject> all, int page) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        return items;
    }

    private static int page(Map<String, List<String>> params) {
        String page = first(params, "page");
        return page == null ? 0 : Integer.parseInt(page);
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String required(Map<String, List<String>> params, String key) {
        String value = first(params, key);
        if (value == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private String ok(JsonElement details) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.add("details", details);
        o.addProperty("msg", "ok");
        return gson.toJson(o);
    }

    private String error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return gson.toJson(o);
    }
}
