/*
 * Keeps one TCP connection to the game server. Constructing it starts a thread that connects,
 * registers a random room id, then reads newline-terminated JSON lines and maps each one to a
 * RoomListener callback. Outgoing messages from createRoom, sendEmotionLevel and sendTimeLimit
 * pass through sendMessage onto a single-thread executor. socket, reader and writer are assigned
 * on the reader thread, so sends made before the connection is up are dropped. close clears the
 * listener, stops the executor and closes the socket, which ends the read loop.
 */
package com.quanolin.webgames;

import android.content.Context;
import android.text.TextUtils;

import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ServerUrls;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient implements Runnable {

    private static final String TAG = SocketClient.class.getSimpleName();
    /**
     * Both host constants hold the same value, so the language check in run passes the same
     * default to ServerUrls.getGameServerHost.
     */
    private static final String HOST = "game-server.example";
    private static final String FALLBACK_HOST = "game-server.example";
    private static final int PORT = 3001;

    private static final String RESULT_KEY = "result";
    private static final String SUCCESS_VALUE = "success";

    private static final String ROOM_KEY = "room";
    private static final String JOINED_VALUE = "someone joined";
    private static final String LEFT_VALUE = "someone left";
    private static final String CLOSED_VALUE = "closed";

    private static final String TIME_LIMIT_KEY = "time_limit";
    private static final String NEGOTIATION_VALUE = "negotiation";

    private static final String EMOTION_LEVEL_KEY = "emotion_level";
    private static final String MOTOR_LEVEL_KEY = "motor_level";

    private static final int ROOM_TYPE_ONE = 1;
    private static final int ROOM_TYPE_TWO = 2;
    private static final int ROOM_TYPE_THREE = 3;

    enum EmotionLevel {
        EmotionLevel_1,
        EmotionLevel_2,
        EmotionLevel_3,
        EmotionLevel_4,
        EmotionLevel_5
    }

    private Context context;
    private Socket socket;
    private BufferedReader reader;
    private volatile PrintWriter writer;
    /**
     * Started in the constructor, so it may connect and receive messages before setListener is
     * called; those messages reach no callback.
     */
    private Thread thread = new Thread(this);
    /**
     * One worker keeps sends in call order; after close it is shut down, and sendMessage drops any
     * further messages.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    /**
     * Null until the connection succeeds and createRoom runs.
     */
    private String roomId;

    public interface RoomListener {

        void onNegotiation();

        void onMotorLevelChanged(int level);

        void onSuccess();
        void onSomeoneJoined();

        void onSomeoneLeft();

        void onRoomClosed();

        void onDisconnected();

        void onReset();
    }

    private RoomListener listener;

    public SocketClient(Context context) {
        this.context = context;
        thread.start();
    }

    /**
     * Tests the keys in a fixed order, and the first match wins; for example,
     * {"result":"success","room":"closed"} only triggers onSuccess. optString returns an empty
     * string for a missing key, so each comparison still works when the key is absent.
     */
    private void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);

            if (SUCCESS_VALUE.equals(json.optString(RESULT_KEY))) {
                if (listener != null) listener.onSuccess();

            } else if (JOINED_VALUE.equals(json.optString(ROOM_KEY))) {
                if (listener != null) listener.onSomeoneJoined();

            } else if (LEFT_VALUE.equals(json.optString(ROOM_KEY))) {
                if (listener != null) listener.onSomeoneLeft();

            } else if (CLOSED_VALUE.equals(json.optString(ROOM_KEY))) {
                if (listener != null) listener.onRoomClosed();


            } else if (NEGOTIATION_VALUE.equals(json.optString(TIME_LIMIT_KEY))) {
                if (listener != null) listener.onNegotiation();

            } else if (!TextUtils.isEmpty(json.optString(MOTOR_LEVEL_KEY))) {

                // motor_level is read as a string and then parsed, so "3" and 3 both give
                // onMotorLevelChanged(3).
                if (listener != null) listener.onMotorLevelChanged(Integer.parseInt(json.optString(MOTOR_LEVEL_KEY)));
            } else {
                LogUtils.log(TAG, "without parsed string: " + json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void createRoom() {
        // The id is a random UUID with the current epoch milliseconds appended; it is sent as "n="
        // followed by the id.
        roomId = UUID.randomUUID().toString() + String.valueOf(Calendar.getInstance().getTimeInMillis());
        LogUtils.log("createRoom:", roomId);
        sendMessage("n=" + roomId);
    }

    private void sendMessage(final String message) {
        if (socket == null) return;

        // The volatile writer is read once so that the queued task uses the same writer that
        // passed the null check.
        final PrintWriter out = writer;
        if (out == null) return;

        LogUtils.log(TAG, "sendMessage, msg: " + message);
        // Each message is written from a single background thread, so callers do not block on
        // network I/O and messages reach the socket in the order they were sent.
        if (socket.isConnected() && !socket.isOutputShutdown() && !sendExecutor.isShutdown()) {
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The writer was built with auto-flush, so println sends the line at once;
                    // PrintWriter does not throw on write errors.
                    out.println(message);
                }
            });
        }
    }

    public void close() {
        if (socket == null) return;
        try {
            // The listener is cleared first so that no callback runs after close. Closing the
            // socket makes the blocked readLine on the reader thread throw, which ends run.
            setListener(null);
            sendExecutor.shutdown();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getRoomUrl(int roomType) {
        // An unknown room type leaves prefix null, so the result starts with the text "null"
        // before roomId.
        String prefix = null;
        switch (roomType) {
            case ROOM_TYPE_ONE:
                prefix = ServerUrls.getRoomUrlTypeOne();
                break;

            case ROOM_TYPE_TWO:
                prefix = ServerUrls.getRoomUrlTypeTwo();
                break;

            case ROOM_TYPE_THREE:
                prefix = ServerUrls.getRoomUrlTypeThree();
                break;
        }
        LogUtils.log(TAG, "roomUrl: " + prefix + roomId);
        return prefix + roomId;
    }

    public boolean isConnected() {
        // isClosed is also checked because Socket.isConnected stays true after a connected socket
        // is closed.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void sendEmotionLevel(int level) {
        JSONObject json = new JSONObject();
        try {
            // The level is sent as text; for example, 3 becomes {"emotion_level":"face3"}.
            json.put(EMOTION_LEVEL_KEY, "face" + level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessage(json.toString());
    }

    public void setListener(RoomListener listener) {
        this.listener = listener;
    }

    public void sendTimeLimit(int ms) {
        JSONObject json = new JSONObject();
        try {
            // For example, 30000 is sent as {"time_limit":30000}.
            json.put(TIME_LIMIT_KEY, ms);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessage(json.toString());
    }

    @Override
    public void run() {
        String msg;
        try {
            try {
                socket = new Socket();
                boolean isCn = ScreenUtils.isChinese(context);
                InetSocketAddress address = new InetSocketAddress(ServerUrls.getGameServerHost(isCn ? HOST : FALLBACK_HOST), ServerUrls.getGameServerPort(PORT));
                // If connect fails, the exception is only logged. The loop below then sees an
                // unconnected socket, calls onDisconnected once and exits.
                socket.connect(address, 5 * 1000); //连接服务器超时时间，单位毫秒

                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                // Must come after the writer assignment, since sendMessage drops messages while
                // writer is null.
                createRoom();

            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            do {
                if (!socket.isClosed()) {
                    if (socket.isConnected()) {
                        if (!socket.isInputShutdown()) {

                            // Blocks until the server sends a full line or the stream ends.
                            msg = reader.readLine();
                            if (msg != null) {
                                msg = msg + "\n";
                                LogUtils.log(TAG, "Response result: " + msg);
                                if (msg != null) {
                                    handleMessage(msg);
                                }
                            } else {
                                // The server ended the stream: stop reading instead of spinning on it.
                                socket.close();
                                if (listener != null) listener.onDisconnected();
                            }
                        }
                    } else {
                        LogUtils.log(TAG, "Socket is not connected.");
                        if (listener != null) listener.onDisconnected();
                    }
                }
            } while (socket.isConnected() && !socket.isClosed());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReady() {
    }

}
