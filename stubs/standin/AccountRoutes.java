// Stand-in for the app's REST servers: the account host (user/*), the sync host (app/*), the
// feedback, notice and router hosts. State lives in memory in this object.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {
    /** Profiles by uuid: the AccountInfo fields. */
    public final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> uuidByUsername = new ConcurrentHashMap<>();
    public final Map<String, String> uuidByOpenId = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    /** notice/sys_update entries (notice_id, msg, start_ts, end_ts, notice_type). */
    public final List<Map<String, Object>> updateNotices = Collections.synchronizedList(new ArrayList<>());
    /** notice/msg entries (created, title, content). */
    public final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private final StandInServer server;
    private int fileCount;

    private AccountRoutes(StandInServer server) {
        this.server = server;
    }

    /** The state of the server's account routes. */
    public static AccountRoutes of(StandInServer server) {
        return server.accountRoutes;
    }

    static void register(StandInServer s) {
        AccountRoutes a = new AccountRoutes(s);
        s.accountRoutes = a;
        s.route("user/signin", a::signIn);
        s.route("user/signup", a::signUp);
        s.route("user/get_user_info", r -> a.withUser(r, uuid -> ok(a.accounts.get(uuid))));
        s.route("user/set_user_info_ex", a::setUserInfo);
        s.route("user/upload_avatar", r -> a.withUser(r, uuid -> a.upload(r, "avatar", "avatarUrl", true)));
        s.route("user/imbind", a::imBind);
        s.route("user/delete_user", a::deleteUser);
        s.route("user/report", a::report);
        s.route("app/random", a::randomNumber);
        s.route("app/user/track", r -> result("ok"));
        s.route("feedback/pic/upload", r -> a.upload(r, "pic", "picUrl", false));
        s.route("feedback", a::feedback);
        s.route("notice/sys_update", r -> notice(new ArrayList<>(a.updateNotices)));
        s.route("notice/msg", a::noticeMessages);
        s.route("config.json", a::domainConfig);
    }

    interface UserStep {
        Object run(String uuid) throws Exception;
    }

    private Object withUser(StandInServer.Request r, UserStep step) throws Exception {
        String uuid = r.user(server);
        if (uuid == null || !accounts.containsKey(uuid)) {
            return error("USER_NOT_AUTH");
        }
        return step.run(uuid);
    }

    // Account host envelope: {"success":"true","result":..} or {"success":"false","errcode":..}
    static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "true");
        m.put("result", result);
        return m;
    }

    static Map<String, Object> error(String errcode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "false");
        m.put("errcode", errcode);
        return m;
    }

    static Map<String, Object> result(Object result) {
        return Collections.singletonMap("result", result);
    }

    // Feedback host envelope: {"code":"200","result":..}; notice host: {"code":"200","msg":..}
    static Map<String, Object> feedbackOk(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("result", result);
        return m;
    }

    static Map<String, Object> notice(Object msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("msg", msg);
        return m;
    }

    private Object signIn(StandInServer.Request r) {
        String uuid;
        if (r.param("open_id") != null) {
            uuid = uuidByOpenId.get(r.param("open_id"));
            if (uuid == null) return error("USER_NOT_EXISTS");
        } else {
            String username = r.param("username");
            if (username == null || r.param("password") == null) return error("MISSING_PARAMETERS");
            uuid = uuidByUsername.get(username);
            if (uuid == null) return error("USER_USERNAME_NOT_EXIST");
            if (!r.param("password").equals(passwords.get(uuid))) return error("USER_PASSWORD_WRONG");
        }
        r.login(server, uuid);
        return ok(uuid);
    }

    /** Binds a name and password, or a third-party id, to the account of uuuid. */
    private Object signUp(StandInServer.Request r) {
        String uuid = r.param("uuuid");
        String username = r.param("username");
        String openId = r.param("open_id");
        if (uuid == null || uuid.isEmpty() || (username == null && openId == null)) {
            return error("MISSING_PARAMETERS");
        }
        String owner = username != null ? uuidByUsername.get(username) : uuidByOpenId.get(openId);
        if (owner != null && !owner.equals(uuid)) return error("USER_EXISTS");
        Map<String, Object> account = accounts.computeIfAbsent(uuid, k -> newAccount(uuid));
        if (username != null) {
            account.put("username", username);
            uuidByUsername.put(username, uuid);
            passwords.put(uuid, r.param("password") == null ? "" : r.param("password"));
        } else {
            account.put("open_id", openId);
            account.put("third_party", r.param("third_party"));
            uuidByOpenId.put(openId, uuid);
        }
        account.put("company", r.param("company"));
        account.put("product", r.param("product"));
        touch(account);
        r.login(server, uuid);
        return ok(account);
    }

    private Map<String, Object> newAccount(String uuid) {
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("uuuid", uuid);
        Map<String, Object> meta = new HashMap<>();
        meta.put("createAt", String.valueOf(System.currentTimeMillis()));
        account.put("meta", meta);
        return account;
    }

    @SuppressWarnings("unchecked")
    private static void touch(Map<String, Object> account) {
        ((Map<String, Object>) account.get("meta")).put("updateAt", String.valueOf(System.currentTimeMillis()));
    }

    private Object setUserInfo(StandInServer.Request r) throws Exception {
        return withUser(r, uuid -> {
            Map<String, Object> account = accounts.get(uuid);
            for (String key : r.params.keySet()) {
                if (!key.equals("uuuid") && !key.equals("meta")) account.put(key, r.param(key));
            }
            touch(account);
            return ok(account);
        });
    }

    /** Keeps the uploaded file and serves it back under files/. */
    private Object upload(StandInServer.Request r, String part, String urlKey, boolean account) {
        byte[] data = r.files.get(part);
        if (data == null) return account ? error("MISSING_PARAMETERS") : Collections.singletonMap("code", "400");
        String path;
        synchronized (this) {
            path = "files/" + part + "/" + (++fileCount) + ".png";
        }
        server.route(path, q -> new StandInServer.Bytes(data, "image/png"));
        Map<String, Object> res = Collections.singletonMap(urlKey, server.baseUrl() + path);
        return account ? ok(res) : feedbackOk(res);
    }

    private Object imBind(StandInServer.Request r) throws Exception {
        return withUser(r, uuid -> {
            Map<String, Object> account = accounts.get(uuid);
            if (!account.containsKey("imToken")) account.put("imToken", UUID.randomUUID().toString());
            // The IM stand-in names the user of this token: the partner reaches it by the uuid.
            io.rong.imlib.RongIMClient.bindToken(String.valueOf(account.get("imToken")), uuid);
            return ok(Collections.singletonMap("imToken", account.get("imToken")));
        });
    }

    private Object deleteUser(StandInServer.Request r) throws Exception {
        return withUser(r, uuid -> {
            Map<String, Object> account = accounts.remove(uuid);
            uuidByUsername.values().removeIf(uuid::equals);
            uuidByOpenId.values().removeIf(uuid::equals);
            passwords.remove(uuid);
            server.sessions.values().removeIf(uuid::equals);
            return ok(account.get("uuuid"));
        });
    }

    private Object report(StandInServer.Request r) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : new String[]{"type", "jubaoId", "beiJubaoId", "url", "desc"}) {
            entry.put(key, r.param(key));
        }
        if (entry.get("type") == null) return error("MISSING_PARAMETERS");
        reports.add(entry);
        return ok(null);
    }

    private Object randomNumber(StandInServer.Request r) {
        int min = Integer.parseInt(r.param("min") == null ? "0" : r.param("min"));
        int max = Integer.parseInt(r.param("max") == null ? "99999" : r.param("max"));
        return result(String.valueOf(min + random.nextInt(max - min + 1)));
    }

    private Object feedback(StandInServer.Request r) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : r.params.keySet()) entry.put(key, r.param(key));
        if (entry.get("content") == null) return Collections.singletonMap("code", "400");
        feedback.add(entry);
        return feedbackOk("ok");
    }

    private Object noticeMessages(StandInServer.Request r) {
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = 10;
        List<Map<String, Object>> all = new ArrayList<>(messages);
        List<Map<String, Object>> slice = all.subList(Math.min(all.size(), (page - 1) * size),
                Math.min(all.size(), page * size));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("page", page);
        res.put("notices", new ArrayList<>(slice));
        return notice(res);
    }

    /** The domain config, naming this server for every service. */
    private Object domainConfig(StandInServer.Request r) {
        Map<String, Object> config = new LinkedHashMap<>();
        for (String key : new String[]{"account", "magicmotion", "magicmotion-game", "kegel", "magicmotion-remote"}) {
            config.put(key, Collections.singletonMap("base", server.baseUrl()));
        }
        return config;
    }
}
