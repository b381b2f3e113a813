/*
 * Drives the alarm commands of a connected ToyDevice against a ToyStandIn whose alarm part, an
 * AlarmResponder, answers them, and collects the replies as JSON events through a data listener.
 * setUp resets the BleController singleton, scans, advertises the toy and connects, then clears
 * the collected JSON so that each test sees only its own replies. Each test sends a command, idles
 * the Robolectric main looper until the reply arrives, and takes the newest reply of the expected
 * cmd with last(). The tests cover version 1 set, read, test and close, version 2 ring upload and
 * test ring, and version 3 settings read from the device store.
 */
package com.quanolin.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.quanolin.BleController;
import com.quanolin.CommandCodes;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarmdtos.AlarmPreferences;
import com.quanolin.alarmdtos.ProgressResponse;
import com.quanolin.vtble.BleConfig;
import com.quanolin.vtble.ToyConstants;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTAlarm;
import com.quanolin.vtble.kvdb.KvdbHelper;
import com.quanolin.vtble.kvdb.VTKvdbScript;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import toy.AlarmResponder;
import toystandin.ToyBench;
import toystandin.ToyStandIn;

import v2.AlarmSettings;

/** The device alarm on a connected toy stand-in: ToyCommandHandler's alarm packets and replies, read as the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class ToyAlarmTest {

    /**
     * Every JSON event value received, for any address, in arrival order; last() searches it from
     * the end.
     */
    private final List<String> json = new ArrayList<>();
    private final ToyDevice.DataListener data = new ToyDevice.DataListener() {
        @Override public void onJsonEvent(String address, String value) { json.add(value); }
    };
    private BleController controller;
    private ToyStandIn toy;
    private AlarmResponder alarm;
    private ToyDevice device;

    @Before
    public void setUp() throws Exception {
        // Clearing the private static instance field by reflection makes getInstance() build a
        // fresh controller for each test, so listeners and connection state from an earlier test
        // do not carry over.
        java.lang.reflect.Field instance = BleController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ToyBench.bluetooth(true);
        controller = BleController.getInstance();
        controller.addDataListener(data);
        controller.init(RuntimeEnvironment.getApplication());
        controller.setScanOnly(true);

        toy = new ToyStandIn("C0:11:22:33:44:77", "SMV05", 1, 2, 32, ToyConstants.MODEL_FLAG_LIGHT);
        alarm = toy.alarm;
        // the storage reads go to the alarm part's store here (the v3 scripts it holds)
        toy.onWrite(BleConfig.UUID_KVDB, (t, v) -> alarm.onWrite(AlarmResponder.Channel.KVDB, v));
        // The toy is advertised between startScan and stopScan so the scan sees it before the
        // connect by its address.
        controller.startScan(10, CommandCodes.buildDeviceList());
        ToyBench.advertise(toy);
        controller.stopScan();
        controller.startConnect(toy.address);
        // One second of main looper time lets the connection finish before getDevice() is read.
        idle(Duration.ofSeconds(1));
        device = (ToyDevice) controller.getDevice();
        // Drops the events produced while connecting, so last() finds only replies to the test's
        // own commands.
        json.clear();
    }

    @After
    public void tearDown() {
        controller.removeDataListener(data);
        controller.disconnect();
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The last reply with this cmd, read into the app's bean. */
    private AlarmData last(int cmd) {
        // Matching "cmd":N followed by a comma or a closing brace keeps cmd 34 from matching cmd
        // 3; null comes back when no reply has that cmd.
        for (int i = json.size() - 1; i >= 0; i--) {
            if (json.get(i).contains("\"cmd\":" + cmd + ",") || json.get(i).contains("\"cmd\":" + cmd + "}")) {
                return new Gson().fromJson(json.get(i), AlarmData.class);
            }
        }
        return null;
    }

    /**
     * The alarm time is now plus the given minutes with seconds zeroed, with ring 3, wk_time 30,
     * open and repeat 5; the v1 test reads the hour, minute, month, ring and repeat back.
     */
    private static VTAlarm alarmIn(int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        at.set(Calendar.SECOND, 0);
        return new VTAlarm().setC(at).setRing(3).setWk_time(30).setOpen(true).setRepeat_time(5);
    }

    @Test
    public void v1AlarmIsSetReadBackTestedRingsAndIsClosed() {
        device.setAlarmVersion(true, ToyDevice.AlarmVersion.VERSION_1);
        VTAlarm set = alarmIn(10);
        device.onDeprecatedAlarm(set);
        idle(Duration.ofMillis(200));
        // A cmd 3 reply answers setting the alarm; below, cmd 4 answers the read and cmd 6 the
        // test ring.
        AlarmData reply = last(3);
        assertTrue(reply.isSetAlarm());
        assertTrue(reply.isAlarmOpen());
        assertTrue(reply.isRepeatOpen());

        device.onEmptyEventTwo();
        idle(Duration.ofMillis(200));
        AlarmData read = last(4);
        assertTrue(read.isHasAlarm());
        assertEquals(set.getC().get(Calendar.HOUR_OF_DAY), read.getReadAlarm().getHour());
        assertEquals(set.getC().get(Calendar.MINUTE), read.getReadAlarm().getMinute());
        // The month read back is one-based while Calendar.MONTH is zero-based, hence the +1.
        assertEquals(set.getC().get(Calendar.MONTH) + 1, read.getReadAlarm().getMonth());
        assertEquals(3, read.getRing());
        assertEquals(5, read.getRepeat_time());

        device.onDeprecatedOffset(3);
        idle(Duration.ofMillis(200));
        assertTrue(last(6).isTestAlarm());

        // Closing is expected to come back as a set reply (cmd 3) with the alarm off, and a later
        // read must then report no alarm.
        device.markCloseAlarm();
        idle(Duration.ofMillis(200));
        AlarmData closed = last(3);
        assertTrue(closed.isSetAlarm());
        assertFalse(closed.isAlarmOpen());
        device.onEmptyEventTwo();
        idle(Duration.ofMillis(200));
        assertFalse(last(4).isHasAlarm());
    }

    @Test
    public void v2AlarmUploadsItsRingBeforeTheAlarmAndATestRingPlaysAndStops() {
        device.setAlarmVersion(true, ToyDevice.AlarmVersion.VERSION_2);
        List<byte[]> ring = AlarmSettings.getInstance().getRingData(2);
        device.onDeprecatedAlarmList(ring, alarmIn(30));
        // Two seconds of idle leave time for every ring packet and the alarm itself to be sent and
        // answered.
        idle(Duration.ofSeconds(2));
        assertTrue(last(3).isSetAlarm());
        // Concatenates the ring packets in list order; the responder must hold exactly these
        // bytes, so a reordered or dropped packet fails the comparison.
        byte[] sent = new byte[0];
        for (byte[] packet : ring) {
            byte[] joined = Arrays.copyOf(sent, sent.length + packet.length);
            System.arraycopy(packet, 0, joined, sent.length, packet.length);
            sent = joined;
        }
        assertTrue(Arrays.equals(sent, alarm.getRing()));

        // The ring list sent alone, with no alarm, is expected to start the test ring, and
        // onDreamOff to stop it.
        device.onDeprecatedList(ring);
        idle(Duration.ofMillis(200));
        assertTrue(alarm.isTestRingPlaying());
        device.onDreamOff();
        idle(Duration.ofMillis(200));
        assertFalse(alarm.isTestRingPlaying());

        // a ring with no frames: the start and end marks alone
        device.onDeprecatedAlarmList(new ArrayList<>(), alarmIn(40));
        // An empty ring list still sets the alarm, and the responder's ring becomes zero bytes,
        // replacing the earlier ring.
        idle(Duration.ofSeconds(2));
        assertEquals(0, alarm.getRing().length);
        assertTrue(last(3).isSetAlarm());
    }

    @Test
    public void v3SettingsReadFromTheDeviceStoreAreKeptForThatDevice() {
        // One script pair, key0_size = 6, is written at store address 0x2000 into the alarm part's
        // storage; reading with onEmptyEventFive is expected to return it as a successful cmd 204
        // progress reply.
        List<VTKvdbScript> scripts = Arrays.asList(new VTKvdbScript("key0_size", "6"));
        alarm.setStorage(0x2000, KvdbHelper.buildWriteScript(scripts, 0x2000));
        device.onEmptyEventFive();
        idle(Duration.ofSeconds(1));
        ProgressResponse read = new Gson().fromJson(json.get(json.size() - 1), ProgressResponse.class);
        assertEquals(204, (int) read.getCmd());
        assertTrue(read.getSuccess());
        // applyScriptData keeps the settings under the toy's address; another address still reads
        // 10, so the stored values apply per device.
        AlarmPreferences.INSTANCE.applyScriptData(read.getData(), toy.address);

        assertEquals(6, AlarmPreferences.INSTANCE.getRingSize2(toy.address));
        assertTrue(AlarmPreferences.INSTANCE.isAlarmEnabled(toy.address));
        assertEquals(10, AlarmPreferences.INSTANCE.getRingSize2("C0:00:00:00:00:01"));
    }
}
