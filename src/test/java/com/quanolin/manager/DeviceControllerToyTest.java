package com.quanolin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.quanolin.BleController;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.vtble.ToyConstants;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTAlarm;
import com.quanolin.vtble.VTDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import toystandin.ToyBench;
import toystandin.ToyStandIn;

import v2.AlarmSettings;

/**
 * DeviceController as the pages use it, joined to the toy stand-in through BleController and BleManager.
 * To move into src/test/java once SocketManager (account area) and KegelBleManager (kegel area) compile.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerToyTest {

    private Application app;
    private DeviceController controller;
    private ToyStandIn toy;

    @Before
    public void setUp() throws Exception {
        // fresh singletons: DeviceHelper keeps the preferences of the app it was first used with
        for (Class<?> c : new Class<?>[]{BleController.class, DeviceController.class, DeviceHelper.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        ToyBench.bluetooth(true);
        controller = DeviceController.getInstance();
        controller.init(app);
        toy = new ToyStandIn("C0:11:22:33:44:88", "SMV05", 1, 2, 32, ToyConstants.MODEL_FLAG_LIGHT);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private boolean broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    private void connect() {
        controller.startScan(10);
        ToyBench.advertise(toy);
        controller.stopScan();
        controller.startConn(toy.address);
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void bleEventsReachDeviceControllerAndTheToyIsBound() {
        assertTrue(broadcast(Constants.ACTION_BLE_INITED));
        assertFalse(controller.hasDevice());

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(Duration.ofMillis(100));
        assertTrue(broadcast(Constants.ACTION_BLE_OPEN));

        List<String> events = new ArrayList<>();
        controller.addOnDeviceListener(new DeviceListener() {
            @Override public void onScanStart() { }
            @Override public void onScanStop() { events.add("scanStop"); }
            @Override public void onDeviceFound(VTDevice device) { events.add("found " + device.getAddress()); }
            @Override public void onDeviceConnected(VTDevice device) { events.add("connected"); }
            @Override public void onDeviceReset() { }
            @Override public void onDeviceDisconnected(VTDevice device) { events.add("disconnected"); }
        });
        connect();
        assertTrue(controller.isConnected());
        assertTrue(events.contains("connected"));
        assertTrue(broadcast(Constants.ACTION_DEVICE_SERVICE_DISCOVERED));
        assertTrue(controller.hasDevice());
        assertEquals(toy.address, controller.getDeviceAddress());
    }

    @Test
    public void theToysButtonBecomesTheBroadcastThePagesListenTo() {
        connect();
        toy.alarm.pressButton();
        idle(Duration.ofMillis(100));
        assertTrue(broadcast(Constants.ACTION_DTOS_BUTTON1_CLICK));
    }

    @Test
    public void anAlarmSetThroughDeviceControllerIsReadBackFromTheToy() {
        connect();
        ((ToyDevice) BleController.getInstance().getDevice()).setAlarmVersion(true, ToyDevice.AlarmVersion.VERSION_1);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        controller.setAlarm1(new VTAlarm().setC(at).setRing(2).setWk_time(30).setOpen(true).setRepeat_time(5));
        idle(Duration.ofMillis(200));

        // forget the phone's copy: what follows comes from the toy's own state
        AlarmSettings.getInstance().saveAlarmData(new AlarmData(null, 1, 30, false, 5));
        controller.readAlarm();
        idle(Duration.ofMillis(200));

        assertTrue(broadcast(Constants.ACTION_ALARM_READ));
        AlarmData read = new Gson().fromJson(AlarmSettings.getInstance().getAlarmJson(), AlarmData.class);
        assertTrue(read.isHasAlarm());
        assertEquals(at.get(Calendar.HOUR_OF_DAY), read.getReadAlarm().getHour());
        assertEquals(at.get(Calendar.MINUTE), read.getReadAlarm().getMinute());
        assertEquals(2, read.getRing());
    }
}
