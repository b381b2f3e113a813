/*
 * Stand-in for the web games' TCP room server (newline-delimited JSON), on this machine. The app
 * opens a room with "n=<room id>" and gets {"result":"success"}; the browser-side player joins it
 * with "j=<room id>" (the app then gets {"room":"someone joined"}); every other line of one side
 * (motor_level, emotion_level, time_limit) is passed to the other side. When the player goes the
 * app gets {"room":"someone left"}; when the app goes the player gets {"room":"closed"}.
 */
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer implements Closeable {
    private final ServerSocket server;
    private final Map<String, Peer[]> rooms = new ConcurrentHashMap<>();
    private final Set<Socket> peers = ConcurrentHashMap.newKeySet();

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public GameServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    peers.add(s);
                    new Thread(new Peer(s)::serve, "game-server-peer").start();
                }
            } catch (IOException ignored) {
                // closed
            }
        }, "game-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : peers) s.close();
    }

    private final class Peer {
        final Socket socket;
        final PrintWriter out;
        String room;
        boolean host;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            out = new PrintWriter(socket.getOutputStream(), true);
        }

        synchronized void send(String line) {
            out.println(line);
        }

        Peer other() {
            Peer[] pair = room == null ? null : rooms.get(room);
            return pair == null ? null : pair[host ? 1 : 0];
        }

        void serve() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("n=")) {
                        room = line.substring(2);
                        host = true;
                        rooms.put(room, new Peer[]{this, null});
                        send("{\"result\":\"success\"}");
                    } else if (line.startsWith("j=")) {
                        Peer[] pair = rooms.get(line.substring(2));
                        if (pair == null || pair[1] != null) {
                            send("{\"room\":\"closed\"}");
                            continue;
                        }
                        room = line.substring(2);
                        pair[1] = this;
                        send("{\"result\":\"success\"}");
                        pair[0].send("{\"room\":\"someone joined\"}");
                    } else if (!line.isEmpty()) {
                        Peer other = other();
                        if (other != null) other.send(line);
                    }
                }
            } catch (IOException ignored) {
                // the peer went away
            } finally {
                leave();
            }
        }

        void leave() {
            Peer other = other();
            if (room != null) {
                if (host) {
                    rooms.remove(room);
                    if (other != null) other.send("{\"room\":\"closed\"}");
                } else {
                    Peer[] pair = rooms.get(room);
                    if (pair != null) pair[1] = null;
                    if (other != null) other.send("{\"room\":\"someone left\"}");
                }
            }
            try {
                peers.remove(socket);
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
