// Stand-in for the app's REST servers (account, sync, feedback, notice, router hosts): a small HTTP
// server on 127.0.0.1 (com.sun.net.httpserver) with one handler per path and its state in memory.
// Areas add their endpoints with route(path, handler). The app is pointed at it through
// UrlConfig's local server setting.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** One endpoint: takes the request, returns the object sent back as JSON (or raw bytes). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A parsed request: query and form fields, multipart files, and the session's user id. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String session;
        public byte[] body;
        String newSession;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The uuid the session cookie stands for, or null. */
        public String user(StandInServer server) {
            return session == null ? null : server.sessions.get(session);
        }

        /** Starts a session for uuid; the reply sets its cookie. */
        public void login(StandInServer server, String uuid) {
            newSession = UUID.randomUUID().toString();
            server.sessions.put(newSession, uuid);
        }
    }

    /** Raw bytes as a reply (files). */
    public static class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    AccountRoutes accountRoutes;
    /** The dream host's paths: answered when no route matches. */
    public DreamServer dreamServer = new DreamServer();
    KegelRoutes kegelRoutes;
    private final Gson gson = new Gson();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with the account-area endpoints. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        AccountRoutes.register(s);
        KegelRoutes.register(s);
        s.server.start();
        return s;
    }

    /** Runs the stand-in on its own: argument = port (default 8090). */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for UrlConfig's local server setting, e.g. http://127.0.0.1:8090/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets every login, as when sessions run out: calls that need one get USER_NOT_AUTH. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Adds (or replaces) the handler of a path, written without the leading slash. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Request req = new Request(ex.getRequestMethod(), path);
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), req);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("session")) req.session = kv[1];
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            req.body = body;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, com.google.gson.JsonElement> e
                        : com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    req.params.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            Handler handler = routes.get(path);
            // Paths with a numeric id (report/12/del) fall back to their pattern (report/*/del).
            if (handler == null) handler = routes.get(path.replaceAll("(^|/)\\d+(?=/|$)", "$1*"));
            if (handler == null) {
                String dream = dreamServer.respond(req.method, path, req.params);
                if (dream != null) {
                    send(ex, 200, "application/json; charset=UTF-8", dream.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply = handler.handle(req);
            if (req.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "session=" + req.newSession + "; Path=/; Max-Age=31536000");
            }
            if (reply instanceof Bytes) {
                send(ex, 200, ((Bytes) reply).type, ((Bytes) reply).data);
            } else {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Request req) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], "UTF-8");
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            req.params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Splits a multipart body at its boundary; parts with a filename become files, others fields. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name.group(1), data);
            } else {
                req.params.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                        .add(new String(data, StandardCharsets.UTF_8));
            }
        }
    }
}
