/*
 * Drives BleController, with BleManager behind it, through scanning, connecting, level writes and
 * toy notifications against a ToyStandIn reached through ToyBench, then checks what the
 * BleListener and the ToyDevice.DataListener recorded. Each test gets a controller rebuilt in
 * setUp, which registers both listeners before init; that is why every expected events list begins
 * with "ready". Scan-only mode means a found toy is reported but not connected until startConnect.
 * Callbacks fill the events, json and gsensor lists, and tests run the main looper before
 * asserting on posted work. tearDown removes the listeners and disconnects.
 */
package com.quanolin.vtble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.quanolin.BleController;
import com.quanolin.CommandCodes;
import com.quanolin.vtble.kvdb.VTKvdbScript;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import toystandin.ToyBench;
import toystandin.ToyStandIn;

/** BleController and BleManager, as the app joins them, against the toy stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BleManagerToyTest {

  /**
   * Each BleListener callback appends one short tag, so one assertEquals can check the whole
   * ordered sequence of what happened.
   */
  private final List<String> events = new ArrayList<>();
  private final List<String> json = new ArrayList<>();
  /**
   * Only discovery carries the device address in its tag, so a test can tell which toy the scan
   * reported.
   */
  private final BleManager.BleListener listener = new BleManager.BleListener() {
    @Override public void onSdkReady() { events.add("ready"); }
    @Override public void onScanStopped() { events.add("scanStopped"); }
    @Override public void onScanTimeout() { events.add("scanTimeout"); }
    @Override public void onDeviceDiscovered(VTDevice device, int rssi) { events.add("found " + device.getAddress()); }
    @Override public void onDeviceConnected(VTDevice device) { events.add("connected"); }
    @Override public void onDeviceServicesDiscovered(VTDevice device) { events.add("services"); }
    @Override public void onDeviceDisconnected(VTDevice device) { events.add("disconnected"); }
    @Override public void onBleStateChanged(boolean enabled) { events.add(enabled ? "bleOn" : "bleOff"); }
  };
  /**
   * One short array per accelerometer reading, so the list's size counts readings.
   */
  private final List<short[]> gsensor = new ArrayList<>();
  /**
   * Collects what the connected device reports: JSON texts into json and three-axis readings into
   * gsensor.
   */
  private final ToyDevice.DataListener data = new ToyDevice.DataListener() {
    @Override public void onJsonEvent(String address, String value) { json.add(value); }
    @Override public void onGSensor(String address, short[] xyz) { gsensor.add(xyz); }
  };
  private BleController controller;

  @Before
  public void setUp() throws Exception {
    // a fresh controller per test: its scan limit and state would carry over otherwise
    java.lang.reflect.Field instance = BleController.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    // Every test starts with the adapter on; bluetoothOffStopsScanAndConnect switches it off only
    // after init.
    ToyBench.bluetooth(true);
    controller = BleController.getInstance();
    controller.addListener(listener);
    controller.addDataListener(data);
    controller.init(RuntimeEnvironment.getApplication());
    // savedToyIsConnectedWhenTheScanFindsIt turns this off to test connecting as soon as the scan
    // finds a saved address.
    controller.setScanOnly(true);
  }

  @After
  public void tearDown() {
    controller.removeListener(listener);
    controller.removeDataListener(data);
    // Ends any connection so it does not outlive the test, even though the next setUp replaces the
    // singleton.
    controller.disconnect();
  }

  /**
   * Runs the tasks already due on the main looper without moving the clock; delayed work needs
   * idleFor instead.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Connects a toy as the app does: scan with the supported-device list, let the toy advertise so
   * discovery sees it, stop the scan, connect by address, then drain the looper so connection and
   * service discovery finish. Returns the same toy so calls can be chained.
   */
  private ToyStandIn connected(ToyStandIn toy) {
    controller.startScan(10, CommandCodes.buildDeviceList());
    ToyBench.advertise(toy);
    controller.stopScan();
    controller.startConnect(toy.address);
    idle();
    return toy;
  }

  /**
   * Matches by substring, so a fragment of one event's JSON can be checked without the rest of
   * that event.
   */
  private boolean jsonContains(String text) {
    for (String s : json) {
      if (s.contains(text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void bluetoothSwitchedOffAndOnReachesTheListeners() {
    Application app = RuntimeEnvironment.getApplication();
    // STATE_TURNING_ON is sent between off and on and is expected to produce no event, so only
    // bleOff and bleOn follow ready.
    for (int state : new int[]{BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}) {
      app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }
    idle();
    assertEquals(Arrays.asList("ready", "bleOff", "bleOn"), events);
  }

  @Test
  public void scanFindsToyThenConnectDiscoversServicesAndReadsBatteryAndFirmware() throws Exception {
    // Sub-type 32 and type 2 come back through getDeviceModel below, and MODEL_FLAG_LIGHT alone
    // turns on getLightEnabled but not getExtraFlag.
    ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:55", "SMV05", 1, 2, 32, ToyConstants.MODEL_FLAG_LIGHT);
    toy.setBattery(64);
    connected(toy);

    // The scan is stopped before connecting, and services are discovered only after the
    // connection.
    assertEquals(Arrays.asList("ready", "found C0:11:22:33:44:55", "scanStopped", "connected", "services"), events);
    assertTrue(controller.isConnected());
    ToyDevice device = (ToyDevice) controller.getDevice();
    assertEquals(32, device.getDeviceModel().getSubType());
    assertEquals(2, device.getDeviceModel().getType());
    assertTrue(device.getLightEnabled());
    assertFalse(device.getExtraFlag());
    assertEquals(toy.firmware, device.getFirmwareVersion());
    // The battery level set on the toy reaches the data listener as this exact JSON text, with cmd
    // 0 and type battery.
    assertTrue(json.contains(new JSONObject().put("cmd", 0).put("type", "battery").put("data", 64).toString()));
  }

  @Test
  public void savedToyIsConnectedWhenTheScanFindsIt() {
    ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:66", "SMV26", 1, 2, 28, 0);
    controller.setScanOnly(false);
    // With scan-only off and this address saved, finding the toy connects it without startConnect;
    // no found event is expected, only the scan stop and the connection.
    controller.setCurMac(toy.address);
    controller.startScan(10, CommandCodes.buildDeviceList());
    ToyBench.advertise(toy);
    idle();

    assertEquals(Arrays.asList("ready", "scanStopped", "connected", "services"), events);
    assertEquals(toy.address, controller.getDevice().getAddress());
  }

  @Test
  public void levelWritesReachTheToyDirectAndThroughTheQueue() {
    ToyStandIn toy = connected(new ToyStandIn("C0:11:22:33:44:77", "SMV05", 1, 2, 32, ToyConstants.MODEL_FLAG_MOTOR2));
    ToyDevice device = (ToyDevice) controller.getDevice();

    // A direct write changes motor 0 at once, before the looper runs.
    assertTrue(device.writeGroupRange((byte) 60, (byte) 0));
    assertEquals(60, toy.motor[0]);

    // queued: both motors with their floors, sent on the main looper
    assertTrue(device.writeGroupSettings((byte) 30, (byte) 90, (byte) 5, (byte) 7));
    assertEquals(60, toy.motor[0]);
    idle();
    // After the looper runs, the first two arguments have become the two motor levels and the last
    // two the floors the toy keeps in level.
    assertEquals(30, toy.motor[0]);
    assertEquals(90, toy.motor[1]);
    assertEquals(5, toy.level[0]);
    assertEquals(7, toy.level[1]);
  }

  @Test
  public void toyButtonsEventsBatteryAndGesturesReachTheDataListeners() throws Exception {
    ToyStandIn toy = connected(new ToyStandIn("C0:11:22:33:44:88", "SMV05", 1, 2, 32, 0));

    // Each input below is a separate notification; the assertions check that each produced its
    // JSON, not the order.
    toy.pressButton(1, 2);
    toy.notify(BleConfig.SERVICE_UUID_EVENTS, BleConfig.CHAR_UUID_EVENTS, new byte[]{0x12, 1});
    toy.setBattery(15);
    // The three axes come back unchanged as one short array, including the negative x.
    toy.tilt(-255, 16, 1024);
    toy.notify(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_NOTIFY_CONTROL, new byte[]{0, 10, 1}); // the sensor's status
    // the offline records in two packets, one record each (time, freq, strength)
    toy.notify(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_NOTIFY_CONTROL, new byte[]{0, 4, 0, 1, 2, 10, 0, 20, 0, 30});
    // The second record is joined to the first: both appear in one data array of a single event,
    // checked below.
    toy.notify(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_NOTIFY_CONTROL, new byte[]{0, 4, 0, 2, 2, 11, 0, 21, 0, 31});

    assertTrue(json.toString(), jsonContains("\"type\":\"g_sensor_status\",\"data\":1}"));
    assertTrue(json.toString(), jsonContains("\"data\":[{\"time\":10,\"freq\":20,\"strength\":30},{\"time\":11,\"freq\":21,\"strength\":31}]"));
    assertTrue(jsonContains("\"type\":\"button1_double_click\",\"desc\":\"next_sequence\""));
    assertTrue(jsonContains(new JSONObject().put("button_1", 2).toString()));
    assertTrue(json.contains(new JSONObject().put("cmd", 0).put("type", "battery").put("data", 15).toString()));
    // Only the tilt adds a reading; the status and record notifications do not reach onGSensor.
    assertEquals(1, gsensor.size());
    assertTrue(Arrays.equals(new short[]{-255, 16, 1024}, gsensor.get(0)));
  }

  @Test
  public void setTimeAndKvdbScriptsRoundTripThroughTheToy() throws Exception {
    ToyStandIn toy = connected(new ToyStandIn("C0:11:22:33:44:99", "SMV27", 1, 2, 34, 0));
    // The same device object, used through ToyCommandHandler, whose callbacks send commands to the
    // toy.
    ToyCommandHandler device = (ToyCommandHandler) controller.getDevice();

    // The pair-key callback sets the toy's clock and reports setTime true.
    device.onPairedKey();
    assertNotNull(toy.clock);
    assertTrue(jsonContains("\"setTime\":true"));

    // idleFor moves the clock a whole second so delayed steps of the script write also run; the
    // toy's kvdb then holds bytes and a cmd 205 event is reported.
    device.onKvdbScripts(Arrays.asList(new VTKvdbScript("key0_size", "12"), new VTKvdbScript("id", "7")));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(toy.kvdb.length > 0);
    assertTrue(jsonContains("\"cmd\":205"));

    // Cleared so the read result found below can only come from the read started next.
    json.clear();
    device.onEmptyEventFive();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    JSONObject read = null;
    // Keeps the last event with success true, the result of the read.
    for (String s : json) {
      if (s.contains("\"success\":true")) {
        read = new JSONObject(s);
      }
    }
    assertNotNull(json.toString(), read);
    // The value written as key0_size above reads back as 12, a round trip through the toy's store.
    assertEquals("12", read.getJSONObject("data").getJSONObject("key0_size").getString("value"));
  }

  @Test
  public void aKeyScriptTheToyRefusesLetsTheNextOneGoOut() throws Exception {
    ToyStandIn toy = connected(new ToyStandIn("C0:11:22:33:44:DD", "SMV27", 1, 2, 34, 0));
    ToyCommandHandler device = (ToyCommandHandler) controller.getDevice();
    // Every write to the scripts characteristic is answered with a one-byte notification of 1, the
    // refusal this test is about.
    toy.onWrite(BleConfig.UUID_SCRIPTS, (t, v) -> t.notify(BleConfig.SERVICE_UUID_SCRIPTS, BleConfig.UUID_SCRIPTS, new byte[]{1}));
    device.onEmptyEventSeven(); // key 0 off: refused
    device.onEmptyEventEight(); // key 1 off, queued behind it
    idle();

    // Both key writes reached the toy, so the refused first write did not hold back the queued
    // second one, and neither produced a script_write event.
    assertEquals(2, toy.writesTo(BleConfig.UUID_SCRIPTS).size());
    assertFalse(json.toString(), jsonContains("script_write"));
  }

  @Test
  public void twoChannelPressureBecomesDoubleSensorEvent() throws Exception {
    ToyStandIn toy = connected(new ToyStandIn("C0:11:22:33:44:CC", "SMV40", 1, 18, 48, 0));

    // Sent as 300 then 1200, they come back as right and left, with both equal to 1200 here.
    toy.sendPressure(300, 1200);

    // Keeps the last double_sensor event's data object.
    JSONObject event = null;
    for (String s : json) {
      if (s.contains("double_sensor")) {
        event = new JSONObject(s).getJSONObject("data");
      }
    }
    assertNotNull(json.toString(), event);
    assertEquals(300, event.getInt("right"));
    assertEquals(1200, event.getInt("left"));
    assertEquals(1200, event.getInt("both"));
  }

  @Test
  public void scanFilterRefusesAnUnsupportedModel() {
    // Sub-type 99 gets no found event from the scan with the supported-device list, and
    // startConnect to its address gives no connection.
    ToyStandIn other = new ToyStandIn("C0:11:22:33:44:AA", "Other", 1, 2, 99, 0);
    controller.startScan(10, CommandCodes.buildDeviceList());
    ToyBench.advertise(other);
    controller.startConnect(other.address);
    idle();

    assertEquals(Arrays.asList("ready"), events);
    assertFalse(controller.isConnected());
  }

  @Test
  public void bluetoothOffStopsScanAndConnect() {
    // Switched off after setUp; the only expected event is ready, so neither scan nor connect
    // produces a callback.
    ToyBench.bluetooth(false);
    ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:BB", "SMV05", 1, 2, 32, 0);
    controller.startScan(10, CommandCodes.buildDeviceList());
    controller.startConnect(toy.address);
    idle();

    assertFalse(controller.isScanning());
    assertFalse(controller.isBleEnabled());
    // Checks the platform scanner as well as the controller's flag: no LE scan is active.
    assertTrue(shadowOf(ToyBench.adapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    assertEquals(Arrays.asList("ready"), events);
  }

  @Test
  public void scanEndsWithTimeout() {
    // The limit of 5 matches the five seconds of virtual time idled below, after which the scan
    // ends with scanTimeout rather than scanStopped.
    controller.startScan(5, CommandCodes.buildDeviceList());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

    assertEquals(Arrays.asList("ready", "scanTimeout"), events);
    assertFalse(controller.isScanning());
  }
}
