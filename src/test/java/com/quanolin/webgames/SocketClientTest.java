/*
 * Runs a SocketClient against a GameServer on a free local port and checks which RoomListener
 * callbacks fire and which text lines reach a second, plain socket that joins the room. setUp
 * points the saved game-server host and port at that GameServer before any client is made.
 * Callbacks may come from another thread, so they are handed over through a blocking queue and
 * next() takes them in order. next() gives up after 20 seconds with the text timeout, so a missing
 * event fails an assertion instead of hanging. tearDown closes the client before the server.
 */
package com.quanolin.webgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanolin.utils.ServerUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.GameServer;

/**
 * A web game's room against the game-server stand-in: the app opens a room, the browser-side player
 * (a second client here) joins it through the room link, asks for the time limit, gets the app's
 * emotion level and drives the app with its motor level; leaving is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    private GameServer server;
    private SocketClient client;
    /**
     * Thread-safe queue: callbacks add to it, the test thread takes from it one at a time.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back with getPort.
        server = new GameServer(0);
        // commit writes synchronously, so the host and port are saved before the test creates the
        // client.
        RuntimeEnvironment.getApplication().getSharedPreferences(ServerUrls.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(ServerUrls.KEY_GAME_SERVER_HOST, "127.0.0.1")
                .putInt(ServerUrls.KEY_GAME_SERVER_PORT, server.getPort()).commit();
    }

    @After
    public void tearDown() throws Exception {
        // client is still null if a test fails before open.
        if (client != null) client.close();
        server.close();
    }

    private String next() throws InterruptedException {
        // Returns the text timeout instead of null so assertEquals shows a readable mismatch.
        String e = events.poll(20, TimeUnit.SECONDS);
        return e == null ? "timeout" : e;
    }

    /** The listener is made first: the client connects at once and drops what comes before its listener. */
    private void open(SocketClient.RoomListener listener) {
        client = new SocketClient(RuntimeEnvironment.getApplication());
        client.setListener(listener);
    }

    @Test
    public void roomFlowWithBrowserPlayer() throws Exception {
        SocketClient.RoomListener listener = new SocketClient.RoomListener() {
            @Override public void onNegotiation() { events.add("negotiation"); }
            @Override public void onMotorLevelChanged(int level) { events.add("motor " + level); }
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onSomeoneJoined() { events.add("joined"); }
            @Override public void onSomeoneLeft() { events.add("left"); }
            @Override public void onRoomClosed() { events.add("closed"); }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onReset() { events.add("reset"); }
        };
        open(listener);
        // The client has connected to the server before any room link is asked for.
        assertEquals("success", next());

        String url = client.getRoomUrl(GameInfoProvider.GAME_GUITAR);
        assertTrue(url, url.startsWith(ServerUrls.getRoomUrlTypeTwo()));
        // The room id is the text after ?n= in the link.
        String roomId = url.substring(url.indexOf("?n=") + 3);

        try (Socket player = new Socket("127.0.0.1", server.getPort())) {
            PrintWriter out = new PrintWriter(player.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(player.getInputStream()));
            // Joins with j= and the room id; the joining player gets a success JSON line, and the
            // app hears joined.
            out.println("j=" + roomId);
            assertEquals("{\"result\":\"success\"}", in.readLine());
            assertEquals("joined", next());

            // The player asks for the time limit, the app hears it as onNegotiation, and
            // sendTimeLimit answers with the limit as a number.
            out.println("{\"time_limit\":\"negotiation\"}");
            assertEquals("negotiation", next());
            client.sendTimeLimit(90000);
            assertEquals("{\"time_limit\":90000}", in.readLine());

            // Level 3 reaches the player as the text face3.
            client.sendEmotionLevel(3);
            assertEquals("{\"emotion_level\":\"face3\"}", in.readLine());

            // The player sends the level as a quoted string; the listener gets it as the int 7.
            out.println("{\"motor_level\":\"7\"}");
            assertEquals("motor 7", next());
        }
        // Closing the player's socket at the end of the try block is reported to the app as left.
        assertEquals("left", next());
    }

    @Test
    public void serverGoingAwayEndsTheReaderWithDisconnected() throws Exception {
        SocketClient.RoomListener listener = new SocketClient.RoomListener() {
            @Override public void onNegotiation() { }
            @Override public void onMotorLevelChanged(int level) { }
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onSomeoneJoined() { }
            @Override public void onSomeoneLeft() { }
            @Override public void onRoomClosed() { }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onReset() { }
        };
        open(listener);
        assertEquals("success", next());
        // Closing the server under a connected client ends its reading with onDisconnected.
        server.close();
        assertEquals("disconnected", next());
    }
}
