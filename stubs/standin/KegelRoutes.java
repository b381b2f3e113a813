// Stand-in for the app's REST servers: the kegel endpoints of the sync host (report/*, v2/report/*,
// report/my-course-version) and the course files under DownloadTask's base (course/version,
// course/media, voice zips). Reports and course progress live in memory, per signed-in user.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KegelRoutes {
    /** Reports by uuid, each with the KegelTrainDetailsEntity keys. */
    public final Map<String, List<Map<String, Object>>> reports = new ConcurrentHashMap<>();
    /** Course files served as they are: course/version, course/media, voice/... paths. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public int courseVersion = 1;
    private final StandInServer server;
    private final Gson gson = new Gson();
    private int nextId = 1;

    private KegelRoutes(StandInServer server) {
        this.server = server;
    }

    public static KegelRoutes of(StandInServer server) {
        return server.kegelRoutes;
    }

    static void register(StandInServer s) {
        KegelRoutes k = new KegelRoutes(s);
        s.kegelRoutes = k;
        s.route("v2/report/add", r -> k.withUser(r, uuid -> k.add(r, uuid)));
        s.route("report/my", r -> k.withUser(r, uuid -> ok(k.mine(uuid, r))));
        s.route("report/*", r -> k.withUser(r, uuid -> k.one(uuid, r.path.split("/")[1], false)));
        s.route("report/*/del", r -> k.withUser(r, uuid -> k.one(uuid, r.path.split("/")[1], true)));
        s.route("report/my-month-whole", r -> k.withUser(r, uuid -> ok(k.months(uuid))));
        s.route("v2/report/my-latest", r -> k.withUser(r, uuid -> {
            List<Map<String, Object>> list = k.list(uuid);
            return list.isEmpty() ? error("no report") : ok(list.get(list.size() - 1));
        }));
        s.route("v2/report/my-course-status", r -> k.withUser(r, uuid -> ok(k.courseStatus(uuid))));
        s.route("report/my-course-version", r -> ok(java.util.Collections.singletonMap("version", k.courseVersion)));
        s.route("course/version", r -> k.file("course/version"));
        s.route("course/media", r -> k.file("course/media"));
    }

    /** Serves a course file; voice zips are served under their own path once put in files. */
    public void putFile(String path, byte[] data) {
        files.put(path, data);
        server.route(path, r -> file(path));
    }

    private Object file(String path) {
        byte[] data = files.get(path);
        if (data == null) throw new IllegalStateException("no file " + path);
        return new StandInServer.Bytes(data, "application/octet-stream");
    }

    interface UserStep {
        Object run(String uuid) throws Exception;
    }

    private Object withUser(StandInServer.Request r, UserStep step) throws Exception {
        String uuid = r.user(server);
        return uuid == null ? error("not signed in") : step.run(uuid);
    }

    // Report envelope (ApiResponse): {"code":"0","details":..,"msg":""}
    static Map<String, Object> ok(Object details) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("details", details);
        m.put("msg", "");
        return m;
    }

    static Map<String, Object> error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "1");
        m.put("msg", msg);
        return m;
    }

    private List<Map<String, Object>> list(String uuid) {
        return reports.computeIfAbsent(uuid, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** Stores a KegelTrainReportBody (camelCase metrics of level, range, value) as a detail. */
    private synchronized Object add(StandInServer.Request r, String uuid) {
        JsonObject body = gson.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("r_id", nextId++);
        d.put("u_id", uuid);
        d.put("c_id", body.has("c_seq") ? body.get("c_seq").getAsInt() : 0);
        d.put("created", System.currentTimeMillis() / 1000);
        metric(body, "controlPower", "control_power", d);
        metric(body, "relaxDegree", "relax_degree", d);
        metric(body, "maxGripPower", "grip_max_power", d);
        metric(body, "totalScore", "total_score", d);
        metric(body, "duraMax", "dura_max", d);
        d.put("total_time", body.has("totalTime") ? body.get("totalTime").getAsInt() : 0);
        d.put("programme", body.has("programme") ? body.get("programme").getAsString() : null);
        d.put("suggestions", body.has("suggestions") ? body.get("suggestions").getAsString() : null);
        long times = list(uuid).stream().filter(o -> o.get("c_id").equals(d.get("c_id"))).count() + 1;
        d.put("current_times", times);
        d.put("current_level", times);
        list(uuid).add(d);
        return ok(d);
    }

    private static void metric(JsonObject body, String from, String to, Map<String, Object> d) {
        if (!body.has(from) || !body.get(from).isJsonObject()) return;
        JsonObject m = body.getAsJsonObject(from);
        double value = m.has("value") ? m.get("value").getAsDouble() : 0;
        d.put(to, to.equals("dura_max") ? (Object) value : (Object) (int) Math.round(value));
        d.put(to + "_level", m.has("level") ? m.get("level").getAsInt() : 0);
        d.put(to + "_range", m.has("range") ? m.get("range").getAsString() : null);
    }

    private static String format(Map<String, Object> d, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(((Number) d.get("created")).longValue() * 1000));
    }

    /** report/my?day=yyyy-MM-dd or ?month=yyyy-MM. */
    private List<Map<String, Object>> mine(String uuid, StandInServer.Request r) {
        String day = r.param("day");
        String month = r.param("month");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : new ArrayList<>(list(uuid))) {
            if (day != null ? day.equals(format(d, "yyyy-MM-dd")) : month == null || month.equals(format(d, "yyyy-MM"))) {
                out.add(d);
            }
        }
        return out;
    }

    private Object one(String uuid, String id, boolean delete) {
        for (Map<String, Object> d : new ArrayList<>(list(uuid))) {
            if (String.valueOf(d.get("r_id")).equals(id)) {
                if (delete) list(uuid).remove(d);
                return ok(delete ? "ok" : d);
            }
        }
        return error("no such report");
    }

    /** One entry per month with reports: month and summed total_time. */
    private List<Map<String, Object>> months(String uuid) {
        Map<String, Map<String, Object>> byMonth = new LinkedHashMap<>();
        for (Map<String, Object> d : new ArrayList<>(list(uuid))) {
            Map<String, Object> m = byMonth.computeIfAbsent(format(d, "yyyy-MM"), k -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("month", k);
                n.put("total_time", 0);
                return n;
            });
            m.put("total_time", (Integer) m.get("total_time") + ((Number) d.get("total_time")).intValue());
        }
        return new ArrayList<>(byMonth.values());
    }

    /**
     * One entry per course of the served course file (course/media), in its order, with the level
     * reached (the reports' count, capped at the course's max level; 0 before any) and the finish flag.
     */
    private List<Map<String, Object>> courseStatus(String uuid) {
        Map<Object, Map<String, Object>> byCourse = new LinkedHashMap<>();
        byte[] media = files.get("course/media");
        if (media != null) {
            JsonObject info = gson.fromJson(new String(media, StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("info");
            for (com.google.gson.JsonElement e : info.getAsJsonArray("courses")) {
                JsonObject course = e.getAsJsonObject();
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("c_seq", course.get("id").getAsInt());
                c.put("current_level", 0);
                c.put("max_level", course.has("maxLevel") ? course.get("maxLevel").getAsInt() : 1);
                c.put("course_finish", 0);
                byCourse.put(course.get("id").getAsInt(), c);
            }
        }
        for (Map<String, Object> d : new ArrayList<>(list(uuid))) {
            Map<String, Object> c = byCourse.computeIfAbsent(d.get("c_id"), k -> new LinkedHashMap<>());
            c.put("c_seq", d.get("c_id"));
            int max = c.containsKey("max_level") ? ((Number) c.get("max_level")).intValue() : Integer.MAX_VALUE;
            int level = Math.min(((Number) d.get("current_level")).intValue(), max);
            c.put("current_level", level);
            c.put("course_finish", level >= max ? 1 : 0);
        }
        return new ArrayList<>(byCourse.values());
    }
}
