package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.quanolin.manager.DeviceController;
import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.quanolin.vtble.kvdb.KvdbHelper;
import com.quanolin.vtble.kvdb.VTKvdbScript;
import com.quanolin.widget.wheelview.view.WheelView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import toystandin.ToyBench;
import toystandin.ToyStandIn;

/** The device alarm jobs (jobs.md F1-F2), each from the launcher as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    @Test
    public void f1_anAlarmSetOnTheToyShowsInTheMenuAndRingsAtItsTime() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:29", "SMV27", 1, 2, 29, 0); // an alarm model (version 1)
            start.connectToy(main, toy);
            start.view(main, "alarmBox").performClick();
            FromStart.idle(1);
            // An alarm-version-1 model gets AlarmFragment, and page fails the test when that
            // fragment is not shown.
            View page = page(main, com.quanolin.alarm.ui.AlarmFragment.class);
            Calendar at = Calendar.getInstance();
            // Calendar.add rolls the hour and day over, so 21:58 gives 22:00 and 23:59 gives
            // 00:01.
            at.add(Calendar.MINUTE, 2);
            turn(page.findViewById(com.v.magicmotion.R.id.alarm_hour), at.get(Calendar.HOUR_OF_DAY));
            turn(page.findViewById(com.v.magicmotion.R.id.alarm_minutes), at.get(Calendar.MINUTE));
            page.findViewById(com.v.magicmotion.R.id.bt_save).performClick();
            FromStart.idle(2);
            assertTrue(FromStart.texts(page).contains(main.getString(com.v.magicmotion.R.string.alarm_status_success)));
            TextView menuTime = (TextView) start.view(main, "alarm_time");
            // The menu shows the set time as two-digit hour and minute, so 7:05 reads 07:05.
            assertEquals(String.format(Locale.ROOT, "%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)), menuTime.getText().toString());
            assertEquals(View.VISIBLE, menuTime.getVisibility());
            // Three minutes of idling moves Robolectric's clock past an alarm set two minutes
            // ahead, with a minute to spare.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
            assertTrue("the toy does not ring", toy.alarm.isRinging());
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue("no alarm-coming sheet", sheet instanceof com.quanolin.widget.alarm.AlarmCommingDialog && sheet.isShowing());
        }
    }

    @Test
    public void f2_aDtosAlarmCountsDownInTheMenuAndTheToysButtonStopsTheRing() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:54", "SMV27", 1, 18, 54, 0); // a DTOS model (alarm version 3)
            // the toy holds its factory scripts: ten rings
            toy.kvdb = KvdbHelper.buildWriteScript(Collections.singletonList(new VTKvdbScript("key0_size", "10")), toy.kvdbStartAddress);
            start.connectToy(main, toy);
            start.view(main, "alarmBox").performClick();
            FromStart.idle(1);
            // An alarm-version-3 model gets AlarmFragment2 instead of AlarmFragment.
            View page = page(main, com.quanolin.alarmdtos.AlarmFragment2.class);
            FromStart.idle(3); // the page reads the alarm scripts from the toy
            Calendar at = Calendar.getInstance();
            at.add(Calendar.MINUTE, 2);
            turn(page.findViewById(com.v.magicmotion.R.id.alarm_hour), at.get(Calendar.HOUR_OF_DAY));
            turn(page.findViewById(com.v.magicmotion.R.id.alarm_minutes), at.get(Calendar.MINUTE));
            page.findViewById(com.v.magicmotion.R.id.bt_save).performClick();
            FromStart.idle(2);
            assertTrue(FromStart.texts(page).contains(main.getString(com.v.magicmotion.R.string.alarm_status_success)));
            TextView menuTime = (TextView) start.view(main, "alarm_time");
            assertEquals(View.VISIBLE, menuTime.getVisibility());
            // This model's menu shows a countdown as hh:mm:ss, and with the alarm two minutes out
            // it must read 00:00, 00:01 or 00:02 followed by any seconds.
            assertTrue("menu shows " + menuTime.getText(), menuTime.getText().toString().matches("00:0[0-2]:\\d\\d"));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
            assertTrue("the toy does not ring", toy.alarm.isRinging());
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue("no alarm-coming sheet", sheet instanceof com.quanolin.widget.alarm.AlarmCommingDialog && sheet.isShowing());
            // The toy's own button stops the ring, and the app closes the alarm-coming dialog in
            // answer.
            toy.alarm.pressButton();
            FromStart.idle(1);
            assertFalse(toy.alarm.isRinging());
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void f_theAlarmEntryWithTheToyOffAsksToConnectIt() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:29", "SMV27", 1, 2, 29, 0); // an alarm model
            start.connectToy(main, toy);
            // Powering the toy off after it connected makes the alarm entry show the connect tips
            // instead of the page.
            toy.powerOff();
            FromStart.idle(1);
            start.view(main, "alarmBox").performClick();
            FromStart.idle(1);
            Dialog tips = ShadowDialog.getLatestDialog();
            assertTrue("no connect tips", tips instanceof com.quanolin.widget.bottomdialog.AlarmConnectTipsDialog && tips.isShowing());
            // The positive button starts BindDeviceActivity, whose intent is read before the
            // screen is opened.
            tips.findViewById(com.v.magicmotion.R.id.tvDialogPositive).performClick();
            FromStart.idle(1);
            Intent bind = start.nextStarted();
            assertEquals("com.quanolin.bindDevice.BindDeviceActivity", bind.getComponent().getClassName());

            // Bluetooth is off when the screen opens; once the BLE stack reports ready, the screen scans.
            ToyBench.bluetooth(false);
            start.open(bind);
            ToyBench.bluetooth(true);
            // onSdkReady is called by hand to report the BLE stack ready once Bluetooth is back
            // on.
            DeviceController.getInstance().onSdkReady();
            FromStart.idle(1);
            // the toy stack scans, or refuses with its notice after five scans in half a minute
            assertTrue("no scan", DeviceController.getInstance().isScanning() || main.getString(com.v.magicmotion.R.string.scan_frequently)
                    .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
    }

    private static View page(MainActivity2 main, Class<?> type) {
        // Returns the view of the first fragment of the given class on the main screen, and fails
        // the test when none is shown.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The user turns a time wheel to the row with that value (rows are 00..23 or 00..59). */
    private static void turn(WheelView wheel, int value) throws Exception {
        // The row height is set by reflection only when measuring gave 0, so any measured height
        // is used as it is.
        if (wheel.getItemHeight() == 0) {
            // Robolectric measures text with no height; a phone gives each row about 50 px
            Field height = WheelView.class.getDeclaredField("itemHeight");
            height.setAccessible(true);
            height.setFloat(wheel, 50f);
        }
        // The offset is the rows to move times the row height: from an initial row of 5 to 22 at
        // 50 px a row gives (22 - 5) * 50 = 850.
        wheel.setTotalScrollY((value - wheel.getInitPosition()) * wheel.getItemHeight());
        // onScrollFinished is called so that the wheel acts on the new offset as it does at the
        // end of a user's scroll.
        wheel.onScrollFinished();
    }

}
