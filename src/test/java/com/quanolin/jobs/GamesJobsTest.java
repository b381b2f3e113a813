/*
 * Robolectric tests of the three game tiles, each reached from the main menu through openGame,
 * which relies on PlayJobsTest.menu and PlayJobsTest.id. d1 and d2 feed touch and accelerometer
 * input into a game and read the result from start.toy.motor[0]. The d3 tests invite a partner:
 * the first copies the room link and then joins through a socket to start.game's port. That
 * partner sends a motor level, which must reach the toy. The second runs with no toy connected and
 * expects a prompt to connect one.
 */
package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The games (jobs D1-D3): from the main screen's menu, the games page, with the toy connected. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {

    @Test
    public void d1_drumHitVibratesTheToy() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            Activity drums = openGame(start, main, 0);
            View pad = drums.findViewById(PlayJobsTest.id(drums, "basedrum"));
            // Pressed at (10, 10) inside the pad and held; there is no release until after the
            // first check.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            FromStart.idle(0);
            assertEquals("the bass drum held at no pressure", 30, start.toy.motor[0]);
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
            FromStart.idle(1);
            // According to the assertion messages, 1 means the motor is off, while 30 was the held
            // bass drum.
            assertEquals("the toy's off once let go", 1, start.toy.motor[0]);
        }
    }

    @Test
    public void d2_phoneMotionSetsProgressAndVibration() throws Exception {
        try (FromStart start = new FromStart()) {
            // The accelerometer is registered before start.main(), so the game finds a sensor when
            // it opens.
            SensorManager sensors = (SensorManager) start.app.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(accelerometer);
            MainActivity2 main = start.main();
            start.connectToy(main);
            Activity game = openGame(start, main, 1);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0f, 9.8f, 0f}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{4f, 9.8f, 0f}).build()); // a swing of the phone
            FromStart.idle(1);
            assertTrue(((ProgressBar) start.view(game, "progressBarSensor")).getProgress() > 0);
            // More than 1, because 1 reads as off in d1.
            assertTrue("the motion reaches the toy", start.toy.motor[0] > 1);
        }
    }

    @Test
    public void d3_browserPartnerJoinsTheRoomAndDrivesTheToy() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            Activity detail = openGame(start, main, 2);
            start.view(detail, "invite").performClick();
            FromStart.idle(1);
            Activity room = start.open(start.nextStarted());
            TextView invite = (TextView) start.view(room, "invite");
            // The room counts as open once the waiting spinner is INVISIBLE; invite is clicked
            // only after that.
            FromStart.waitFor(() -> start.view(room, "waiting").getVisibility() == View.INVISIBLE); // the room is open: no more spinner
            invite.performClick(); // the share dialog
            FromStart.idle(1);
            RecyclerView platforms = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(PlayJobsTest.id(room, "rvGame"));
            // Scrolling to position 4 and laying out again makes the copy-link item a child that
            // the loop below can find.
            platforms.scrollToPosition(4);
            FromStart.layout(platforms);
            String copy = room.getString(PlayJobsTest.id(room, "share_item_copy_link", "string"));
            for (int i = 0; i < platforms.getChildCount(); i++) {
                if (FromStart.texts(platforms.getChildAt(i)).contains(copy)) platforms.getChildAt(i).performClick(); // copy the link
            }
            // Copying starts a screen that must already be finishing when it is opened;
            // waitForNext polls up to 5 for it.
            assertTrue("the copy's screen closes at once", start.open(start.waitForNext(5)).isFinishing());
            ClipboardManager clipboard = (ClipboardManager) start.app.getSystemService(Context.CLIPBOARD_SERVICE);
            String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(link, link.contains("?n="));

            try (Socket player = new Socket("127.0.0.1", start.game.getPort())) { // the partner's browser
                PrintWriter out = new PrintWriter(player.getOutputStream(), true);
                BufferedReader in = new BufferedReader(new InputStreamReader(player.getInputStream()));
                // Sends "j=" followed by the text after "?n=", so a link ending in "?n=abc" gives
                // "j=abc".
                out.println("j=" + link.substring(link.indexOf("?n=") + 3));
                assertEquals("{\"result\":\"success\"}", in.readLine());
                // The invite button's label changes to the disconnect text once the partner has
                // joined.
                FromStart.waitFor(() -> room.getString(PlayJobsTest.id(room, "game_disconnect", "string")).contentEquals(invite.getText()));
                View strength = start.view(room, "strength");
                FromStart.layout(strength);
                // Sets the own strength at 80 percent of the bar before the partner sends a level.
                slide(strength, 0.8f); // the own strength for the partner's levels
                // The level is sent as a JSON string; the toy must then run above off.
                out.println("{\"motor_level\":\"90\"}");
                FromStart.waitFor(() -> start.toy.motor[0] > 1);
            }
        }
    }

    @Test
    public void d3_inviteWithoutAToyAsksToConnectIt() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            Activity detail = openGame(start, main, 2);
            start.view(detail, "invite").performClick();
            FromStart.idle(1);
            assertTrue(FromStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(detail.getString(PlayJobsTest.id(detail, "game_connect_device_tip", "string"))));
            // A null next intent means nothing was started.
            assertEquals("no game room opens", null, start.nextStarted());
        }
    }

    /** The games page from the menu, then the game's tile: the screen it opens. */
    private static Activity openGame(FromStart start, MainActivity2 main, int tile) throws Exception {
        PlayJobsTest.menu(start, main, "gameBox");
        RecyclerView games = (RecyclerView) start.view(main, "rvGame");
        FromStart.layout(games);
        games.getChildAt(tile).performClick();
        FromStart.idle(1);
        Activity game = start.open(start.nextStarted());
        assertNotNull(game);
        return game;
    }

    /**
     * Down, move and up at the same x, 50 ms apart. The bar must be laid out first, since zero
     * width would put every touch at x 0.
     */
    private static void slide(View bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
