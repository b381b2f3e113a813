/*
 * Stand-in for the partner room server (socket.io, the events RoomSocket uses), on this machine,
 * built on netty-socketio. A room has an owner (create, reenter, close) and one joiner (join,
 * exit). Each request is answered with a "result" object {success: yes | room enter success | no,
 * cause}; the owner's "data" and the joiner's "action" objects reach the other peer as a "response"
 * JSON string, as do the room notices (someone joined / left / reentered, connection disconnected).
 * A request for the partner's IM info (reqId) is acknowledged with "yes".
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomServer {
    private static final class Room {
        SocketIOClient owner;
        SocketIOClient joiner;
    }

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final SocketIOServer server;
    private final int port;

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public RoomServer(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("create", Map.class, (client, data, ack) -> {
            String id = room(data);
            if (id.isEmpty() || rooms.containsKey(id)) {
                result(client, "no", "room exists");
                return;
            }
            Room room = new Room();
            room.owner = client;
            rooms.put(id, room);
            result(client, "yes", null);
        });
        server.addEventListener("reenter", Map.class, (client, data, ack) -> {
            Room room = rooms.get(room(data));
            if (room == null) {
                result(client, "no", "room not exists");
                return;
            }
            room.owner = client;
            result(client, "yes", null);
            response(room.joiner, "{\"room\":\"someone reentered\"}");
        });
        server.addEventListener("join", Map.class, (client, data, ack) -> {
            Room room = rooms.get(room(data));
            if (room == null || room.owner == null) {
                result(client, "no", "room not exists");
                return;
            }
            if (room.joiner != null && room.joiner != client) {
                result(client, "no", "room is full");
                return;
            }
            room.joiner = client;
            result(client, "room enter success", null);
            response(room.owner, "{\"room\":\"someone joined\"}");
        });
        server.addEventListener("close", Map.class, (client, data, ack) -> {
            Room room = rooms.remove(room(data));
            result(client, "yes", null);
            if (room != null) response(room.joiner, "{\"connection\":\"disconnected\"}");
        });
        server.addEventListener("exit", Map.class, (client, data, ack) -> {
            Room room = roomOf(client);
            if (room != null && room.joiner == client) {
                room.joiner = null;
                response(room.owner, "{\"room\":\"someone left\"}");
            }
            result(client, "yes", null);
        });
        server.addEventListener("action", Map.class, (client, data, ack) -> relay(client, data));
        server.addEventListener("data", Map.class, (client, data, ack) -> relay(client, data));
        server.addDisconnectListener(client -> {
            Room room = roomOf(client);
            if (room == null) return;
            if (room.owner == client) room.owner = null;
            if (room.joiner == client) room.joiner = null;
            response(room.owner != null ? room.owner : room.joiner, "{\"room\":\"someone left\"}");
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    private static String room(Map<?, ?> data) {
        Object id = data == null ? null : data.get("room");
        return id == null ? "" : String.valueOf(id);
    }

    private Room roomOf(SocketIOClient client) {
        for (Room room : rooms.values()) {
            if (room.owner == client || room.joiner == client) return room;
        }
        return null;
    }

    private static void result(SocketIOClient client, String success, String cause) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", success);
        if (cause != null) map.put("cause", cause);
        client.sendEvent("result", map);
    }

    private static void response(SocketIOClient client, String json) {
        if (client != null) client.sendEvent("response", json);
    }

    private void relay(SocketIOClient client, Map<?, ?> data) {
        Room room = roomOf(client);
        if (room == null) return;
        response(room.owner == client ? room.joiner : room.owner, new org.json.JSONObject(data).toString());
        if (data.containsKey("reqId")) result(client, "yes", null);
    }
}
