package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.quanolin.secretTalk.msg.AlarmCardMessage;
import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;

import com.quanolin.vtble.BleConfig;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;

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
    public void e1_createRoomSharesTheCodeAndThePartnerJoinsIntoTheChat() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            Activity chat = openChatAsOwner(start, main, partner);

            assertTrue(partner.appUser, partner.appUser.contains("\"nick\":\"Tester\""));
            assertTrue(FromStart.texts(chat.getWindow().getDecorView()).contains("Robin"));
        }
    }

    @Test
    public void e2_joinWithTheCodeRefusesAWrongOneAndOpensThePartnersChat() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            partnersRoomAndThePage(start, main, partner);

            enterCode(start, main, "13579");
            await(() -> main.getString(com.v.magicmotion.R.string.im_invite_code_invalid).equals(ShadowToast.getTextOfLatestToast()));

            Thread.sleep(350);
            Activity chat = joinPartnersRoom(start, main, partner);
            assertTrue(FromStart.texts(chat.getWindow().getDecorView()).contains("Robin"));

            // The partner closes the room: the chat says so, and the notice's button closes the chat.
            partner.send("close", new JSONObject().put("room", "24680"));
            await(() -> ShadowDialog.getLatestDialog() instanceof com.quanolin.widget.dialog.CustomDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog left = ShadowDialog.getLatestDialog();
            assertTrue(FromStart.texts(left.getWindow().getDecorView()).contains(chat.getString(com.v.magicmotion.R.string.im_partner_left)));
            left.findViewById(id(chat, "negativeButton")).performClick();
            await(chat::isFinishing);
        }
    }

    @Test
    public void e3_chatBothWaysAndThePartnersLevelDrivesTheToy() throws Exception {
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
            java.util.List<Message> heard = partner.im.getHistoryMessages(Conversation.ConversationType.PRIVATE, partner.appId());
            assertEquals("hello from Tester", ((TextMessage) heard.get(heard.size() - 1).getContent()).getContent());

            // The partner's level reaches the app's toy (this toy has no pressure sensor to send one back;
            // the app's own levels reach the partner from the remote modes, e4).
            partner.send("action", new JSONObject().put("motor_level", "60"));
            await(() -> start.toy.motor[0] == 60);
        }
    }

    @Test
    public void e4_aSceneChosenInTheRemoteModesPlaysToThePartner() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            partnersRoomAndThePage(start, main, partner);
            Activity chat = joinPartnersRoom(start, main, partner);

            start.view(chat, "extension_view").performClick();
            Activity modes = start.open(start.waitForNext(5));
            start.view(modes, "menu_scence").performClick();
            FromStart.idle(1);
            androidx.recyclerview.widget.RecyclerView scenes = (androidx.recyclerview.widget.RecyclerView) start.view(modes, "rv_scence");
            scenes.findViewHolderForAdapterPosition(1).itemView.performClick();

            // The partner's screen learns the mode and scene played; the levels of that scene follow.
            String mode = partner.hear("\"sub_mode\":1");
            assertTrue(mode, mode.contains("\"is_play\":true") && mode.contains("\"mode\":2"));
            partner.hear("\"motor_level\":\"[1-9]");

            // The toy's button moves on to the next scene, which the player then plays.
            start.toy.pressButton(1, 1);
            FromStart.idle(1);
            assertEquals(2, com.quanolin.secretTalk.player.PlayerManager.getInstance().getMode().getIndex());
        }
    }

    @Test
    public void e5_partnersAlarmCardIsAcceptedSetOnTheToyAndConfirmed() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            Activity chat = openChatAsOwner(start, main, partner);
            Calendar at = Calendar.getInstance();
            at.add(Calendar.HOUR_OF_DAY, 2);
            AlarmCardMessage card = AlarmCardMessage.obtain(String.valueOf(at.getTimeInMillis() / 1000), 1);
            partner.im.sendMessage(Message.obtain(partner.appId(), Conversation.ConversationType.PRIVATE, card), null);
            FromStart.idle(1);

            lastRow(start, chat).findViewById(id(chat, "rc_content")).performClick();
            FromStart.idle(1);
            Dialog accept = ShadowDialog.getLatestDialog();
            assertEquals("AlarmCardOpenDialog", accept.getClass().getSimpleName());
            accept.findViewById(id(chat, "alarm_yes")).performClick();

            String ok = partner.hear("alarm_receive_ok");
            assertTrue(ok, ok.contains(card.getMsgId()));
            boolean set = false;
            for (byte[] w : start.toy.writesTo(BleConfig.UUID_COMMAND_RESPONSE)) {
                set |= w.length == 12 && w[0] == 3 && w[5] == at.get(Calendar.HOUR_OF_DAY) && w[6] == at.get(Calendar.MINUTE);
            }
            assertTrue("the alarm was not set on the toy", set);
            assertTrue(FromStart.texts(lastRow(start, chat)).contains(chat.getString(com.v.magicmotion.R.string.already_receive)));
        }
    }

    @Test
    public void e6_reportThePartnerFromTheirProfileWithAPhoto() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            Activity chat = openChatAsOwner(start, main, partner);
            partner.im.sendMessage(Message.obtain(partner.appId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi")), null);
            FromStart.idle(1);

            lastRow(start, chat).findViewById(id(chat, "rc_left_portrait")).performClick();
            Activity profile = start.open(start.waitForNext(5));
            assertTrue(FromStart.texts(profile.getWindow().getDecorView()).contains("Robin"));
            start.view(profile, "right_img").performClick();
            FromStart.idle(1);
            Dialog reasons = ShadowDialog.getLatestDialog();
            reasons.findViewById(id(chat, "tv_report")).performClick();
            android.view.ViewGroup list = reasons.findViewById(id(chat, "ll_report"));
            list.getChildAt(0).performClick();
            Activity report = start.open(start.waitForNext(5));

            ((EditText) start.view(report, "et_content")).setText("rude words");
            androidx.recyclerview.widget.RecyclerView photos = (androidx.recyclerview.widget.RecyclerView) start.view(report, "rvPhoto");
            photos.findViewHolderForAdapterPosition(0).itemView.performClick();
            FromStart.idle(1);
            android.widget.ListView sources = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1); // the gallery
            FromStart.idle(1);
            Intent picker = start.nextStarted();
            File photo = File.createTempFile("shot", ".png");
            java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
            media.setCompressPath(photo.getPath());
            java.util.ArrayList<LocalMedia> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(media));
            shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
            Thread.sleep(350);
            start.view(report, "tvSubmit").performClick();

            AccountRoutes server = AccountRoutes.of(start.server);
            await(() -> !server.reports.isEmpty());
            java.util.Map<String, String> stored = server.reports.get(0);
            assertEquals("rude words", stored.get("desc"));
            assertTrue(stored.toString(), stored.get("url").startsWith(start.server.baseUrl() + "files/pic/"));
            await(report::isFinishing);
        }
    }

    @Test
    public void e7_afterARestartTheAppRejoinsItsRoomAndTheChat() throws Exception {
        try (FromStart start = new FromStart(); Partner partner = new Partner(start)) {
            MainActivity2 main = start.main();
            Activity chat = openChatAsOwner(start, main, partner);
            // The process ends with the chat open (its room client and IM connection end with it); the
            // launcher brings the task back, whose chat screen restores from its saved state.
            android.os.Bundle saved = new android.os.Bundle();
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(chat, saved);
            FromStart.endProcess();
            start.open(chat.getIntent(), saved, 0);
            Activity again = start.open(start.waitForNext(5));
            start.view(again, "secretTalkBox").performClick();

            partner.hear("someone reentered");
            Intent back = start.waitForNext(15);
            assertNotNull("the chat did not open again", back);
            assertEquals(PARTNER_ID, back.getStringExtra("targetId"));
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
            // Straight on WebSocket, as the room server's clients are once upgraded: starting on long
            // polling, the partner's first message now and then never reached the room.
            IO.Options options = new IO.Options();
            options.transports = new String[] {io.socket.engineio.client.transports.WebSocket.NAME};
            socket = IO.socket(start.room.getUrl(), options);
            socket.on("result", args -> heard.add(String.valueOf(args[0])));
            socket.on("response", args -> heard.add(String.valueOf(args[0])));
            socket.connect();
            im.connect(PARTNER_ID, null);
        }

        void send(String event, JSONObject data) {
            socket.emit(event, data);
        }

        /** Waits (letting the app run) until the partner hears a message holding the pattern. */
        String hear(String pattern) throws InterruptedException {
            java.util.regex.Pattern wanted = java.util.regex.Pattern.compile(pattern);
            for (int i = 0; i < 300; i++) {
                String line = heard.poll(100, TimeUnit.MILLISECONDS);
                if (line != null && wanted.matcher(line).find()) return line;
                FromStart.idle(0);
            }
            throw new AssertionError("the partner never heard " + pattern);
        }

        String appId() throws Exception {
            return new JSONObject(appUser).getString("userId");
        }

        @Override
        public void close() {
            com.quanolin.socket.SocketManager.getInstance().disconnectSocketIO(); // the app's process ends too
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

    /** The partner makes a room (code 24680); the app's user opens the secret talk page. */
    private void partnersRoomAndThePage(FromStart start, MainActivity2 main, Partner partner) throws Exception {
        partner.send("create", new JSONObject().put("room", "24680"));
        partner.hear("yes");
        start.view(main, "secretTalkBox").performClick();
        FromStart.idle(1);
    }

    /** The app joins with the partner's code; the partner answers the app's request with its IM user. */
    private Activity joinPartnersRoom(FromStart start, MainActivity2 main, Partner partner) throws Exception {
        enterCode(start, main, "24680");
        String request = partner.hear("reqId");
        assertTrue(request, request.contains("\"nick\":\"Tester\""));
        partner.appUser = request.replace("reqId", "userId");
        partner.send("data", new JSONObject().put("userId", PARTNER_ID).put("nick", "Robin").put("avatar", ""));
        Intent chat = start.waitForNext(15);
        assertNotNull("the chat did not open", chat);
        assertEquals(PARTNER_ID, chat.getStringExtra("targetId"));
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

    /** The last row of the chat's message list, laid out. */
    private View lastRow(FromStart start, Activity chat) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) start.view(chat, "rc_message_list");
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /** Lets the app, the room and the IM threads run until the condition holds, up to a minute on a loaded machine. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            FromStart.idle(0);
            Thread.sleep(100);
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
