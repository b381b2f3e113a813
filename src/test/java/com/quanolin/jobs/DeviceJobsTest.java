/*
 * Binds and drives toys through the main screen: FromStart connects either its own toy or a
 * ToyStandIn built for a given model, and the tests click through the menus and read the toy's
 * state back, mostly its output in motor[0]. Tests that connect with connectToy(main) reach that
 * toy through start.toy, and the others keep their own reference. Sliders are moved by synthetic
 * touch events in drag, phone tilt comes from accelerometer events sent to the registered
 * listeners in phoneZ, and field reads a view's private state by reflection.
 */
package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.SeekBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.quanolin.widget.dialogfragment.ChooseDeviceDialog;
import com.quanolin.widget.floatview.EidolonFloatView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import toystandin.ToyBench;
import toystandin.ToyStandIn;

/** The device jobs (jobs.md B1-B8), each from the launcher as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void b1_bindingTheToyShowsItConnectedWithTheMenuForItsModelAndItReconnects() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            assertEquals(View.GONE, start.view(main, "connectDevice").getVisibility());
            assertEquals(View.VISIBLE, start.view(main, "connectSuccess").getVisibility());
            PopupWindow tip = shadowOf(start.app).getLatestPopupWindow();
            // texts of the popup's content view must equal the success string exactly, so the
            // popup holds that text and nothing else.
            assertEquals(main.getString(com.v.magicmotion.R.string.device_connect_success), FromStart.texts(tip.getContentView()));
            // an SMV05 (subtype 32): the training page, no alarm, terminator, kegel, dream or surround
            assertEquals(View.VISIBLE, start.view(main, "trainingBox").getVisibility());
            for (String box : new String[]{"alarmBox", "terminatorBox", "kegelBox", "dreamBox", "surroundBox"}) {
                // Each box is named in the assertion message, so a failure shows which one is
                // visible.
                assertEquals(box, View.GONE, start.view(main, box).getVisibility());
            }
            // the toy drops the link and still advertises: the app sees the drop and finds it again by its saved address
            start.toy.dropLink();
            FromStart.idle(1);
            boolean dropSeen = false;
            for (Intent sent : shadowOf(start.app).getBroadcastIntents()) {
                // Any broadcast with the disconnected action counts, and |= keeps dropSeen true
                // once one is found.
                dropSeen |= com.quanolin.bean.Constants.ACTION_DEVICE_DISCONNECTED.equals(sent.getAction());
            }
            assertTrue("the drop was not seen", dropSeen);
            // The reconnect happens within the single idle: the controller is connected again and
            // the menu still shows success.
            assertTrue(com.quanolin.manager.DeviceController.getInstance().isConnected());
            assertEquals(View.VISIBLE, start.view(main, "connectSuccess").getVisibility());
        }
    }

    @Test
    public void b1_withBluetoothOffTheConnectButtonAsksToSwitchItOn() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // With the adapter off, the connect button asks the system to enable Bluetooth.
            ToyBench.bluetooth(false);
            start.view(main, "connectDevice").performClick();
            FromStart.idle(1);
            Intent asked = shadowOf(start.app).getNextStartedActivity();
            assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        }
    }

    @Test
    public void b2_choosingTheSmv07dOnFirstConnectShowsTheTerminatorPage() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // On this first connect an SMV07 opens a model chooser, and the terminator page stays
            // hidden until a model is picked in it.
            start.connectToy(main, new ToyStandIn("C0:11:22:33:44:07", "SMV07", 1, 2, 31, 0));
            Fragment chooser = FromStart.fragment(main, ChooseDeviceDialog.class);
            assertNotNull("the model chooser did not open", chooser);
            assertEquals(View.GONE, start.view(main, "terminatorBox").getVisibility());
            chooser.getView().findViewById(com.v.magicmotion.R.id.dante_device_box).performClick();
            FromStart.idle(1);
            assertEquals(View.VISIBLE, start.view(main, "terminatorBox").getVisibility());
        }
    }

    @Test
    public void b3_theDevicePageShowsTheToyItsLowBatteryAndSavesThePressSwitch() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            start.view(main, "connectSuccess").performClick();
            Activity device = start.open(start.waitForNext(5));
            // texts joins a view tree's strings with " | ", so the page holds just the success
            // line followed by the model name.
            assertEquals(main.getString(com.v.magicmotion.R.string.device_connect_success) + " | SMV05",
                    FromStart.texts(device.getWindow().getDecorView()));
            // A battery level of 25 must bring up the low-power tip after the looper idles.
            start.toy.setBattery(25);
            FromStart.idle(0);
            assertEquals(View.VISIBLE, start.view(device, "tvLowPowerTip").getVisibility());
            start.view(device, "press_switch").performClick();
            // One click saves the switch at once: the stored value, read with true as the
            // fallback, is then false.
            assertEquals(false, PreferenceUtils.getValue("press_switch", true));
        }
    }

    @Test
    public void b4_pressingTheToyShowsTheSensorBarWhichOpensSensorControl() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:52", "SMV45", 1, 18, 52, 0); // a pressure-sensing model
            start.connectToy(main, toy);
            // sendPressure(42, 42) must put "+42" in the sensor bar's text field, which is read by
            // reflection.
            toy.sendPressure(42, 42);
            FromStart.idle(0);
            View bar = main.findViewById(com.v.magicmotion.R.id.sensorBar);
            assertEquals("+42", field(bar, "text"));
            bar.performClick();
            assertEquals("com.quanolin.bindDevice.SensorControlActivity", start.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void b5_crazyStrengthDrivesTheToyAt120Percent() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            start.view(main, "settingBox").performClick();
            FromStart.idle(1);
            start.view(main, "strengthBox").performClick();
            FromStart.idle(1);
            // Crazy mode is picked in the strength dialog, after which a drag to 50 percent drives
            // motor 0 at 60, that is 50 * 120 / 100.
            ShadowDialog.getLatestDialog().findViewById(com.v.magicmotion.R.id.modeCrazy).performClick();
            FromStart.idle(1);
            Thread.sleep(350);
            start.view(main, "controlBox").performClick();
            start.view(main, "manual_tv").performClick();
            FromStart.idle(1);
            drag((SeekBar) start.view(main, "verticalSeekBar"), 50);
            FromStart.idle(1);
            assertEquals(60, start.toy.motor[0]);
        }
    }

    @Test
    public void b6_withPhoneFlipOnAPhoneFaceDownGivesTheToyNoOutput() throws Exception {
        try (FromStart start = new FromStart()) {
            // the phone has an accelerometer
            shadowOf((SensorManager) start.app.getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            MainActivity2 main = start.main();
            start.connectToy(main);
            start.view(main, "settingBox").performClick();
            FromStart.idle(1);
            start.view(main, "app_control").performClick();
            Activity control = start.open(start.waitForNext(5));
            RecyclerView rows = (RecyclerView) start.view(control, "rv_app_control");
            // The list is measured and laid out at 1000 by 3000 so that its rows exist as children
            // for the search below.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 3000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Only rows whose joined texts begin with the phone-flip label get their switch
                // clicked.
                if (FromStart.texts(row).startsWith(control.getString(com.v.magicmotion.R.string.setting_phone_flip))) {
                    row.findViewById(com.v.magicmotion.R.id.sw).performClick();
                }
            }
            // The control screen is finished by hand before the test goes back to the main
            // screen's manual page.
            control.finish();
            FromStart.idle(1);
            Thread.sleep(350);
            start.view(main, "controlBox").performClick();
            start.view(main, "manual_tv").performClick();
            FromStart.idle(1);
            SeekBar slider = (SeekBar) start.view(main, "verticalSeekBar");
            drag(slider, 50);
            FromStart.idle(1);
            // Face up and at normal strength, a drag to 50 percent gives exactly 50, unlike b5's
            // 60.
            assertEquals(50, start.toy.motor[0]);
            phoneZ(main, -9.8f); // face down
            drag(slider, 70);
            FromStart.idle(1);
            assertTrue("the toy runs at " + start.toy.motor[0], start.toy.motor[0] <= 1); // 1 is the toy's off
        }
    }

    @Test
    public void b7_aToyWithLightsGetsTheDualMotorFloatButton() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            // The float button is searched for only among the direct children of the content view.
            ViewGroup content = main.findViewById(android.R.id.content);
            EidolonFloatView button = null;
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof EidolonFloatView) button = (EidolonFloatView) content.getChildAt(i);
            }
            assertNotNull("no dual-motor button over the main screen", button);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }

    @Test
    public void b8_doubleClickOnTheToyPausesTheManualPageAndAClickPlaysAgain() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            start.view(main, "controlBox").performClick();
            start.view(main, "manual_tv").performClick();
            FromStart.idle(1);
            SeekBar slider = (SeekBar) start.view(main, "verticalSeekBar");
            drag(slider, 60);
            FromStart.idle(1);
            assertEquals(60, start.toy.motor[0]);
            // After pressButton(1, 2) the output stops and the slider drops to 0, and after
            // pressButton(1, 1) both return to 60, the level from before the pause.
            start.toy.pressButton(1, 2);
            FromStart.idle(0);
            assertTrue("the toy runs at " + start.toy.motor[0], start.toy.motor[0] <= 1); // 1 is the toy's off
            assertEquals(0, slider.getProgress());
            // While paused, the manual page shows the button_click_stop text.
            assertTrue(FromStart.texts(manualPage(main)).contains(main.getString(com.v.magicmotion.R.string.button_click_stop)));
            start.toy.pressButton(1, 1);
            FromStart.idle(1);
            assertEquals(60, start.toy.motor[0]);
            assertEquals(60, slider.getProgress());
        }
    }

    /** The user drags the vertical slider from the bottom to percent of its height. */
    private static void drag(SeekBar slider, int percent) {
        int h = slider.getHeight();
        // The slider fills from the bottom, so p percent is touched at h * (100 - p) / 100 from
        // the top: h = 400 gives y = 200 for 50 percent and 120 for 70.
        float y = h * (100 - percent) / 100f;
        // Down at the bottom edge (y = h), then a move and an up at the target y, with event times
        // 0, 10 and 20.
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, h, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 5, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 5, y, 0));
    }

    private static View manualPage(MainActivity2 main) {
        // Returns the ManualFragment's view, or null when the fragment manager lists none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quanolin.fragment.ManualFragment) return f.getView();
        }
        return null;
    }

    private static void phoneZ(Activity screen, float z) {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One reading is sent to every listener on the accelerometer, with x and y at 0 and only z
        // set, so -9.8 is gravity along negative z, a phone lying face down.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, z}).build());
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks from the object's class up through its superclasses, so a field declared in a
        // parent is found too, and the first class that declares the name wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Thrown when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
