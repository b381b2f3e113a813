package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The remote partner ("secret talk") jobs from the start: the app on one side, and on the other a
 * partner the test plays (a socket.io client of the room server stand-in and a user of the IM stand-in).
 * Each job runs in a process of its own, as from a fresh start: the app keeps its room client, IM
 * connection, toy controller and float views in singletons, so each test method names its own
 * sandbox (a distinct Robolectric configuration) rather than inherit the last job's.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    private static final String PARTNER_ID = "partner-uuid";

    @Test
    @Config(instrumentedPackages = "jobs.e1")
    public void e1_createRoomSharesTheCodeAndThePartnerJoinsIntoTheChat() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            Activity chat = openChatAsOwner(start, main, partner);

            assertTrue(partner.appUser, partner.appUser.contains("\"nick\":\"Tester\""));
            assertTrue(FromStart.texts(chat.getWindow().getDecorView()).contains("Robin"));
        }
    }

    @Test
    @Config(instrumentedPackages = "jobs.e2")
    public void e2_joinWithTheCodeRefusesAWrongOneAndOpensThePartnersChat() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            partner.send("create", new JSONObject().put("room", "24680"));
            partner.hear("yes");
            start.view(main, "secretTalkBox").performClick();
            FromStart.idle(1);

            enterCode(start, main, "13579");
            await(() -> main.getString(com.v.magicmotion.R.string.im_invite_code_invalid).equals(ShadowToast.getTextOfLatestToast()));

            Thread.sleep(350);
            enterCode(start, main, "24680");
            String request = partner.hear("reqId");
            assertTrue(request, request.contains("\"nick\":\"Tester\""));
            partner.send("data", new JSONObject().put("userId", PARTNER_ID).put("nick", "Robin").put("avatar", ""));
            Intent chat = start.waitForNext(15);
            assertNotNull("the chat did not open", chat);
            assertEquals(PARTNER_ID, chat.getStringExtra("targetId"));
            assertTrue(FromStart.texts(start.open(chat).getWindow().getDecorView()).contains("Robin"));
        }
    }

    @Test
    @Config(instrumentedPackages = "jobs.e3")
    public void e3_chatAndEachSidesToyFollowsTheOther() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            Activity chat = openChatAsOwner(start, main, partner);

            // Chat both ways through the IM service.
            partner.im.sendMessage(Message.obtain(partner.appId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain("hello from Robin")), null);
            ((EditText) start.view(chat, "edit_btn")).setText("hello from Tester");
            start.view(chat, "input_panel_send_btn").performClick();
            FromStart.idle(1);
            assertTrue(FromStart.texts(chat.getWindow().getDecorView()).contains("hello from Robin"));
            assertEquals("hello from Tester", ((TextMessage) partner.im.getHistoryMessages(
                    Conversation.ConversationType.PRIVATE, partner.appId()).get(0).getContent()).getContent());

            // The partner's level reaches the app's toy.
            partner.send("action", new JSONObject().put("motor_level", "60"));
            await(() -> start.toy.motor[0] > 0);
            System.out.println("toy: " + start.toy.motor[0] + " " + start.toy.level[0]);

            // Squeezing the app's toy drives the partner's.
            start.toy.sendPressure(40000, 40000);
            System.out.println("partner: " + partner.hear("motor_level"));
        }
    }

    // ---- the partner and the room ----

    /** The partner: a socket.io client in the room (what the room sends it is queued) and an IM user. */
    private static final class Partner implements AutoCloseable {
        final Socket socket;
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        final RongIMClient im = new RongIMClient();
        String appUser;

        Partner(FromStart start) throws Exception {
            // The app's room address: a setting pointing at this run's room server stand-in.
            start.app.getSharedPreferences("url_config", Context.MODE_PRIVATE).edit()
                    .putString("remote_control", start.room.getUrl()).commit();
            socket = IO.socket(start.room.getUrl());
            socket.on("result", args -> heard.add(String.valueOf(args[0])));
            socket.on("response", args -> heard.add(String.valueOf(args[0])));
            socket.connect();
            im.connect(PARTNER_ID, null);
        }

        void send(String event, JSONObject data) {
            socket.emit(event, data);
        }

        /** Waits (letting the app run) until the partner hears a message holding the text. */
        String hear(String text) throws InterruptedException {
            for (int i = 0; i < 150; i++) {
                String line = heard.poll(100, TimeUnit.MILLISECONDS);
                if (line != null && line.contains(text)) return line;
                FromStart.idle(0);
            }
            throw new AssertionError("the partner never heard " + text);
        }

        String appId() throws Exception {
            return new JSONObject(appUser).getString("userId");
        }

        @Override
        public void close() {
            socket.close();
            im.logout();
        }
    }

    /** Opens the secret talk page, sends the invitation; the partner joins with the code shown. */
    private Activity openChatAsOwner(FromStart start, MainActivity2 main, Partner partner) throws Exception {
        start.view(main, "secretTalkBox").performClick();
        FromStart.idle(1);
        start.view(main, "send_invitationCode_bt").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("ShareDialog"));
        Dialog share = ShadowDialog.getLatestDialog();
        String code = ((TextView) share.findViewById(id(main, "tvRoomId"))).getText().toString();
        assertTrue(code, code.matches("\\d{5}"));

        partner.send("join", new JSONObject().put("room", code));
        partner.hear("room enter success");
        partner.send("action", new JSONObject().put("reqId", PARTNER_ID).put("nick", "Robin").put("avatar", ""));
        partner.appUser = partner.hear("userId");
        Intent chat = start.waitForNext(15);
        assertNotNull("the chat did not open", chat);
        return start.open(chat);
    }

    /** The page's "enter" button, the code typed into the dialog, and its enter button. */
    private void enterCode(FromStart start, MainActivity2 main, String code) throws Exception {
        start.view(main, "enter_bt").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("PasswordDialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id(main, "passwordInputView"))).setText(code);
        dialog.findViewById(id(main, "dialog_enter_bt")).performClick();
        FromStart.idle(1);
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            FromStart.idle(0);
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
