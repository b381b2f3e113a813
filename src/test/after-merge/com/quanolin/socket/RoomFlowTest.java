package com.quanolin.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.RoomServer;

/**
 * The partner room through SocketManager and RoomSocket against the room-server stand-in, with a
 * second socket.io client as the partner: a wrong code is refused; the app's room is created and
 * joined; the partner's IM info opens the chat; motor levels pass both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFlowTest {
    private final List<Intent> broadcasts = new ArrayList<>();

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent broadcast(String action) {
        for (Intent i : broadcasts) if (action.equals(i.getAction())) return i;
        return null;
    }

    @Test
    public void roomFlowWithPartner() throws Exception {
        RoomServer server = new RoomServer(0);
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("url_config", Context.MODE_PRIVATE).edit().putString("remote_control", server.getUrl()).commit();
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{SocketConstants.INVITE_CODE_INVALID_ACTION, SocketConstants.CREATE_ROOM_SUCCESS_ACTION,
                SocketConstants.SOMEONE_JOIN_ACTION, SocketConstants.UUUID_RECEIVED_ACTION, SocketConstants.PWM_CHANGE_ACTION}) {
            filter.addAction(a);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        SocketManager manager = SocketManager.getInstance();
        await(manager::isConnected);

        manager.joinRoom("99999");
        await(() -> broadcast(SocketConstants.INVITE_CODE_INVALID_ACTION) != null);
        assertEquals(SocketConstants.RoomState.STATE_IDLE, manager.getRoomState());

        manager.createRoom("12345");
        await(() -> broadcast(SocketConstants.CREATE_ROOM_SUCCESS_ACTION) != null);

        BlockingQueue<String> partner = new LinkedBlockingQueue<>();
        Socket peer = IO.socket(server.getUrl());
        peer.on("result", args -> partner.add(String.valueOf(args[0])));
        peer.on("response", args -> partner.add(String.valueOf(args[0])));
        peer.connect();
        peer.emit("join", new JSONObject().put("room", "12345"));
        assertEquals("{\"success\":\"room enter success\"}", partner.poll(5, TimeUnit.SECONDS));
        await(() -> broadcast(SocketConstants.SOMEONE_JOIN_ACTION) != null);

        peer.emit("action", new JSONObject().put("reqId", "partner-id").put("nick", "P").put("avatar", ""));
        await(() -> broadcast(SocketConstants.UUUID_RECEIVED_ACTION) != null);
        assertEquals("partner-id", broadcast(SocketConstants.UUUID_RECEIVED_ACTION).getStringExtra(SocketConstants.EXTRA_DATA));
        assertEquals(SocketConstants.RoomState.STATE_OWNER, manager.getRoomState());
        assertEquals("{\"success\":\"yes\"}", partner.poll(5, TimeUnit.SECONDS));

        peer.emit("action", new JSONObject().put("motor_level", "7"));
        await(() -> broadcast(SocketConstants.PWM_CHANGE_ACTION) != null);
        assertEquals("7", broadcast(SocketConstants.PWM_CHANGE_ACTION).getStringExtra(SocketConstants.MOTOR_LEVEL));
        manager.sendPwm(3);
        String line;
        do {
            line = partner.poll(5, TimeUnit.SECONDS);
        } while (line != null && !line.contains("motor_level"));
        assertEquals("{\"motor_level\":\"3\"}", line);

        peer.close();
        server.stop();
    }
}
