/*
 * Singleton that sits between the app and the connected BLE toy. It passes scan and connect
 * requests to BleController and turns app requests for motor, LED and alarm changes into ToyDevice
 * writes. In the other direction, device callbacks and JSON events become package-local broadcasts
 * and DeviceListener calls. Motor output is paced by messageHandler: the update methods store
 * motorLevel and dualMotorLevel and set writeNeeded, and a repeating MSG_WRITE_PWM tick sends them
 * every commandInterval ms, or relays them through SocketManager while a room is active.
 * init(Context) must run first, because broadcasts, preference registration and most BLE calls
 * rely on the context and bleController it stores.
 */
package com.quanolin.manager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quanolin.BleController;
import com.quanolin.CommandCodes;
import com.quanolin.ConnectionType;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.bean.ReadAlarm;
import com.quanolin.alarmdtos.AlarmDtosCallBackBean;
import com.quanolin.alarmdtos.AlarmPreferences;
import com.quanolin.alarmdtos.AlarmType;
import com.quanolin.alarmdtos.ButtonEvent;
import com.quanolin.alarmdtos.ProgressResponse;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.drkegel.ble.KegelBleManager;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.service.MMDualMotorService;
import com.quanolin.skin.SkinHelper;
import com.quanolin.socket.SocketConstants;
import com.quanolin.socket.SocketManager;
import com.quanolin.utils.Analytics;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.MainApplication;
import com.quanolin.vtble.BleManager;
import com.quanolin.vtble.ToyCommandHandler;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTAlarm;
import com.quanolin.vtble.VTDevice;
import com.quanolin.vtble.VTVelsaren;
import v2.AlarmSettings;
import v3.ThresholdConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceController implements BleManager.BleListener, SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG2 = DeviceController.class.getSimpleName();
    /**
     * Private and not assigned anywhere in this class, so the debug log branches below stay
     * inactive.
     */
    private static boolean debugEnabled = false;
    private static final int MIN_MOTOR_RATIO = 40;
    /**
     * Lower bound that dutyToByte applies while the LED is enabled, so a requested duty of 10 is
     * sent as 30.
     */
    private static final int MIN_DUTY = 30;
    /**
     * LED duty used when a device finishes service discovery and when the LED setting is toggled.
     */
    private static final int DEFAULT_LED_LEVEL = 50;
    /**
     * MODE_OFF is 0, and it serves three purposes: the zero motor level, the "off" dual-motor mode
     * and the mode argument to getSharedPreferences.
     */
    private static final int MODE_OFF = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    /**
     * What codes for messageHandler. MSG_WRITE_PWM reschedules itself, and the others run once
     * each time they are posted.
     */
    private static final int MSG_WRITE_PWM = 0;
    private static final int MSG_STOP_VIBE = 4;
    private static final int MSG_SET_TIME = 5;
    private static final int MSG_STOP_QUEUE = 6;
    private static final int MSG_DEVICE_ON = 7;
    private static final int MSG_DEVICE_OFF = 8;
    /**
     * Lower and upper bound in ms for commandInterval. A connection starts at the upper bound, and
     * cmd 202 sensor reports can move it between the two.
     */
    private static final int[] intervalRange = {20, 100};

    /**
     * Created lazily by getInstance with no synchronisation, so the first call should come from
     * the thread whose looper messageHandler is meant to use.
     */
    private static DeviceController instance;

    /**
     * Stays null until the first addOnDeviceListener call, which is why every notify loop checks
     * for null first.
     */
    private ArrayList<DeviceListener> deviceListeners;
    /**
     * Delay in ms between MSG_WRITE_PWM ticks and before a delayed stop. It is also pushed to the
     * device as its command interval.
     */
    private int commandInterval = intervalRange[1];

    private BleController bleController;
    private Date connDate;
    private Context context;
    /**
     * One intent is reused for every local motor broadcast, and each call overwrites its
     * "local_motor_data" extra.
     */
    private Intent localMotorIntent;
    /**
     * Set by readKvdb and read when cmd 204 progress replies arrive, so those replies must follow
     * a readKvdb call.
     */
    private AlarmType kvdbReadType;
    /**
     * pendingAlarmPackets and pendingAlarm hold a setAlarm request while the setTime reply is
     * awaited. The cmd 1 handler sends or rejects them.
     */
    private List<byte[]> pendingAlarmPackets;
    private VTAlarm pendingAlarm;
    /**
     * Non-null while MMDualMotorService is bound. It stops bindDualMotorService from binding
     * twice, and release resets it to null.
     */
    private ServiceConnection dualMotorConnection;

    private boolean pressControl;
    /**
     * When overturnEnabled and press control are both on, the update methods force the motor
     * levels to 0.
     */
    private boolean overturnEnabled;
    /**
     * When this is false, every level is forced to 0 while MainApplication.inBackground is set.
     */
    private boolean backgroundEnabled;
    /**
     * Gates all LED output through dutyToByte and is passed on to KegelBleManager.
     */
    private boolean ledEnabled;
    /**
     * Together with dualMotorMode, decides whether the second motor mirrors the first (switch on,
     * mode MODE_OFF) or follows updatePwm3D (switch on, mode 5).
     */
    private boolean dualSwitch;
    /**
     * Set true by the DTOS alarm and velsaren setters, and cleared by a cmd 208 report with a
     * nonzero countdown. While it is true, a zero-countdown report leaves the stored alarm status
     * unchanged instead of resetting it to IDE.
     */
    private boolean dtosAlarmSet = false;
    /**
     * The handler is created with the looper of the thread that builds the singleton, so every
     * delayed write, stop and setTime runs on that thread in the order it was posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The room state is read once per message. This is how joining or leaving a socket
            // room switches the write loop between local BLE writes and socket relay.
            SocketConstants.RoomState roomState = SocketManager.getInstance().getRoomState();
            switch (message.what) {
                // In a room the current motorLevel is broadcast once and the tick is not
                // rescheduled. Outside a room, writeDevice runs and the tick reposts itself every
                // commandInterval ms until stopVibe removes it.
                case MSG_WRITE_PWM:
                    if (SocketConstants.RoomState.STATE_JOINER == roomState || SocketConstants.RoomState.STATE_OWNER == roomState) {
                        sendLocalMotorData(motorLevel, "notifyPWM");
                    } else {
                        // writeDevice returns without writing unless writeNeeded is set, so
                        // repeated ticks with unchanged levels send nothing.
                        writeDevice(motorLevel, dualMotorLevel);
                        messageHandler.sendEmptyMessageDelayed(MSG_WRITE_PWM, commandInterval);
                    }
                    break;
                // Delayed stop posted by stopVibe. When the dual motor mirrors the main motor it
                // is zeroed too; otherwise its current level is kept, and only the main motor goes
                // to 0.
                case MSG_STOP_VIBE:
                    if (dualSwitch && dualMotorMode == MODE_OFF) {
                        dualMotorLevel = MODE_OFF;
                    }
                    // writeNeeded is forced so the zero write goes out even if the last tick
                    // already consumed the flag. Pending ticks are then dropped so they cannot
                    // restart the motor.
                    writeNeeded = true;
                    writeDevice(0, dualMotorLevel);
                    messageHandler.removeMessages(MSG_WRITE_PWM);
                    break;
                case MSG_STOP_QUEUE:
                    stopWithQueue();
                    break;
                case MSG_SET_TIME:
                    setTime();
                    break;
                case MSG_DEVICE_ON:
                    if (roomState == SocketConstants.RoomState.STATE_OWNER || roomState == SocketConstants.RoomState.STATE_JOINER) {
                        SocketManager.getInstance().sendMenuModeInfo(true, 4, 0, "");
                    }
                    break;
                case MSG_DEVICE_OFF:
                    if (roomState == SocketConstants.RoomState.STATE_OWNER || roomState == SocketConstants.RoomState.STATE_JOINER) {
                        SocketManager.getInstance().sendMenuModeInfo(false, 4, 0, "");
                    }
                    break;
            }
        }
    };

    /**
     * Last nonzero-or-zero "both" value from a cmd 202 press-sensor report. It is reset to 0 on
     * connect and disconnect. While it is above 0 in type_override mode, writeDevice and writeLed
     * send nothing.
     */
    private int connCount;
    private int dualMotorMode = MODE_OFF;
    private int motorLevel = MODE_OFF;
    private int dualMotorLevel = MODE_OFF;
    /**
     * Dirty flag shared by the update methods and writeDevice. Setting it asks the next tick to
     * send the current levels, and writeDevice clears it before checking anything else.
     */
    private boolean writeNeeded = false;
    /**
     * Index into levelToPercent, read from ConfigStore: 0 gives 80%, 1 gives 100% and 2 gives
     * 120%. Any other value scales the main motor to 0.
     */
    private int strengthMode;
    /**
     * True from setAlarm until the cmd 1 setTime reply arrives or the device disconnects. While it
     * is set, further setAlarm calls are ignored.
     */
    private boolean pendingAlarm1;
    /**
     * Stops init from adding this object and dataListener to BleController twice. releaseBle
     * clears it so the next init registers them again.
     */
    private boolean mBleInited = false;
    /**
     * Split point for updatePwm3D: values below it use boosted dual levels, and values above it
     * (up to 80) use an offset.
     */
    private float pwmThreshold = 50;
    /**
     * Battery level from the latest cmd 0 report. It is -1 before any report and again after a
     * disconnect.
     */
    private int mBattery = -1;
    /**
     * Name of the last alarm-related command sent. The generic cmd 0..7 callback broadcast carries
     * it, so receivers can tell which call the reply belongs to.
     */
    private String alarmTag = "";
    /**
     * True while the press sensor is idle. It turns false on the first nonzero cmd 202 value, so a
     * later zero triggers exactly one stop.
     */
    private boolean mIdeSensor = true;

    /**
     * Turns a level into an LED duty byte: 0 while the LED is disabled, otherwise at least
     * MIN_DUTY. With the LED on, a motor level of 0 still gives a duty of 30.
     */
    private byte dutyToByte(int duty) {
        return ledEnabled ? (byte) Math.max(duty, MIN_DUTY) : 0;
    }

    /**
     * Maps strengthMode to a percentage scale for the main motor. Unknown modes map to 0, which
     * silences it.
     */
    private int levelToPercent(int level) {
        switch (level) {
            case 0: return 80;
            case 1: return 100;
            case 2: return 120;
            default: return 0;
        }
    }

    /**
     * Broadcasts are restricted to this app's package through setPackage. They need the context
     * stored by init.
     */
    private void sendAction(String action) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    private void sendIntAction(String action, int anInt) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(action);
        intent.putExtra(Constants.EXTRA_DATA, anInt);
        context.sendBroadcast(intent);
    }

    private void sendBooleanAction(String action, boolean aBoolean) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(action);
        intent.putExtra(Constants.EXTRA_DATA, aBoolean);
        context.sendBroadcast(intent);
    }

    /**
     * Saves the first-activation flag that isDeviceActive reads back, so the analytics event in
     * onDeviceServicesDiscovered is sent once per stored config.
     */
    private void reportDeviceActive(boolean z) {
        ConfigStore configStore = new ConfigStore();
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_DEVICE_ACTIVE, String.valueOf(z));
    }

    /**
     * Binds MMDualMotorService at most once per init and release cycle. The connection callbacks
     * do nothing, so the binding only keeps the service running under BIND_AUTO_CREATE.
     */
    private void bindDualMotorService(Context context) {
        if (dualMotorConnection != null) {
            return;
        }
        // The field is assigned inside the argument list, so dualMotorConnection is set before
        // bindService returns.
        context.bindService(new Intent(context, MMDualMotorService.class).setPackage(context.getPackageName()), dualMotorConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Switches the toy's notification streams together, but only those the device reports as
     * supported. readKvdb turns them off, and the final cmd 204 reply turns them back on.
     */
    private void enableNotifyWithDtosDevice(boolean z) {
        LogUtils.info(TAG2, "enableNotifyWithDtosDevice enable:" + z);
        ToyDevice toyDevice = getDevice("enableNotifyWithDtosDevice");
        if (toyDevice != null) {
            if (toyDevice.getKeyPaired()) {
                toyDevice.enableSensorNotification(z);
            }
            if (toyDevice.getReadyFlag()) {
                toyDevice.enableGSensorDataNotification(z);
            }
            if (toyDevice.getPwmFlag()) {
                toyDevice.enablePwmDumpNotify(z);
            }
            if (toyDevice.getSensorEnabled()) {
                toyDevice.enableStandardizeNotify(z);
            }
        }
    }

    /**
     * Boolean.valueOf gives false for a missing value, so a device counts as new until
     * reportDeviceActive(true) has run.
     */
    private boolean isDeviceActive() {
        ConfigStore configStore = new ConfigStore();
        return Boolean.valueOf(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_DEVICE_ACTIVE)).booleanValue();
    }

    /**
     * The method argument is only a caller label and does not affect the lookup. The result is
     * null until init has set bleController or while BleController has no device.
     */
    private ToyDevice getDevice(String method) {
        if (bleController != null) {
            return (ToyDevice) bleController.getDevice();
        }
        return null;
    }

    public static DeviceController getInstance() {
        if (instance == null) {
            instance = new DeviceController();
        }
        return instance;
    }

    /**
     * Writes both motor levels and the LED duty directly, without checking writeNeeded, the sensor
     * override or the room state. The write command depends on the device's light and extra flags.
     */
    private void writeMotoAndLed(int ratio, int dualRation) {
        ToyDevice device = getDevice("writeMotoAndLED");
        if (device != null) {
            if (device.getLightEnabled()) {
                if (device.getExtraFlag()) {
                    device.writeGroupSettings((byte) ratio, (byte) dualRation, dutyToByte(ratio), dutyToByte(dualRation));
                } else {
                    device.writeGroupWithQueue((byte) ratio, (byte) dualRation, dutyToByte(ratio));
                }
            } else {
                device.writeCountdown((byte) ratio, dutyToByte(ratio));
            }
        }
    }

    /**
     * Drives both motors from a press-sensor value, but only when the connection type is
     * type_override, and not while BleController reports notifications enabled. A value of -1
     * stops both motors through stopWithQueue.
     */
    private void applyBothPwm(int i) {
        if (bleController.isNotifyEnabled()) {
            LogUtils.info(TAG2, "kegel训练中...");
            return;
        }
        ToyDevice device = getDevice("pwmBoth");
        if (device != null) {
            if (getDeviceType() == ConnectionType.type_override) {
                if (i == -1) {
                    LogUtils.info(TAG2, "pwmBoth 覆盖/抢占 stopWithQueue");
                    stopWithQueue();
                } else {
                    LogUtils.info(TAG2, "pwmBoth 覆盖/抢占 pwmBoth: " + i);
                    boolean extraFlag = device.getExtraFlag();
                    boolean lightEnabled = device.getLightEnabled();
                    byte dutyToByte = dutyToByte(i);
                    // The device's extra and light flags pick the command: per-motor duties when
                    // both are set, one shared duty when only the light flag is set, and a single
                    // motor otherwise.
                    if (extraFlag && lightEnabled) {
                        device.writeGroupWithFlag((byte) i, (byte) i, dutyToByte, dutyToByte);
                    } else if (lightEnabled) {
                        device.writeGroup((byte) i, (byte) i, dutyToByte);
                    } else {
                        device.writeGroupRange((byte) i, dutyToByte);
                    }
                }
            }
        }
    }

    /**
     * Unregisters both listeners and disconnects. mBleInited is cleared so that the next init
     * registers them again.
     */
    private void releaseBle() {
        LogUtils.info(TAG2, "releaseBle");
        if (bleController != null) {
            bleController.removeListener(this);
            bleController.removeDataListener(dataListener);
            bleController.disconnect();
            mBleInited = false;
        } else {
            LogUtils.error(TAG2, "releaseBle bleDeviceManager is null");
        }
    }

    /**
     * Saves the alarm as open and sends it in one step, with no setTime handshake before it.
     */
    public void setAlarm1(VTAlarm alarm) {
        LogUtils.info(TAG2, "setAlarm1");
        ToyDevice device = getDevice("setAlarm1");
        if (device != null) {
            LogUtils.info(TAG2, new Gson().toJson(alarm));
            AlarmSettings.getInstance().saveAlarm(alarm, true);
            alarmTag = "setAlarm";
            device.onDeprecatedAlarm(alarm);
        }
    }

    public void setAlarm(List<byte[]> list, VTAlarm alarm) {
        LogUtils.info(TAG2, "setAlarm");
        // Only one alarm can wait for the setTime reply. Calls made before a cmd 1 reply arrives
        // are dropped, because pendingAlarm1 is cleared only in that reply handler or on disconnect.
        if (!pendingAlarm1) {
            if (getDevice("setAlarm") == null) {
                LogUtils.error(TAG2, "setAlarm bleDeviceManager is null");
            } else {
                // The request is parked and setTime is sent first. The cmd 1 reply in dataListener
                // then either sends pendingAlarmPackets or marks pendingAlarm as closed.
                pendingAlarmPackets = list;
                pendingAlarm = alarm;
                pendingAlarm1 = true;
                messageHandler.sendEmptyMessage(MSG_SET_TIME);
            }
        } else {
            LogUtils.info(TAG2, "啥呀这是");
        }
    }

    /**
     * Sends a DTOS alarm and marks the stored status as ALARM. dtosAlarmSet keeps the next
     * zero-countdown report from resetting that status.
     */
    public void setAlarmDtos(Calendar calendar, long j, int i) {
        ToyDevice toyDevice = getDevice("setAlarmDtos");
        if (toyDevice != null) {
            LogUtils.info(TAG2, "setAlarmDtos: " + calendar.getTime() + ",snooze:" + j + ",ringIndex:" + i);
            alarmTag = "setAlarmDtos";
            toyDevice.onDeprecatedSchedule(calendar, j, i);
            AlarmPreferences.INSTANCE.setStatus(getDeviceAddress(), AlarmPreferences.AlarmStatus.ALARM);
            dtosAlarmSet = true;
        }
    }

    /**
     * Re-sends the stored repeat time for the current address and keeps the status at ALARM. The
     * button handlers call this to stop a ringing alarm.
     */
    public void closeAlarmRepeat() {
        ToyDevice toyDevice = getDevice("setAlarmRepeat");
        if (toyDevice != null) {
            String deviceAddress = getDeviceAddress();
            long repeatTime2 = AlarmPreferences.INSTANCE.getRepeatTime2(deviceAddress);
            AlarmPreferences.INSTANCE.setStatus(deviceAddress, AlarmPreferences.AlarmStatus.ALARM);
            dtosAlarmSet = true;
            alarmTag = "setAlarmRepeat";
            toyDevice.onDeprecatedTime(repeatTime2);
        }
    }

    public void setCurMac(String str) {
        LogUtils.info(TAG2, "setCurMac: " + str);
        if (bleController != null) {
            bleController.setCurMac(str);
        } else {
            LogUtils.error(TAG2, "setCurMac bleDeviceManager is null ");
        }
    }

    public void setVelsaren(@NonNull Calendar date, @NonNull List<VTVelsaren> list) {
        ToyCommandHandler toyCommandHandler = (ToyCommandHandler) getDevice("setVelsaren");
        if (toyCommandHandler != null) {
            alarmTag = "setVelsaren";
            toyCommandHandler.setVelsaren(date, list);
        }
    }

    /**
     * Same pattern as setAlarmDtos, but the stored status becomes VELSAREN, so a later ring report
     * is treated as velsaren rather than as an alarm.
     */
    public void setVelsarenDtos(Calendar calendar, int i) {
        ToyDevice toyDevice = getDevice("setVelsarenDtos");
        if (toyDevice != null) {
            LogUtils.info(TAG2, "setVelsarenDtos calendar: " + calendar.getTime() + ",,ringIndex: " + i);
            alarmTag = "setVelsarenDtos";
            AlarmPreferences.INSTANCE.setStatus(getDeviceAddress(), AlarmPreferences.AlarmStatus.VELSAREN);
            dtosAlarmSet = true;
            toyDevice.onDeprecatedCalendar(calendar, i);
        }
    }

    public void setPressControl(boolean z) {
        pressControl = z;
    }

    /**
     * Does nothing when the type is unchanged. The change broadcast is sent even when no
     * BleController is set.
     */
    public void setPwmType(ConnectionType connectionType) {
        if (getDeviceType() != connectionType) {
            if (bleController != null) {
                bleController.setConnectionType(connectionType);
            }
            sendAction(Constants.ACTION_PRESS_PWM_TYPE_CHANGE);
        }
    }

    public void setScanOnly(boolean z) {
        LogUtils.error(TAG2, "setScanOnly: " + z);
        if (bleController != null) {
            bleController.setScanOnly(z);
        } else {
            LogUtils.error(TAG2, "setScanOnly bleDeviceManager is null ");
        }
    }

    public void setSmartKeyMode(byte b) {
        ToyDevice toyDevice = getDevice("setSmartKeyMode");
        if (toyDevice != null) {
            toyDevice.writeKeyMode(b);
        }
    }


    /**
     * The write is only sent when the device reports getNotifyOn. Otherwise the limit is dropped
     * and an error is logged.
     */
    public void setTemperatureLimit(short i) {
        ToyDevice toyDevice = getDevice("setTemperatureLimit");
        if (toyDevice != null) {
            if (toyDevice.getNotifyOn()) {
                toyDevice.writeTemperatureLimit(i);
            } else {
                LogUtils.error(TAG2, "getTemperatureLimit device not support heat ");
            }
        }
    }

    /**
     * Sends the time sync. Its reply arrives as a cmd 1 AlarmData event, which also finishes a
     * pending setAlarm.
     */
    public void setTime() {
        ToyDevice toyDevice = getDevice("setTime");
        if (toyDevice != null) {
            alarmTag = "setTime";
            toyDevice.onPairedKey();
        }
    }

    public void startConn(String str) {
        LogUtils.info(TAG2, "startConn: " + str);
        if (bleController != null) {
            bleController.startConnect(str);
        } else {
            LogUtils.error(TAG2, "startConn bleDeviceManager is null ");
        }
    }

    public void bluetoothDisconnect() {
        LogUtils.info(TAG2, "bluetoothDisconnect: ");
        sendAction(Constants.ACTION_DEVICE_DISCONNECTED);
    }

    /**
     * The first argument is passed straight to BleController together with the device list from
     * CommandCodes.
     */
    public void startScan(int i) {
        LogUtils.info(TAG2, "startScan");
        if (bleController != null) {
            bleController.startScan(i, CommandCodes.buildDeviceList());
        } else {
            LogUtils.error(TAG2, "startScan bleDeviceManager is null ");
        }
    }

    public boolean isBleAvailable() {
        if (bleController!= null) {
            return bleController.isBleEnabled();
        }
        LogUtils.error(TAG2, "checkBleAvailable bleDeviceManager is null ");
        return false;
    }

    /**
     * Scans with an argument of 3600, after setting the scan-only flag.
     */
    public void startScanOnly(boolean boo) {
        setScanOnly(boo);
        startScan(60 * 60);
    }

    /**
     * Clears alarmActive and resets the stored status to IDE before telling the toy to close the
     * alarm. With no device, nothing changes.
     */
    public void closeAlarm() {
        LogUtils.error(TAG2, "closeAlarm");
        ToyDevice toyDevice = getDevice("closeAlarm");
        if (toyDevice != null) {
            AlarmPreferences.alarmActive = false;
            AlarmPreferences.INSTANCE.setStatus(getDeviceAddress(), AlarmPreferences.AlarmStatus.IDE);
            alarmTag = "closeAlarm";
            toyDevice.markCloseAlarm();
        }
    }

    /**
     * Only zeroes the stored dual level and marks it dirty. It is sent by the next MSG_WRITE_PWM
     * tick, so nothing goes out unless the write loop is running or another update starts it.
     */
    public void stopDualVibe() {
        if (debugEnabled) {
            LogUtils.debug(TAG2, "stopDualVibe");
        }
        dualMotorLevel = MODE_OFF;
        LogUtils.info(TAG2, "stopDualVibe: ");
        writeNeeded = true;
    }

    public void closeVelsaren() {
        LogUtils.error(TAG2, "closeVelsaren");
        ToyDevice toyDevice = getDevice("closeVelsaren");
        if (toyDevice != null) {
            alarmTag = "closeVelsaren";
            AlarmPreferences.velsarenActive = false;
            AlarmPreferences.INSTANCE.setStatus(getDeviceAddress(), AlarmPreferences.AlarmStatus.IDE);
            toyDevice.onCloseVelsaren();
        }
    }

    public boolean stopScan() {
        LogUtils.info(TAG2, "stopScan");
        if (bleController != null) {
            return bleController.stopScan();
        }
        LogUtils.error(TAG2, "stopScan bleDeviceManager is null ");
        return false;
    }

    public void enableGsensorNotify(boolean z) {
        LogUtils.info(TAG2, "enableGsensorNotify: " + z);
        ToyDevice toyDevice = getDevice("enableGsensorNotify");
        if (toyDevice != null) {
            if (toyDevice.getReadyFlag()) {
                toyDevice.enableGSensorDataNotification(z);
            } else {
                LogUtils.info(TAG2, "enableGsensorNotify not support");
            }
        }
    }

    public void stopTestAlarm() {
        LogUtils.info(TAG2, "stopTestAlarm");
        ToyDevice toyDevice = getDevice("stopTestAlarm");
        if (toyDevice != null) {
            alarmTag = "stopTestAlarm";
            toyDevice.onDreamOff();
        }
    }

    public void enableGsensorSteps(boolean z) {
        LogUtils.info(TAG2, "enableGsensorNotify: " + z);
        getDevice("enableGsensorSteps");
    }

    /**
     * Sends onDisconnected followed by onStart to the toy, in that order.
     */
    public void stopTestAlarmDtos() {
        ToyDevice toyDevice = getDevice("stopTestAlarmDtos");
        if (toyDevice != null) {
            alarmTag = "stopTestAlarmDtos";
            toyDevice.onDisconnected();
            toyDevice.onStart();
        }
    }

    /**
     * Zeroes the main level at once but sends the zero after commandInterval through
     * MSG_STOP_VIBE. If a stop is already queued, no second one is posted, so repeated calls do
     * not push the stop further back.
     */
    public void stopVibe() {
        if (debugEnabled) {
            LogUtils.debug(TAG2, "stopVibe:");
        }
        motorLevel = MODE_OFF;
        messageHandler.removeMessages(MSG_WRITE_PWM);
        if (!messageHandler.hasMessages(MSG_STOP_VIBE)) {
            messageHandler.sendEmptyMessageDelayed(MSG_STOP_VIBE, this.commandInterval);
        }
    }

    /**
     * Keeps the screen of the top activity on while a pattern drives the toy, or lets it turn off.
     */
    public void setKeepScreenOn(boolean on) {
        android.app.Activity top = com.quanolin.utils.ActivityStack.getInstance().getTopActivity();
        if (top != null) {
            if (on) {
                top.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                top.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public int getBatteryLevel() {
        return this.mBattery;
    }

    public void stopVibeFrom(String method) {
        if (debugEnabled) {
            LogUtils.debug(TAG2, "stopVibe from:" + method);
        }
        stopVibe();
    }

    /**
     * Zeroes both levels and writes them straight away through writeMotoAndLed, without waiting
     * for a tick. MSG_STOP_QUEUE from previewPwm ends here.
     */
    public void stopWithQueue() {
        motorLevel = MODE_OFF;
        dualMotorLevel = MODE_OFF;
        LogUtils.error(TAG2, "stopWithQueue");
        writeMotoAndLed(motorLevel, dualMotorLevel);
    }

    public String getDeviceAddress() {
        VTDevice device = getDevice("getDeviceAddress");
        if (device != null) {
            return device.getBluetoothDevice().getAddress();
        }
        LogUtils.error(TAG2, "getDeviceAddress bleDeviceManager is null");
        return "";
    }

    /**
     * Returns the connected device's subtype from its device info, or 0 when there is no device.
     */
    public int getVendor() {
        VTDevice device = getDevice("sb");
        if (device == null) {
            return 0;
        }
        return device.getDeviceInfo().getSubType();
    }

    /**
     * alarmTag is set after the command is sent, unlike the other alarm senders.
     */
    public void testAlarm(@IntRange(from = 0, to = 10) int value) {
        LogUtils.error(TAG2, "testAlarm: " + value);
        ToyDevice toyDevice = getDevice("testAlarm1");
        if (toyDevice != null) {
            toyDevice.onDeprecatedOffset(value);
            alarmTag = "testAlarm";
        }
    }

    /**
     * The total time computed here is only logged. For example, i = 50 gives 0.5 and a count of
     * 20; for subtype "30" it is halved to 0.25, giving a count of 40.
     */
    public void testAlarm2(List<byte[]> list, int i) {
        LogUtils.info(TAG2, "testAlarm");
        ToyDevice toyDevice = getDevice("testAlarm2");
        if (toyDevice != null) {
            float f = i * 10 / 1000.0f;
            if (DeviceHelper.getInstance().getSubType().equals(String.valueOf(30))) {
                f /= 2.0f;
            }
            LogUtils.info(TAG2, "totalTime: " + f + ",count:" + Math.round(10.0f / f));
            alarmTag = "testAlarm";
            toyDevice.onDeprecatedList(list);
        }
    }

    /**
     * Sends two toy commands with the same index and the current LED flag.
     */
    public void testAlarmDtos(int i) {
        LogUtils.info(TAG2, "testAlarmDtos:" + i);
        ToyDevice toyDevice = getDevice("testAlarmDtos");
        if (toyDevice != null) {
            alarmTag = "testAlarmDtos";
            toyDevice.onDeprecatedFlag(i, ledEnabled);
            toyDevice.onDeprecatedToggle(i, ledEnabled);
        }
    }

    /**
     * Duplicates are rejected by equals, so a listener added twice is notified once.
     */
    public void addOnDeviceListener(DeviceListener deviceListener) {
        if (deviceListeners == null) {
            deviceListeners = new ArrayList<>();
        }
        if (!deviceListeners.contains(deviceListener)) {
            deviceListeners.add(deviceListener);
        }
    }

    public String getFirmWareVersion() {
        if (bleController != null) {
            return bleController.getFirmWareVersion();
        }
        LogUtils.error(TAG2, "getFirmWareVersion bleDeviceManager is null");
        return "";
    }

    public void getGsensorSteps() {
        ToyDevice toyDevice = getDevice("getGsensorSteps");
        if (toyDevice != null) {
            toyDevice.readNotifyState();
        }
    }

    /**
     * Removes the first entry equal to the listener, if any.
     */
    public void removeDeviceListener(DeviceListener listener) {
        if (deviceListeners != null) {
            int index = deviceListeners.indexOf(listener);
            if (index >= 0) {
                deviceListeners.remove(index);
            }
        }
    }

    public void setConnCount(int connCount) {
        this.connCount = connCount;
    }

    /**
     * Unlike updatePwm, the dual level gets no strength scaling. It is zeroed by overturn or
     * background rules and clamped to 0..100, so 150 is sent as 100 and 0.5 as 0. The write loop
     * starts if it is not already running.
     */
    public void updateDualPwm(int ration) {
        int dualRation;
        if (isPressControlEnabled() && overturnEnabled) {
            dualRation = 0;
        } else {
            dualRation = ration;
        }
        if (!backgroundEnabled) {
            if (MainApplication.inBackground) {
                dualRation = 0;
            }
        }

        if (dualRation < 1) {
            dualRation = 0;
        } else if (dualRation > 100) {
            dualRation = 100;
        }
        if (debugEnabled) {
            LogUtils.debug(TAG2, "updateDualPWM dutyRation = " + dualRation);
        }
        dualMotorLevel = dualRation;
        LogUtils.info(TAG2, "updateDualPWM: ");
        writeNeeded = true;
        if (!messageHandler.hasMessages(MSG_WRITE_PWM)) {
            messageHandler.sendEmptyMessage(MSG_WRITE_PWM);
        }
    }

    /**
     * Computes motorLevel as ration times the strength percentage divided by 100, after the
     * overturn and background zeroing. For example, 50 at strength 0 gives 50*80/100 = 40; at
     * strength 2 it gives 60; 90 at strength 2 gives 108, which is clamped to 100.
     */
    public void updatePwm(int ration, String caller) {
        if (isPressControlEnabled() && overturnEnabled) {
            ration = 0;
        }
        int realVel = levelToPercent(strengthMode);
        int tempValue = (!backgroundEnabled && MainApplication.inBackground) ? 0 : ration;
        tempValue *= realVel;
        motorLevel = (tempValue / 100);
        // Integer division truncates before the clamp, so any result below 1 becomes 0.
        if (motorLevel < 1) {
            motorLevel = 0;
        } else if (motorLevel > 100) {
            motorLevel = 100;
        }
        // With the dual switch on and dual mode MODE_OFF, the second motor mirrors the main one.
        // In other modes the dual level is left to its own update methods.
        if (dualSwitch && dualMotorMode == MODE_OFF) {
            dualMotorLevel = motorLevel;
        }
        writeNeeded = true;
        if (!messageHandler.hasMessages(MSG_WRITE_PWM)) {
            messageHandler.sendEmptyMessage(MSG_WRITE_PWM);
        }
    }

    /**
     * Used only when dual mode is 5 and the switch is on; otherwise the value goes through
     * updatePwm unchanged. The tick is posted before the levels are computed, but it runs from the
     * handler queue, so it reads the levels set further down.
     */
    public void updatePwm3D(int value) {
        if (dualMotorMode == 5 && dualSwitch) {
            LogUtils.info(TAG2, "updatePWM3D: " + value);
            writeNeeded = true;
            if (!messageHandler.hasMessages(MSG_WRITE_PWM)) {
                messageHandler.sendEmptyMessage(MSG_WRITE_PWM);
            }
            float v = (float) value;
            // Below pwmThreshold the dual motor is boosted and the main motor gets a third. Value
            // 3 gives dual 21 and main 1; 8 gives 28 and 2; 20 gives 50 and 6. Between the
            // threshold and 80, 60 gives dual 35 and main 60. Exactly 50, values of 80 and above,
            // and negative values set both to the value, and negatives are then clamped to 0.
            if (value >= 0 && v < pwmThreshold) {
                if (value < 5) {
                    dualMotorLevel = (int) (v * 7.0f);
                } else if (value < 10) {
                    dualMotorLevel = (int) (v * 3.5f);
                } else {
                    dualMotorLevel = (int) (v * 2.5f);
                }
                motorLevel = value / 3;
            } else if (value > pwmThreshold && value < 80) {
                dualMotorLevel = (int) (v - pwmThreshold / 2.0f);
                motorLevel = value;
            } else {
                dualMotorLevel = motorLevel = value;
            }

            // Strength scaling is applied to the main motor only, after the split. At strength 0,
            // a main level of 60 becomes 48 while the dual level stays 35.
            motorLevel = motorLevel * levelToPercent(strengthMode) / 100;
            if (isPressControlEnabled() && overturnEnabled) {
                dualMotorLevel = motorLevel = 0;
            }

            if (!backgroundEnabled) {
                if (MainApplication.inBackground) {
                    dualMotorLevel = motorLevel = 0;
                }
            }

            if (motorLevel < 1) {
                motorLevel = 0;
            } else if (motorLevel > 100) {
                motorLevel = 100;
            }
            if (dualMotorLevel < 1) {
                dualMotorLevel = 0;
            } else if (dualMotorLevel > 100) {
                dualMotorLevel = 100;
            }
        } else {
            updatePwm(value, "device manager updatePWM3D");
        }
    }

    /**
     * Sends the same raw level to both motors at once, outside the tick loop and without strength
     * scaling or clamping. The type_override check in writeDevice still applies.
     */
    public void updatePwmNoChange(int i, String method) {
        writeNeeded = true;
        writeDevice(i, i);
    }

    /**
     * Only ever returns 0 or 1: 0 with no device or no support, the device's mode when it is 0 or
     * 1, and 1 for any other mode.
     */
    public byte getSmartKeyMode() {
        byte b = MODE_OFF;
        ToyDevice toyDevice = getDevice("getSmartKeyMode");
        if (toyDevice != null) {
            if (toyDevice.getNotifyOn()) {
                b = toyDevice.getKeyMode();
            } else {
                LogUtils.info(TAG2, "getSmartKeyMode not support");
            }
        }
        return (b == 0 || b == 1) ? b : MODE_ONE;
    }

    /**
     * Consumes writeNeeded first, so a write skipped by the sensor override below is dropped, not
     * retried. In type_override mode with connCount above 0, the press sensor owns the motors and
     * app levels are not sent.
     */
    public void writeDevice(int ration, int dualRation) {
        if (writeNeeded) {
            writeNeeded = false;
            if (!(getDeviceType() != ConnectionType.type_override || connCount <= 0)) {
                LogUtils.info(TAG2, "no change freq， 抢占/覆盖");
                return;
            }
            ToyDevice toyDevice = getDevice("writeDevice");
            if (toyDevice != null) {
                boolean dualMotor = toyDevice.getLightEnabled();
                boolean mupliaxis = toyDevice.getExtraFlag();
                if (dualMotor) {
                    // On supported firmware, a dual level from 2 to 39 is raised to 40. For
                    // example, 20 is sent as 40, while 0, 1 and 40 and above are unchanged.
                    if (DeviceHelper.getInstance().isSupportedFirmware() && dualRation > 1 && dualRation < 40) {
                        dualRation = 40;
                    }
                    if (mupliaxis) {
                        toyDevice.writeGroupWithFlag((byte) ration, (byte) dualRation, dutyToByte(ration), dutyToByte(dualRation));
                    } else {
                        toyDevice.writeGroup((byte) ration, (byte) dualRation, dutyToByte(ration));
                    }
                } else {
                    toyDevice.writeGroupRange((byte) ration, dutyToByte(ration));
                }
                if (debugEnabled) {
                    LogUtils.debug(TAG2, "writeGroup:onWrite: 666666  ration = " + ration + ",isDualDevice:" + dualMotor + ",mDualSwitch：" + dualSwitch + ", dualRation: " + dualRation + ",mLedSwitch:" + ledEnabled + " MINI_TIME:" + commandInterval);
                }
            }
        }
    }

    /**
     * Re-sends the current motor levels with a new LED duty when the LED is enabled. When it is
     * disabled, the LED channels are written with 0. It is skipped under the same sensor override
     * as writeDevice.
     */
    public void writeLed(int level) {
        LogUtils.info(TAG2, "writeLed: " + level);
        ToyDevice toyDevice = getDevice("writeLed");
        if (toyDevice != null) {
            if (!(getDeviceType() != ConnectionType.type_override || connCount <= 0)) {
                LogUtils.info(TAG2, "writeLed no change freq， 抢占/覆盖");
                return;
            }
            boolean threeAxis = toyDevice.getExtraFlag();
            if (ledEnabled) {
                boolean dualMotor = toyDevice.getLightEnabled();
                if (debugEnabled) {
                    LogUtils.debug(TAG2, "writeLed mRation = " + motorLevel + " mLedSwitch= " + ledEnabled + " mDualRation= " + dualMotorLevel);
                }
                byte aByte = dutyToByte(level);
                if (dualMotor) {
                    if (threeAxis) {
                        toyDevice.writeGroupSettings((byte) motorLevel, (byte) dualMotorLevel, aByte, aByte);
                    } else {
                        toyDevice.writeGroupWithQueue((byte) motorLevel, (byte) dualMotorLevel, aByte);
                    }
                } else {
                    toyDevice.writeCountdown((byte) motorLevel, aByte);
                }
            } else if (threeAxis) {
                toyDevice.writeLevel((byte) 0, (byte) 0);
            } else {
                toyDevice.writeMinValue((byte) 0);
            }
        }
    }
    /**
     * Returns 0 when there is no device or it does not report getNotifyOn.
     */
    public short getTemperatureLimit() {
        ToyDevice toyDevice = getDevice("getTemperatureLimit");
        if (toyDevice != null) {
            if (toyDevice.getNotifyOn()) {
                return toyDevice.getTemperatureLimit();
            }
            LogUtils.error(TAG2, "getTemperatureLimit device not support heat ");
        }
        return 0;
    }

    /**
     * Sends DEFAULT_LED_LEVEL as the LED duty on connect, which is 50 if the LED is enabled and 0
     * otherwise. The motors are left alone.
     */
    public void writeLedWhenConnect() {
        ToyDevice toyDevice = getDevice("writeLedWhenConnect");
        if (toyDevice != null) {
            if (toyDevice.getExtraFlag()) {
                toyDevice.writeLevel(dutyToByte(DEFAULT_LED_LEVEL), (byte) 0);
            } else {
                toyDevice.writeMinValue(dutyToByte(DEFAULT_LED_LEVEL));
            }
        }
    }

    /**
     * Only the first non-null context is kept. BleController is initialised on every call, but
     * listeners are registered only once per mBleInited cycle. Config values are read fresh each
     * time, and the preference listener is registered on the shared preferences named after the
     * package.
     */
    public void init(Context context) {
        if (context != null) {
            if (this.context == null) {
                this.context = context;
            }
            bleController = BleController.getInstance();
            if (!mBleInited) {
                mBleInited = true;
                bleController.addDataListener(dataListener);
                bleController.addListener(this);
            }

            bleController.init(context);
            ConfigStore configStore = new ConfigStore();
            String a = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_BACKGROUNDCTRL);
            String a2 = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_LEDCTRL);
            String a3 = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL);
            String a4 = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE);
            // parseBoolean yields false for anything but "true", including null. parseInt throws
            // if the stored strength or dual mode is not a number.
            backgroundEnabled = Boolean.parseBoolean(a);
            ledEnabled = Boolean.parseBoolean(a2);
            overturnEnabled = Boolean.parseBoolean(a3);
            strengthMode = Integer.parseInt(a4);

            KegelBleManager.getInstance().setOutputEnabled(ledEnabled);
            bindDualMotorService(this.context);
            // The dual-motor values are read after the service bind. Like strength, the mode must
            // be stored as a number, or parseInt throws.
            dualMotorMode = Integer.parseInt(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
            dualSwitch = Boolean.parseBoolean(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH));
            this.context.getSharedPreferences(getPackageName(), MODE_OFF).registerOnSharedPreferenceChangeListener(this);
        }
    }

    /** A toy has been bound before: DeviceHelper holds its MAC. */
    public boolean hasDevice() {
        return !android.text.TextUtils.isEmpty(DeviceHelper.getInstance().getMac());
    }

    public boolean isConnected() {
        if (bleController != null) {
            return bleController.isConnected();
        }
        LogUtils.error(TAG2, "isConn bleDeviceManager is null ");
        return false;
    }

    public boolean isPressControlEnabled() {
        return pressControl;
    }

    public boolean isScanning() {
        if (bleController != null) {
            return bleController.isScanning();
        }
        LogUtils.error(TAG2, "isScanning bleDeviceManager is null ");
        return false;
    }

    public boolean isSupportAlarm() {
        ToyDevice device = getDevice("isSupportAlarm");
        if (device != null) {
            return device.getAlarmVersionSet();
        }
        return false;
    }

    /**
     * Throws if init has not stored a context yet, and every broadcast helper depends on it.
     */
    private String getPackageName() {
        return context.getPackageName();
    }

    // Config values are stored under keys of the form "MMConfig_<key>"
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Each key updates only its own field. Only the LED setting has an immediate effect: it
        // rewrites the LED through writeLed and updates KegelBleManager. The others take effect on
        // the next level update.
        ConfigStore configStore = new ConfigStore();
        if (str.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_BACKGROUNDCTRL)) {
            backgroundEnabled = Boolean.parseBoolean(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_BACKGROUNDCTRL));
        } else if (str.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_LEDCTRL)) {
            ledEnabled = Boolean.parseBoolean(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_LEDCTRL));
            writeLed(DEFAULT_LED_LEVEL);
            KegelBleManager.getInstance().setOutputEnabled(ledEnabled);
        } else if (str.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL)) {
            overturnEnabled = Boolean.parseBoolean(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL));
        } else if (str.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE)) {
            strengthMode = Integer.parseInt(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE));
        } else if (str.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)) {
            dualMotorMode = Integer.parseInt(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
        } else if (str.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)) {
            dualSwitch = Boolean.parseBoolean(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH));
        }
    }

    /**
     * Press control counts as supported when the device reports getKeyPaired; with no device the
     * answer is false.
     */
    public boolean isPressControlSupported() {
        ToyDevice device = getDevice("isSupportPressControl");
        if (device != null) {
            return device.getKeyPaired();
        }
        return false;
    }

    /**
     * Relays the motor level to the socket layer instead of writing it over BLE. The MSG_WRITE_PWM
     * tick calls this while a room is active.
     */
    public void sendLocalMotorData(int ratio, String method) {
        if (localMotorIntent == null) {
            localMotorIntent = new Intent(SocketConstants.LOCAL_MOTOR_LEVEL_ACTION);
        }
        localMotorIntent.setPackage(getPackageName());
        localMotorIntent.putExtra("local_motor_data", ratio);
        context.sendBroadcast(localMotorIntent);
    }

    /**
     * Runs a fixed preview: level 30 on both motors for 800 ms.
     */
    public void previewDefaultPwm() {
        previewPwm(30, 800);
    }

    /**
     * Writes level i to both motors at once, then posts MSG_STOP_QUEUE after l ms, so the motors
     * are zeroed through stopWithQueue when the preview ends.
     */
    public void previewPwm(int i, long l) {
        LogUtils.info(TAG2, "previewPwm");
        writeMotoAndLed(i, i);
        messageHandler.sendEmptyMessageDelayed(MSG_STOP_QUEUE, l);
    }

    /**
     * The toy answers with a cmd 4 AlarmData event, which saves or clears the stored alarm and
     * broadcasts ACTION_ALARM_READ.
     */
    public void readAlarm() {
        LogUtils.info(TAG2, "readAlarm");
        ToyDevice toyDevice = getDevice("readAlarm");
        if (toyDevice != null) {
            alarmTag = "readAlarm";
            toyDevice.onEmptyEventTwo();
        }
    }

    /**
     * Records which data is being read and pauses the sensor notifications. The final cmd 204
     * reply, the one that carries a success value, turns them back on.
     */
    public void readKvdb(AlarmType alarmType) {
        LogUtils.info(TAG2, "readKvdb");
        ToyDevice toyDevice = getDevice("readKvdb");
        if (toyDevice != null) {
            kvdbReadType = alarmType;
            enableNotifyWithDtosDevice(false);
            toyDevice.onEmptyEventFive();
        }
    }

    /**
     * Tears down in a fixed order: service binding, service, preference listener, device
     * listeners, then BLE listeners and the connection. A later init re-registers everything
     * except the listeners that were cleared.
     */
    public void release() {
        LogUtils.info(TAG2, "release");
        if (context != null) {
            if (dualMotorConnection != null) {
                context.unbindService(dualMotorConnection);
                dualMotorConnection = null;
            }
            context.stopService(new Intent(context, MMDualMotorService.class).setPackage(context.getPackageName()));
            context.getSharedPreferences(getPackageName(), MODE_OFF).unregisterOnSharedPreferenceChangeListener(this);
        }
        if (deviceListeners != null) {
            deviceListeners.clear();
        }
        releaseBle();
    }

    /**
     * Only the switch-on event is broadcast. A switch-off is not reported here.
     */
    @Override
    public void onBleStateChanged(boolean z) {
        if (z) {
            sendAction(Constants.ACTION_BLE_OPEN);
        }

    }

    @Override
    public void onSdkReady() {
        LogUtils.info(TAG2, "on,, onInited: ");
        sendAction(Constants.ACTION_BLE_INITED);
    }

    @Override
    public void onScanStopped() {
        LogUtils.info(TAG2, "on,, onScanStop: ");
        if (deviceListeners != null) {
            int size = this.deviceListeners.size();
            for (int i = 0; i < size; i++) {
                deviceListeners.get(i).onDeviceReset();
            }
        }
    }

    /**
     * Runs once a device's services are found. It sets the default LED duty, attaches a fixed
     * ThresholdConfig for device type 18, applies the theme for the subtype and saves the device
     * flags. The deviceActive analytics event is sent only the first time.
     */
    @Override
    public void onDeviceServicesDiscovered(VTDevice bleDevice) {
        LogUtils.info(TAG2, "on,, onDeviceServiceDiscovered: " + bleDevice.getBluetoothDevice().getAddress());
        this.connDate = new Date();
        if (debugEnabled) {
            LogUtils.info(TAG2, "mConnDate:" + this.connDate.getTime());
        }
        writeLedWhenConnect();
        int type = bleDevice.getDeviceInfo().getType();
        int subType = bleDevice.getDeviceInfo().getSubType();
        int vendor = bleDevice.getDeviceInfo().getVendor();
        ThresholdConfig thresholdConfig;

        if (type == 18) {
            thresholdConfig = new ThresholdConfig(16, 15.0f, 10000.0f, 120.0f);
            bleDevice.setThresholdConfig(thresholdConfig);
        }
        SkinHelper.applyThemeByType(subType);
        if (!isDeviceActive()) {
            reportDeviceActive(true);
            HashMap map = new HashMap<>();
            map.put("vendor", vendor + "");
            map.put("subType", subType + "");
            Analytics.init();
            Analytics.trackEvent(this.context, "deviceActive", map);
        }
        ToyDevice toyDevice = (ToyDevice) bleDevice;
        boolean alarmVersionSet = toyDevice.getAlarmVersionSet();
        boolean dreamVersionSet = toyDevice.getDreamVersionSet();
        ToyDevice.AlarmVersion AlarmVersion = toyDevice.getAlarmVersion();
        ToyDevice.DreamVersion DreamVersion = toyDevice.getDreamVersion();
        LogUtils.error(TAG2, "是否支持闹钟: " + alarmVersionSet + "，闹钟版本：" + AlarmVersion + ",是否支持梦境：" + dreamVersionSet + ",梦境版本：" + DreamVersion);
        // The flags are saved before setTime and the listener calls, so code reacting to them can
        // already read them from DeviceHelper.
        DeviceHelper.getInstance().saveDeviceFlags(bleDevice);
        // setTime is sent on connect for velsaren version 1, or for any alarm version other than
        // 3.
        if ((dreamVersionSet && DreamVersion == ToyDevice.DreamVersion.VERSION_1)
                || (alarmVersionSet && AlarmVersion != ToyDevice.AlarmVersion.VERSION_3)) {
            setTime();
        }
        sendAction(Constants.ACTION_DEVICE_SERVICE_DISCOVERED);
        if (deviceListeners != null) {
            int size = this.deviceListeners.size();
            for (int i = 0; i < size; i++) {
                deviceListeners.get(i).onDeviceDisconnected(bleDevice);
            }
        }
        // The socket peer is told whether alarms are supported and which subtype and name are
        // connected.
        SocketManager.getInstance().sendSupportAlarm(alarmVersionSet);
        SocketManager.getInstance().sendDeviceInfo(true, subType, bleDevice.getDeviceName());
    }

    /**
     * Each new connection starts at the slowest interval of 100 ms and clears connCount, so a
     * stale sensor value from an earlier session cannot suppress app writes.
     */
    @Override
    public void onDeviceConnected(VTDevice bleDevice) {
        LogUtils.info(TAG2, "on,, onDeviceConnected: " + bleDevice.getBluetoothDevice().getAddress());
        this.commandInterval = intervalRange[1];
        bleDevice.setCommandInterval(this.commandInterval);
        DeviceHelper.getInstance().saveDeviceInfo(bleDevice);
        if (deviceListeners != null) {
            int size = this.deviceListeners.size();
            for (int i = 0; i < size; i++) {
                deviceListeners.get(i).onDeviceConnected(bleDevice);
            }
        }
        this.connCount = 0;
    }

    /**
     * Resets all per-connection state: sensor idle, pending setTime alarm, battery (to -1) and the
     * alarm-ringing flag. It then broadcasts the disconnect and tells the socket peer.
     */
    @Override
    public void onDeviceDisconnected(VTDevice bleDevice) {
        LogUtils.info(TAG2, "on,, onDeviceDisconnected: " + bleDevice.getBluetoothDevice().getAddress());
        mIdeSensor = true;
        pendingAlarm1 = false;
        mBattery = -1;
        AlarmPreferences.alarmActive = false;
        bluetoothDisconnect();
        if (deviceListeners != null) {
            int size = this.deviceListeners.size();
            for (int i = 0; i < size; i++) {
                deviceListeners.get(i).onScanStart();
            }
        }
        this.connCount = 0;
        SocketManager.getInstance().sendDeviceInfo(false, bleDevice.getDeviceInfo().getSubType(), bleDevice.getDeviceName());
    }

    @Override
    public void onDeviceDiscovered(VTDevice bleDevice, int i) {
        LogUtils.info(TAG2, "on,, onDeviceDiscovered: " + bleDevice.getBluetoothDevice().getAddress());
        sendAction(Constants.ACTION_DEVICE_DISCOVERED);
        if (deviceListeners != null) {
            int size = this.deviceListeners.size();
            for (int i2 = 0; i2 < size; i2++) {
                deviceListeners.get(i2).onDeviceFound(bleDevice);
            }
        }
    }

    @Override
    public void onScanTimeout() {
        if (deviceListeners != null) {
            int size = this.deviceListeners.size();
            for (int i = 0; i < size; i++) {
                deviceListeners.get(i).onScanStop();
            }
        }
    }
    /**
     * Listener for the toy's data. onJsonEvent sorts each payload by substring: velsaren replies
     * are forwarded as raw text, payloads with "cmd" and "type" are parsed as JSON by cmd code,
     * and payloads with "cmd" only are parsed into AlarmData.
     */
    private ToyDevice.DataListener dataListener = new ToyDevice.DataListener() {
        @Override
        public void onJsonEvent(String address, String value) {
            super.onJsonEvent(address, value);
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            // Order matters here. A payload containing "setVelsaren" never reaches JSON parsing,
            // and one containing both "cmd" and "type" never reaches the AlarmData branch.
            if (value.contains("setVelsaren")) {
                intent.setAction(Constants.ACTION_VELSAREN_ALARM_CALLBACK);
                intent.putExtra("velsarenData", value);
                context.sendBroadcast(intent);
            } else if (value.contains("cmd") && value.contains("type")) {
                // Parse failures are not handled here; they propagate out of onJsonEvent as an
                // unchecked exception.
                try {
                    JSONObject jSONObject = new JSONObject(value);
                    int i = (Integer) jSONObject.get("cmd");
                    // cmd 0 carries the battery level in "data". It is cached in mBattery for
                    // getBatteryLevel before being broadcast.
                    if (i == 0) {
                        mBattery = (Integer) jSONObject.get("data");
                        sendIntAction(Constants.ACTION_DEVICE_BATTERY_RECEIVED, mBattery);
                    } else if (i == 202) {
                        // With "press_switch" off (it defaults to on), the sensor value only feeds
                        // the UI, and connCount, the interval and the motors stay unchanged.
                        boolean z = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE);
                        int i2 = (Integer) ((JSONObject) jSONObject.get("data")).get("both");
                        // The "both" value is read as a percentage, so 75 becomes 0.75.
                        float f = ((float) i2) / 100.0f;
                        if (!z) {
                            Intent intent2 = new Intent(Constants.ACTION_SENSOR_DATA_RECEIVED_UI).setPackage(context.getPackageName());
                            intent2.putExtra(Constants.EXTRA_DATA, f);
                            context.sendBroadcast(intent2);
                            return;
                        }
                        int i3 = i2 != 0 ? 1 : 0;
                        // Storing the raw value in connCount is what makes writeDevice and
                        // writeLed stand aside in type_override mode while it is nonzero.
                        connCount = i2;
                        if (i3 != 0) {
                            mIdeSensor = false;
                        }
                        if (getDeviceType() == ConnectionType.type_changeSpeed) {
                            // In type_changeSpeed mode the sensor value sets the tick interval: 20
                            // + 80 * (1 - f) ms. So 100 gives 20 ms, 75 gives 40 ms and 0 gives
                            // 100 ms.
                            commandInterval = (int) (intervalRange[0] + (((float) (intervalRange[1] - intervalRange[0])) * (1.0f - f)));
                            VTDevice bleDevice = getDevice("setCommandInterval");
                            if (bleDevice != null) {
                                bleDevice.setCommandInterval(commandInterval);
                            }
                        }
                        if (i3 != 0) {
                            intent = new Intent(Constants.ACTION_SENSOR_DATA_RECEIVED).setPackage(context.getPackageName());
                            intent.putExtra(Constants.EXTRA_DATA, f);
                            intent.putExtra(Constants.EXTRA_STOP, false);
                            context.sendBroadcast(intent);
                            applyBothPwm(i2);
                        }
                        else if (!mIdeSensor && i2 == 0) {
                            applyBothPwm(-1);
                            intent = new Intent(Constants.ACTION_SENSOR_DATA_RECEIVED).setPackage(context.getPackageName());
                            intent.putExtra(Constants.EXTRA_DATA, f);
                            intent.putExtra(Constants.EXTRA_STOP, true);
                            context.sendBroadcast(intent);
                            writeNeeded = true;
                            mIdeSensor = true;
                        }
                    }   else if (i == 204) {
                        // Every cmd 204 reply reports its progress. A reply with a success value
                        // ends the read, turns notifications back on and, on success with data,
                        // applies that data to the stored alarm preferences for this address.
                        ProgressResponse progressResponse = new Gson().fromJson(value, ProgressResponse.class);
                        Intent intent3 = new Intent(Constants.ACTION_KVDB_READ_RECEIVED).setPackage(context.getPackageName());
                        int progress = progressResponse.getProgress();
                        LogUtils.info(TAG2, "read kvdb progress : " + progress);
                        intent3.putExtra(Constants.EXTRA_DATA, progress);
                        intent3.putExtra(Constants.EXTRA_KVDB_READ_TYPE, kvdbReadType.getType());
                        if (progressResponse.getSuccess() != null) {
                            enableNotifyWithDtosDevice(true);
                            intent3.putExtra(Constants.EXTRA_SUCCESS, progressResponse.getSuccess());
                            if (Boolean.TRUE.equals(progressResponse.getSuccess()) && progressResponse.getData() != null) {
                                AlarmPreferences.INSTANCE.applyScriptData(progressResponse.getData(), getDeviceAddress());
                            }
                        }
                        context.sendBroadcast(intent3);
                    } else if (i == 206) {
                        // cmd 206 forwards the "motor0" value from "data" as an int broadcast.
                        sendIntAction(Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED, (Integer) ((JSONObject) jSONObject.get("data")).get("motor0"));
                    } else if (i == 208) {
                        AlarmDtosCallBackBean alarmDtosCallBackBean = new Gson().fromJson(value, AlarmDtosCallBackBean.class);
                        if (alarmDtosCallBackBean != null) {
                            AlarmDtosCallBackBean.CallBackInfo data = alarmDtosCallBackBean.getData();
                            // A countdown of 0 marks the alarm or velsaren as finished, and a ring
                            // flag decides which one rang. A nonzero countdown clears
                            // dtosAlarmSet, so the next zero-countdown report resets the status to
                            // IDE.
                            long countdown = data.getCountdown();
                            LogUtils.info(TAG2, data.toString());
                            if (countdown == 0) {
                                String deviceAddress = getDeviceAddress();
                                if (data.getRing()) {
                                    // A ring while the stored status is ALARM counts as an alarm;
                                    // any other status counts as velsaren. The two flags are
                                    // always set opposite to each other.
                                    if (AlarmPreferences.INSTANCE.getStatus2(deviceAddress) == AlarmPreferences.AlarmStatus.ALARM) {
                                        AlarmPreferences.alarmActive = true;
                                        AlarmPreferences.velsarenActive = false;
                                        sendAction(Constants.ACTION_ALARM_COMING);
                                    } else {
                                        AlarmPreferences.alarmActive = false;
                                        AlarmPreferences.velsarenActive = true;
                                    }
                                }
                                if (!dtosAlarmSet) {
                                    AlarmPreferences.INSTANCE.setStatus(deviceAddress, AlarmPreferences.AlarmStatus.IDE);
                                }
                            } else {
                                dtosAlarmSet = false;
                            }
                            Intent intent4 = new Intent(Constants.ACTION_DTOS_ALARM_RECEIVED).setPackage(context.getPackageName());
                            intent4.putExtra(Constants.EXTRA_DATA, alarmDtosCallBackBean);
                            context.sendBroadcast(intent4);
                        }

                    }else if (i == 11) {
                        LogUtils.info(TAG2, "onDataReceived:11 " + value);
                        // cmd 11 button events: a single click stops a ringing alarm or velsaren
                        // and reports whether an alarm was ringing, and a double click is
                        // broadcast on its own.
                        ButtonEvent buttonEvent = new Gson().fromJson(value, ButtonEvent.class);
                        if (buttonEvent.isButton1Click()) {
                            sendBooleanAction(Constants.ACTION_DTOS_BUTTON1_CLICK, AlarmPreferences.alarmActive);
                            LogUtils.info(TAG2, "BUTTON1_CLICK isAlarmRing: " + AlarmPreferences.alarmActive + ",isVelsarenRing: " + AlarmPreferences.velsarenActive);
                            // The click broadcast carries whether an alarm was ringing before it
                            // is stopped. An alarm takes priority over velsaren.
                            if (AlarmPreferences.alarmActive) {
                                AlarmPreferences.alarmActive = false;
                                closeAlarmRepeat();
                            } else if (AlarmPreferences.velsarenActive) {
                                closeVelsaren();
                            }
                        } else if (buttonEvent.isButton1DoubleClick()) {
                            sendAction(Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK);
                        }
                    } else if (i == 300) {
                        boolean z2;
                        // cmd 300 carries its event kind in "type". For "event_button", a button_0
                        // value of 0 acts like the cmd 11 single click and 2 like the double
                        // click.
                        String string = jSONObject.getString("type");
                        if ("event_button".equals(string)) {
                            JSONObject jSONObject2 = (JSONObject) jSONObject.get("data");
                            if (jSONObject2.has("button_0")) {
                                int i4 = (Integer) jSONObject2.get("button_0");
                                if (i4 == 0) {
                                    sendBooleanAction(Constants.ACTION_DTOS_BUTTON1_CLICK, AlarmPreferences.alarmActive);
                                    if (AlarmPreferences.alarmActive) {
                                        AlarmPreferences.alarmActive = false;
                                        closeAlarmRepeat();
                                    } else if (AlarmPreferences.velsarenActive) {
                                        closeVelsaren();
                                    }
                                } else if (i4 == 2) {
                                    sendAction(Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK);
                                }
                            }
                        } else if ("event_sensor".equals(string)) {
                            JSONObject jSONObject3 = (JSONObject) jSONObject.get("data");
                            // The last reported orientation key wins and becomes the broadcast action
                            String str = "";
                            // The keys are checked in a fixed order from x_lay to z_up_2, and each
                            // match overwrites both the value and the action name.
                            if (jSONObject3.has("x_lay")) {
                                z2 = (Boolean) jSONObject3.get("x_lay");
                                str = "x_lay";
                            } else {
                                z2 = false;
                            }
                            if (jSONObject3.has("x_up")) {
                                z2 = (Boolean) jSONObject3.get("x_up");
                                str = "x_up";
                            }
                            if (jSONObject3.has("z_up")) {
                                z2 = (Boolean) jSONObject3.get("z_up");
                                str = "z_up";
                            }
                            if (jSONObject3.has("x_lay_2")) {
                                str = "x_lay_2";
                                z2 = (Boolean) jSONObject3.get("x_lay_2");
                            }
                            if (jSONObject3.has("x_up_2")) {
                                z2 = (Boolean) jSONObject3.get("x_up_2");
                                str = "x_up_2";
                            }
                            if (jSONObject3.has("x_down_2")) {
                                z2 = (Boolean) jSONObject3.get("x_down_2");
                                str = "x_down_2";
                            }
                            if (jSONObject3.has("z_up_2")) {
                                z2 = (Boolean) jSONObject3.get("z_up_2");
                                str = "z_up_2";
                            }
                            sendBooleanAction(str, z2);
                        }
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            } else if (value.contains("cmd")) {
                // Payloads with "cmd" but no "type" are AlarmData replies. Only cmd 0 to 7 are
                // handled, and all others are ignored.
                AlarmData alarmData = new Gson().fromJson(value, AlarmData.class);
                if (alarmData.getCmd() >= 0 && alarmData.getCmd() <= 7) {
                    if (alarmData.isSetTime()) {
                        LogUtils.info(TAG2, "setTime success");
                    }
                    // A cmd 1 reply with no setAlarm pending starts readAlarm, so the stored alarm
                    // is refreshed from the toy.
                    if (alarmData.getCmd() == 1) {
                        if (pendingAlarm1) {
                            pendingAlarm1 = false;
                            if (alarmData.isSetTime()) {
                                ToyDevice toyDevice = getDevice("setAlarm2");
                                if (toyDevice != null) {
                                    AlarmSettings.getInstance().saveAlarm(pendingAlarm, true);
                                    toyDevice.onDeprecatedAlarmList(pendingAlarmPackets, pendingAlarm);
                                }
                            } else {
                                // When setTime fails, the pending alarm is saved as closed and a
                                // callback tagged "set time" is broadcast instead of sending the
                                // alarm packets.
                                pendingAlarm.setOpen(false);
                                AlarmSettings.getInstance().saveAlarm(pendingAlarm, false);
                                intent.setAction(Constants.ACTION_ALARM_CALLBACK).setPackage(context.getPackageName());
                                intent.putExtra("alarmData", new Gson().toJson(alarmData));
                                intent.putExtra("alarmTag", "set time");
                                context.sendBroadcast(intent);
                            }
                        } else {
                            readAlarm();
                        }
                    } else if (alarmData.getCmd() == 4) {
                        ReadAlarm readAlarm = alarmData.getReadAlarm();
                        if (readAlarm != null) {
                            VTAlarm alarm;
                            // A reported date of year 2000 with zero month, day, hour and minute
                            // is treated as "no alarm": the saved alarm JSON gets hasAlarm and
                            // alarmOpen set to false instead of a new alarm.
                            if (readAlarm.getYear() == 2000 && readAlarm.getMonth() == 0 && readAlarm.getDay() == 0 && readAlarm.getHour() == 0 && readAlarm.getMinute() == 0) {
                                AlarmData data2 = new Gson().fromJson(AlarmSettings.getInstance().getAlarmJson(), AlarmData.class);
                                data2.setHasAlarm(false);
                                data2.setAlarmOpen(false);
                                AlarmSettings.getInstance().saveAlarmData(data2);
                            } else {
                                alarm = new VTAlarm();
                                Calendar instance = Calendar.getInstance();
                                instance.set(Calendar.YEAR, readAlarm.getYear());
                                // The device month starts at 1, but Calendar months start at 0, so
                                // a reported month of 3 becomes Calendar.MARCH.
                                instance.set(Calendar.MONTH, readAlarm.getMonth() - 1);
                                instance.set(Calendar.DAY_OF_MONTH, readAlarm.getDay());
                                instance.set(Calendar.HOUR_OF_DAY, readAlarm.getHour());
                                instance.set(Calendar.MINUTE, readAlarm.getMinute());
                                instance.set(Calendar.SECOND, 0);
                                alarm.setC(instance);
                                alarm.setRepeat_time(alarmData.getRepeat_time());
                                alarm.setOpen(alarmData.isHasAlarm());
                                alarm.setRing(alarmData.getRing());
                                alarm.setWk_time(alarmData.getWk_time());
                                AlarmSettings.getInstance().saveAlarm(alarm, alarmData.isHasAlarm());
                            }
                            sendAction(Constants.ACTION_ALARM_READ);
                        }
                    } else if (alarmData.isAlarmComing()) {
                        LogUtils.info(TAG2, "onDataReceived:AlarmComing " + value);
                        sendAction(Constants.ACTION_ALARM_COMING);
                    } else {
                        LogUtils.info(TAG2, "onDataReceived:3 " + value);
                        // A cmd 3 reply updates the open state of the last alarm parked by
                        // setAlarm before the generic callback is broadcast.
                        if (alarmData.getCmd() == 3 && pendingAlarm != null) {
                            pendingAlarm.setOpen(alarmData.isAlarmOpen());
                            AlarmSettings.getInstance().saveAlarm(pendingAlarm, alarmData.isHasAlarm());
                        }
                        intent.setAction(Constants.ACTION_ALARM_CALLBACK).setPackage(context.getPackageName());
                        intent.putExtra("alarmData", new Gson().toJson(alarmData));
                        // The tag is whatever the last alarm-related call set, so replies that
                        // arrive out of order are labelled with the most recent call.
                        intent.putExtra("alarmTag", alarmTag);
                        context.sendBroadcast(intent);
                    }
                }
            }
        }

        @Override
        public void onSteps(String str, int i) {
            super.onSteps(str, i);
            sendIntAction(Constants.ACTION_GSENSOR_STEPS_RECEIVED, i);
        }

        @Override
        public void onGSensor(String str, short[] sArr) {
            super.onGSensor(str, sArr);
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            intent.setAction(Constants.ACTION_GSENSOR_DATA_RECEIVED);
            intent.putExtra(Constants.EXTRA_DATA, sArr);
            context.sendBroadcast(intent);
        }

        @Override
        public void onSensor(String s, float v) {
            super.onSensor(s, v);
        }

        @Override
        public void onTemperature(String str, int i) {
            super.onTemperature(str, i);
            sendIntAction(Constants.ACTION_TEMPERATURE_DATA_RECEIVED, i);
        }
    };
    /**
     * Falls back to type_override when there is no BleController. In that mode writeDevice and
     * writeLed defer to the press sensor whenever connCount is above 0.
     */
    public ConnectionType getDeviceType() {
        if (bleController != null) {
            return bleController.getConnectionType();
        }
        return ConnectionType.type_override;
    }
}
