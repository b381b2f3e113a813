/*
 * Drives a Bluetooth LE toy: app-level requests become byte frames written to characteristics, and
 * device notifications become JSON strings passed to listener.onJsonEvent. onDataChanged routes
 * each notification by service and characteristic to a parser or an acknowledgement handler. Key
 * scripts pass through a one-at-a-time queue that advances only when the device answers the
 * previous write. Key-value storage moves in 29-byte chunks, and alarm ring and velsaren data go
 * as packet sequences. All of these are paced by messageHandler: a request sets a pending flag and
 * posts a delayed timeout, and the matching reply clears the flag and removes the message, so a
 * timeout reports failure only when no reply came.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.shared.Logger;

import androidx.annotation.NonNull;

import com.quanolin.vtble.kvdb.KvdbHelper;
import com.quanolin.vtble.kvdb.ScriptFrames;
import com.quanolin.vtble.kvdb.VTKvdbScript;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 脚本分为 key0 与 key1 两组。
 */

public class ToyCommandHandler extends ToyDevice {
    private static final String TAG3 = "";
    /**
     * Both enable flags start true and change only in handleScriptWriteResult after the device
     * accepts a key0/key1 enable or disable script; they decide whether play/pause requests reach
     * the device or are only reported.
     */
    private boolean key0Enabled = true;
    private boolean key1Enabled = true;
    /**
     * Play flags change either when the device confirms a play/pause script or through
     * notifyKeyStatus, which records and reports them without writing anything.
     */
    private boolean key0Playing;
    private boolean key1Playing;

    /**
     * Offline motor records collect here across several notifications and are replaced by a fresh
     * array once the last part (current equal to total) has been reported.
     */
    private JSONArray offlineEvents = new JSONArray();
    /**
     * True from writeScriptValue until the one-byte script result arrives; while it is true, or
     * while scriptQueue holds anything, new scripts are appended rather than written.
     */
    private boolean scriptWriteInProgress = false;
    private ArrayList<ScriptInfo> scriptQueue = new ArrayList<>();
    /**
     * The script whose result is awaited; its tag decides which key flag the result updates, and
     * it is removed from scriptQueue by identity once answered.
     */
    private ScriptInfo currentScript;

    /**
     * Position in alarmSequenceList of the ring array the next 8736 message will write.
     */
    private int sequenceIndex = 0;
    private int velsarenIndex = 0;
    /**
     * First two bytes of the velsaren packet last written, compared with the acknowledgement to
     * decide whether to send the next packet.
     */
    private byte currentGroupKey;
    private byte currentIndexKey;
    private List<byte[]> velsarenPackets;
    /**
     * Two length bytes from ByteUtils.lengthToBytes of the total ring data; they are written as
     * the start header and a ring acknowledgement equal to them means the whole ring was accepted.
     */
    private byte[] alarmAckBytes;
    private List<byte[]> alarmSequenceList;
    /**
     * Alarm held until the ring data is acknowledged, then written by saveAlarm.
     */
    private VTAlarm pendingAlarm;
    private List<VTKvdbScript> kvdbScripts;
    /**
     * Reassembly buffer for a storage read; it is sized from the first reply and nulled after the
     * last chunk or on any read error, so a null value marks the start of a new read.
     */
    private byte[] kvdbReadBuffer;
    private byte[] kvdbWriteBuffer;
    /**
     * Little-endian address from the start-address reply, used to build the write image and to
     * parse the read image.
     */
    private int kvdbStartAddress;
    /**
     * Each pending flag pairs with a delayed timeout message; the timeout branch checks its flag
     * first, so a reply that arrived just before the message ran turns the timeout into a no-op.
     */
    private boolean startAddressReadPending = false;
    private int startAddressRetryCount = 0;
    private boolean kvdbWritePending = false;
    private boolean kvdbReadPending = false;
    private boolean readOffsetPending = false;
    private boolean writeDataPending = false;
    private int writeChunkIndex = 0;
    private int readOffset = 0;
    private int writtenBytes = 0;
    private boolean alarmRingPending = false;
    private boolean setTimePending = false;
    private boolean setAlarmPending = false;

    /**
     * Messages run on the looper of the thread that constructs this object, so every timeout,
     * retry and paced write touches the shared fields from that thread; the what codes are private
     * to this class and each branch below handles one of them.
     */
    private final Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted once the start address is known for a pending read; the read always
                // begins at offset 0.
                case 4096:
                    readKvdbWithOffset(0);
                    break;
                case 4608:
                    // The write image is rebuilt from the stored scripts and start address each
                    // time this runs; writeChunkIndex was reset to 0 just before the message was
                    // posted.
                    kvdbWriteBuffer = KvdbHelper.buildWriteScript(kvdbScripts, kvdbStartAddress);
                    writeKvdbChunk(writeChunkIndex);
                    break;
                // Start-address timeout; reissuing the original request sets its pending flag
                // again, reads the address again and posts a new timeout.
                case 4353:
                    if (!startAddressReadPending) {
                        break;
                    }
                    startAddressReadPending = false;
                    startAddressRetryCount++;
                    // Trace: the first timeout makes the count 1 and retries, the second makes it
                    // 2 and retries, and the third makes it 3 and reports failure for whichever
                    // request is still pending.
                    if (startAddressRetryCount < 3) {
                        Logger.debug(TAG3, "readKvdbStartAddress 失败后重试:" + startAddressRetryCount);
                        // The flag is cleared before the call because onEmptyEventFive and
                        // onKvdbScripts set it again; read and write can both be pending and both
                        // get retried.
                        if (kvdbReadPending) {
                            kvdbReadPending = false;
                            onEmptyEventFive();
                        }
                        if (kvdbWritePending) {
                            kvdbWritePending = false;
                            onKvdbScripts(kvdbScripts);
                        }
                    } else {
                        Logger.debug(TAG3, "readKvdbStartAddress 失败:" + startAddressRetryCount);
                        if (kvdbReadPending) {
                            kvdbReadPending = false;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("cmd", 204);
                                jsonObject.put("type", "");
                                jsonObject.put("progress", 100);
                                jsonObject.put("success", false);
                                jsonObject.put("msg", "read start address timeout");
                                if (listener != null) {
                                    listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                                }
                            } catch (Exception e) {
                                Logger.error(TAG3, e.toString());
                            }
                        }
                        if (kvdbWritePending) {
                            kvdbWritePending = false;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("cmd", 205);
                                jsonObject.put("type", "");
                                jsonObject.put("progress", 100);
                                jsonObject.put("success", false);
                                jsonObject.put("msg", "read start address timeout");
                                if (listener != null) {
                                    listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                                }
                            } catch (Exception e) {
                                Logger.error(TAG3, e.toString());
                            }
                        }
                    }
                    break;
                case 4097:
                    // A read chunk went unanswered; resetting readOffset and the buffer means the
                    // next read starts from scratch instead of appending to partial data.
                    if (!readOffsetPending) {
                        break;
                    }
                    Logger.debug(TAG3, "readKvdbWithOffset 失败");
                    readOffsetPending = false;
                    readOffset = 0;
                    kvdbReadBuffer = null;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmd", 204);
                        jsonObject.put("type", "");
                        jsonObject.put("progress", 100);
                        jsonObject.put("success", false);
                        jsonObject.put("msg", "read timeout");
                        if (listener != null) {
                            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                        }
                    } catch (Exception e) {
                        Logger.error(TAG3, e.toString());
                    }
                    break;
                case 4609:
                    // A chunk write went unanswered; only a failure event is sent and no further
                    // chunk follows.
                    if (!writeDataPending) {
                        break;
                    }
                    writeDataPending = false;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmd", 205);
                        jsonObject.put("type", "");
                        jsonObject.put("progress", 100);
                        jsonObject.put("success", false);
                        jsonObject.put("msg", "write timeout");
                        if (listener != null) {
                            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                        }
                    } catch (Exception e) {
                        Logger.error(TAG3, e.toString());
                    }
                    break;
                case 8192:
                    // Sends the packet at velsarenIndex; the index is advanced only by
                    // handleVelsarenAck, so each packet waits for its own acknowledgement before
                    // the next one is posted.
                    if (velsarenPackets == null || velsarenPackets.isEmpty()) {
                        break;
                    }
                    // Every packet built by setVelsaren has eight bytes, so reading the first two
                    // for the acknowledgement match is within bounds.
                    if (velsarenIndex < velsarenPackets.size()) {
                        byte[] packet = velsarenPackets.get(velsarenIndex);
                        currentGroupKey = packet[0];
                        currentIndexKey = packet[1];
                        writeVelsarenData(packet);
                    } else {
                        velsarenPackets.clear();
                        velsarenIndex = 0;
                        this.removeMessages(8192);
                    }
                    break;
                // The end marker is the only ring write that arms the acknowledgement timeout.
                case 8752:
                    writeAlarmRingData((byte[]) msg.obj, true);
                    break;
                case 8720:
                // Trace for a two-array list: 8720 writes the length header and sets index 0, then
                // posts list[0]; 8736 writes list[0], moves to 1, then posts list[1]; 8736 writes
                // list[1], moves to 2, reaches the size and sends the end marker.
                // alarmSequenceList must be set before the start message runs.
                case 8736: {
                    writeAlarmRingData((byte[]) msg.obj, false);
                    if (msg.what == 8720) {
                        sequenceIndex = 0;
                    } else {
                        sequenceIndex++;
                    }
                    if (sequenceIndex >= alarmSequenceList.size()) {
                        sendAlarmRingEnd();
                        break;
                    }
                    Message next = this.obtainMessage();
                    next.what = 8736;
                    next.obj = alarmSequenceList.get(sequenceIndex);
                    this.sendMessageDelayed(next, 100L);
                    break;
                }
                // No acknowledgement followed the end marker. Sending it again re-arms this
                // timeout through writeAlarmRingData, so the end marker repeats roughly every 700
                // ms until handleAlarmRingAck clears the flag and removes the message.
                case 8705:
                    if (!alarmRingPending) {
                        break;
                    }
                    alarmRingPending = false;
                    Logger.error(TAG3, "setAlarm 铃铛设置超时，重新发送结束标志");
                    sendAlarmRingEnd();
                    break;
                // Timeout for the frame written by saveAlarm; it reports cmd 3 with setAlarm
                // false.
                case 8960:
                    if (!setAlarmPending) {
                        break;
                    }
                    setAlarmPending = false;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmd", 3);
                        jsonObject.put("setAlarm", false);
                        jsonObject.put("msg", "set alarm timeout");
                        if (listener != null) {
                            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG3, e.toString());
                    }
                    break;
                // Timeout for the clock frame written by onPairedKey; it reports cmd 1 with
                // setTime false.
                case 8449:
                    if (!setTimePending) {
                        break;
                    }
                    setTimePending = false;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmd", 1);
                        jsonObject.put("setTime", false);
                        jsonObject.put("msg", "set time timeout");
                        if (listener != null) {
                            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG3, e.toString());
                    }
                    break;
            }
        }
    };

    public ToyCommandHandler(BluetoothDevice device, Context context) {
        super(device, context);
    }

    public ToyCommandHandler(Context context) {
        super(context);
    }

    @Override
    public VTDevice.VTToyPlayStatus getPlayStatus() {
        return super.getPlayStatus();
    }

    @Override
    public void onDataChanged(String service, String character, byte[] data) {
        super.onDataChanged(service, character, data);
        if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_RESPONSE) && character.equalsIgnoreCase(BleConfig.UUID_VELSAREN_RESPONSE)) {
            if (data == null || data.length == 0) {
                return;
            }
            handleVelsarenAck(data);
        } else if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_RESPONSE) && character.equalsIgnoreCase(BleConfig.UUID_COMMAND_RESPONSE)) {
            if (data == null || data.length == 0) {
                return;
            }
            parseResponseProtocol(data);
        } else if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_RESPONSE) && character.equalsIgnoreCase(BleConfig.UUID_ALARM_RESPONSE)) {
            handleAlarmRingAck(data);
        } else if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_CONTROL)) {
            Logger.debug(TAG3, "dataChangedNotify，control: " + ByteUtils.toHex(data));
            parseControlNotify(data, character, false);
        } else if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_KVDB)) {
            if (character.equalsIgnoreCase(BleConfig.UUID_KVDB)) {
                handleKvdbResponse(data);
            }
        } else if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_SCRIPTS)) {
            if (character.equalsIgnoreCase(BleConfig.UUID_SCRIPTS)) {
                Logger.debug(TAG3, "script dataChangedNotify: " + service + ",,,charUuid: " + character + ",,data: " + ByteUtils.toHex(data));
                // Only a one-byte notification counts as a script result; longer ones on this
                // characteristic are logged and dropped.
                if (data.length == 1) {
                    handleScriptWriteResult(data);
                }
            }
        } else if (service.equalsIgnoreCase(BleConfig.SERVICE_UUID_EVENTS)) {
            if (character.equalsIgnoreCase(BleConfig.CHAR_UUID_EVENTS)) {
                parseEventsProtocol(data);
            }
        }
    }

    @Override
    public void onBeforeReset() {
        super.onBeforeReset();
        runScript(ScriptFrames.key0Enable(), "key0_enable");
    }

    @Override
    public void onAfterReset() {
        super.onAfterReset();
        runScript(ScriptFrames.key1Enable(), "key1_enable");
    }

    /**
     * Sets the device clock: header 1, 6, then year minus 2000, month plus 1 (Calendar months run
     * 0 to 11, so January becomes 1), day, hour, minute and second, one byte each.
     */
    @Override
    public void onPairedKey() {
        Calendar calendar = Calendar.getInstance();
        byte[] value = new byte[]{
                (byte) 1, (byte) 6, (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)
        };
        // Any earlier timeout is replaced, so only one clock-setting timeout is ever outstanding;
        // parseResponseProtocol clears it when a three-byte reply with first byte 1 arrives.
        setTimePending = true;
        if (messageHandler.hasMessages(8449)) {
            messageHandler.removeMessages(8449);
        }
        messageHandler.sendEmptyMessageDelayed(8449, 600L);
        writeData(value, "setTime:" + calendar.getTime());
    }

    @Override
    public void onDreamOff() {
        // Writes an empty value to the alarm-test characteristic without waiting for a response.
        writeAlarmTestData(new byte[0]);
    }

    @Override
    public void onDeprecatedOffset(int offset) {
        // The cast keeps only the low 8 bits of offset, so 300 is sent as 44.
        byte[] value = new byte[]{(byte) 6, (byte) 1, (byte) offset};
        writeData(value, "testAlarmV1");
    }

    @Override
    public void onDeprecatedList(@NonNull List<byte[]> testList) {
        boolean listIsValid = true;
        for (int i = 0; i < testList.size(); i++) {
            if (testList.get(i).length % 5 != 0) {
                listIsValid = false;
            }
        }
        if (listIsValid) {
            for (int i = 0; i < testList.size(); i++) {
                writeAlarmTestData(testList.get(i));
            }
        } else {
            String result = "{\"testAlarm\":%1$b}";
            // The format produces {"testAlarm":false} as the rejection event.
            result = String.format(result, false);
            Logger.error(TAG3, "testAlarm: App每次下发的序列必须为5的整数倍，否则将被忽略");
            if (listener != null) {
                listener.onJsonEvent(getDeviceId(), result);
            }
        }
    }

    @Override
    public void onDeprecatedTriple(int vibrator, int time, int air) {
        super.onDeprecatedTriple(vibrator, time, air);
        int min = time / 60;
        int sec = time % 60;
        byte[] scripts1 = (min == 0 ? new byte[0] : ScriptFrames.motorScript(vibrator, min));
        byte[] scripts2 = (sec == 0 ? new byte[0] : ScriptFrames.motorScriptMillis(vibrator, 0, sec * 1000));
        byte[] scripts3 = ScriptFrames.motorScript(air, 0);
        byte[] scripts = new byte[scripts1.length + scripts2.length + scripts3.length];
        System.arraycopy(scripts1, 0, scripts, 0, scripts1.length);
        System.arraycopy(scripts2, 0, scripts, scripts1.length, scripts2.length);
        System.arraycopy(scripts3, 0, scripts, scripts1.length + scripts2.length, scripts3.length);
        int handId = getModelInfo().getProductId() == 113 ? 4 : 2;
        runScriptWithPwm(handId, scripts, "warmupControl");

    }

    @Override
    public void onEmptyEventNine() {
        writeControlData(new byte[0]);
    }

    @Override
    public void onPlayStatusChanged(VTDevice.VTToyPlayStatus status) {
        super.onPlayStatusChanged(status);
        if (!isPlayStatusNotify()) return;
        try {
            JSONObject object = new JSONObject();
            if (status == VTDevice.VTToyPlayStatus.PLAY) {
                object.put("playStatus", "play");
            }
            if (status == VTDevice.VTToyPlayStatus.PAUSE) {
                object.put("playStatus", "pause");
            }
            if (listener != null) {
                listener.onJsonEvent(getDeviceId(), object.toString());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onDeprecatedPair(int speed, int strength) {
        super.onDeprecatedPair(speed, strength);
        byte[] data = new byte[]{4, 4,
                (byte) (speed >> 8 & 0xFF), (byte) (speed & 0xFF),
                (byte) (strength >> 8 & 0xFF), (byte) (strength & 0xFF),
        };
        writeValueDirect(BleConfig.SERVICE_UUID_WRITE_CONTROL, BleConfig.CHAR_UUID_CONTROL, data, false);
    }

    @Override
    public void onKvdbScripts(List<VTKvdbScript> addScripts) {
        super.onKvdbScripts(addScripts);
        kvdbWritePending = true;
        this.kvdbScripts = addScripts;
        readKvdbStartAddress();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        if (key0Enabled) {
            runScript(ScriptFrames.key0Pause(), "key0_pause");
        } else {
            notifyKeyStatus(false, key1Playing);
        }
    }

    @Override
    public boolean writeBrightness(byte brightness) {
        String firmwareVersion = getFirmwareVersion();
        if (getModelInfo().getSeriesId() != 18 && brightness == (byte) 0) {
            brightness = (byte) 1;
        }
        if (firmwareVersion != null && (firmwareVersion.startsWith("") && Integer.parseInt(firmwareVersion.substring(10, 14)) < 8 || firmwareVersion.startsWith("")) && brightness == (byte) 1) {
            brightness = (byte) 0;
        }
        return super.writeBrightness(brightness);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (key1Enabled) {
            runScript(ScriptFrames.key1Pause(), "key1_pause");
        } else {
            notifyKeyStatus(key0Playing, false);
        }
    }

    @Override
    public boolean writeGroupRange(byte type, byte strength) {
        String firmwareVersion = getFirmwareVersion();
        if (getModelInfo().getSeriesId() != 18 && type == (byte) 0) {
            type = (byte) 1;
        }
        if (firmwareVersion != null && (firmwareVersion.startsWith("") && Integer.parseInt(firmwareVersion.substring(10, 14)) < 8 || firmwareVersion.startsWith("")) && type == (byte) 1) {
            type = (byte) 0;
        }
        return super.writeGroupRange(type, strength);
    }

    @Override
    public void onNotifyChanged(boolean notifyEnabled) {
        super.onNotifyChanged(notifyEnabled);
        // Writes an empty value directly to the control characteristic.
        byte[] data = new byte[0];
        writeValueDirect(BleConfig.SERVICE_UUID_WRITE_CONTROL, BleConfig.CHAR_UUID_CONTROL, data, false);
    }

    @Override
    public void onDeprecatedFlag(int feature, boolean switchOpen) {
        super.onDeprecatedFlag(feature, switchOpen);
        if (key0Enabled) {
            runScript(ScriptFrames.key0Play(feature, switchOpen), "key0_play");
        } else {
            notifyKeyStatus(true, key1Playing);
        }
    }

    @Override
    public void onDeprecatedCount(int playCount) {
        writeControlData(new byte[0]);
    }

    @Override
    public void onDeprecatedToggle(int page, boolean isLucid) {
        super.onDeprecatedToggle(page, isLucid);
        if (key1Enabled) {
            runScript(ScriptFrames.key1Play(page, isLucid), "key1_play");
        } else {
            notifyKeyStatus(key0Playing, true);
        }
    }

    @Override
    public void onEmptyEvent() {
        super.onEmptyEvent();
        // The power-off script waits its turn in the script queue like the key scripts; its tag
        // matches no key case, so on success the current key states are reported unchanged.
        runScript(ScriptFrames.powerOff(), "power_off");
    }

    @Override
    public void onEmptyEventTwo() {
        super.onEmptyEventTwo();
        // Empty read requests go to the command characteristic; replies arrive as command
        // notifications and go to parseResponseProtocol.
        writeData(new byte[0], "readAlarm");
    }

    @Override
    public void onEmptyEventThree() {
        writeData(new byte[0], "readAlarmNum");
    }

    @Override
    public void markCloseAlarm() {
        super.markCloseAlarm();
        Logger.debug(TAG3, "closeAlarm alarmVersion: " + getAlarmVersion() + ",dreamVersion: " + getDreamVersion());
        if (getAlarmVersion() == ToyDevice.AlarmVersion.VERSION_3 || getDreamVersion() == ToyDevice.DreamVersion.VERSION_2) {
            sendAlarmDuration(0);
            onDisconnected();
            if (getLightEnabled()) {
                onStart();
            }
        } else {
            byte[] values = new byte[]{
                    0x03, 0x0A,
                    0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00,
            };
            writeData(values, "closeAlarm");
        }
    }

    @Override
    public void onEmptyEventFive() {
        super.onEmptyEventFive();
        kvdbReadPending = true;
        readKvdbStartAddress();
    }


    @Override
    public void onEmptyEventSix() {
        super.onEmptyEventSix();
        byte[] data = new byte[0];
        writeValueDirect(BleConfig.SERVICE_UUID_WRITE_CONTROL, BleConfig.CHAR_UUID_CONTROL, data, false);
    }

    @Override
    public void onEmptyEventSeven() {
        super.onEmptyEventSeven();
        runScript(ScriptFrames.key0Disable(), "key0_disable");
    }

    @Override
    public void onEmptyEventEight() {
        super.onEmptyEventEight();
        runScript(ScriptFrames.key1Disable(), "key1_disable");
    }

    @Override
    public void onEmptyEventTen() {
        writeData(new byte[0], "readTime");
    }

    @Override
    public void restart() {
        super.restart();
        if (getModelInfo().getSeriesId() == 18) {
            byte[] data = new byte[0];
            writeValue(BleConfig.SERVICE_UUID_RESTART, BleConfig.CHAR_UUID_RESTART, data, writeWithResponse);
        } else {
            Logger.error(TAG3, "restart not supported");
        }
    }

    @Override
    public void onDeprecatedAlarm(VTAlarm vtAlarm) {
        Calendar calendar = vtAlarm.getC();
        Logger.error(TAG3, "setAlarm: " + calendar.getTimeInMillis() + " , " + Calendar.getInstance().getTimeInMillis());
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            Logger.error(TAG3, "setAlarm: The time is earlier than current");
            try {
                JSONObject object = new JSONObject();
                object.put("cmd", 3);
                object.put("msg", "The time is earlier than current");
                object.put("setAlarm", false);
                if (listener != null) {
                    listener.onJsonEvent(getDeviceId(), object.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        int ring = vtAlarm.getRing();
        int time = vtAlarm.getWk_time();
        int switchOpen = vtAlarm.isOpen() ? 1 : 0;
        int repeatTimes = vtAlarm.getRepeat_time();
        byte[] values = new byte[]{
                0x03, 0x0A, (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1), (byte) (calendar.get(Calendar.DAY_OF_MONTH)),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY)), (byte) (calendar.get(Calendar.MINUTE)), (byte) (calendar.get(Calendar.SECOND)),
                (byte) ring, (byte) time, (byte) switchOpen, (byte) repeatTimes
        };
        writeData(values, "setAlarmV1");
    }

    /**
     * Arms the chunk timeout before handing the request to writeValueDelayed, so the timeout
     * covers the delay as well; the position for the next chunk comes from readOffset in
     * handleKvdbResponse.
     */
    public void readKvdbWithOffset(int offset) {
        byte[] data = new byte[]{};
        Logger.debug(TAG3, "" + ByteUtils.toHex(data));

        readOffsetPending = true;
        messageHandler.sendEmptyMessageDelayed(4097, 200L);
        writeValueDelayed(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, data, writeWithResponse, 50);
    }

    @Override
    public void onDeprecatedSchedule(Calendar calendar, long duration, int position) {
        super.onDeprecatedSchedule(calendar, duration, position);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long second = (calendar.getTimeInMillis() - currentTime) / 1000;
        sendAlarmDuration(second < 2L ? 2L : second);
        sendSnooze(duration);
        sendAlarmScript(position);
    }

    @Override
    public void onDeprecatedAlarmList(@NonNull List<byte[]> values, @NonNull VTAlarm vtAlarm) {
        if (vtAlarm == null || values == null) {
            Logger.error(TAG3, "vtAlarm or values is null");
            return;
        }
        Calendar calendar = vtAlarm.getC();
        Logger.error(TAG3, "alarm time: " + calendar.getTimeInMillis() + " , current time: " + Calendar.getInstance().getTimeInMillis());
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            Logger.error(TAG3, "setAlarm: The time is earlier than current");
            try {
                JSONObject object = new JSONObject();
                object.put("cmd", 3);
                object.put("setAlarm", false);
                object.put("msg", "The time is earlier than current");
                if (listener != null) {
                    listener.onJsonEvent(getDeviceId(), object.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        int size = 0;
        boolean listIsValid = true;
        for (int i = 0; i < values.size(); i++) {
            int length = values.get(i).length;
            if (length % 5 != 0) {
                listIsValid = false;
            } else {
                size += length;
            }
        }
        if (listIsValid) {
            alarmSequenceList = values;
            alarmAckBytes = ByteUtils.lengthToBytes(size);
            byte[] scripts = new byte[]{alarmAckBytes[0], alarmAckBytes[1]};
            sendAlarmRingStart(scripts);
            pendingAlarm = vtAlarm;
        } else {
            Logger.error(TAG3, "setAlarm: App每次下发的序列必须为5的整数倍，否则将被忽略");
            try {
                JSONObject object = new JSONObject();
                object.put("cmd", 3);
                object.put("setAlarm", false);
                object.put("msg", "set alarm error:The sequence sent by the App must be an integer multiple of 5, otherwise it will be ignored");
                if (listener != null) {
                    listener.onJsonEvent(getDeviceId(), object.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置梦境
     *
     * @param calendar   定制时间
     * @param dreamlands 序列组
     */
    public void setVelsaren(@NonNull Calendar calendar, @NonNull List<VTVelsaren> dreamlands) {
        // The packet list is replaced before the time check, so a rejected call also drops any
        // packets still waiting to be sent.
        this.velsarenPackets = new ArrayList<>();
        if (Calendar.getInstance().after(calendar)) {
            JSONObject object = new JSONObject();
            try {
                object.put("setVelsaren", false);
                object.put("message", "target time is earlier than the current time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.error(TAG3, object.toString());
            if (listener != null) {
                listener.onJsonEvent(getDeviceId(), object.toString());
            }
            return;
        }
        // Every packet starts with the packet count (entries plus 1) and its 1-based number. With
        // three entries there are four packets, numbered 4,1 through 4,4. Packet 1 carries the
        // target date and time with seconds 0; each later packet carries strength, mode, then
        // duration and delay as two bytes each from shortToBytes. An empty list only logs and
        // sends no event.
        if (!dreamlands.isEmpty()) {
            byte[] setData = new byte[]{
                    (byte) (dreamlands.size() + 1), (byte) 1,
                    (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1),
                    (byte) (calendar.get(Calendar.DAY_OF_MONTH)), (byte) (calendar.get(Calendar.HOUR_OF_DAY)),
                    (byte) (calendar.get(Calendar.MINUTE)), (byte) 0x00
            };
            velsarenPackets.add(setData);
            for (int i = 0; i < dreamlands.size(); i++) {
                VTVelsaren velsaren = dreamlands.get(i);
                byte[] duration = ByteUtils.shortToBytes(velsaren.getDuration());
                byte[] delay = ByteUtils.shortToBytes(velsaren.getDelay());
                byte[] data = new byte[]{
                        (byte) (dreamlands.size() + 1), (byte) (i + 2),
                        (byte) velsaren.getStrength(), (byte) velsaren.getMode(),
                        duration[0], duration[1],
                        delay[0], delay[1]
                };
                velsarenPackets.add(data);
            }
            Message message = new Message();
            message.obj = velsarenPackets;
            message.what = 8192;
            messageHandler.sendMessageDelayed(message, 100L);
        } else {
            Logger.error(TAG3, "velsaren value is null");
        }
    }

    @Override
    public void onDeprecatedTime(long second) {
        super.onDeprecatedTime(second);
        Logger.debug(TAG3, "setAlarmRepeat second: " + second);
        markCloseAlarm();
        if (second <= 0L) {
            return;
        }
        sendAlarmDuration(second);
    }

    public void setStatusListener(StatusListener listener) {

    }

    @Override
    public void onDeprecatedCalendar(Calendar calendar, int position) {
        super.onDeprecatedCalendar(calendar, position);
        Logger.debug(TAG3, "setVelsaren");
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long second = (calendar.getTimeInMillis() - currentTime) / 1000;
        sendAlarmDuration(second < 2L ? 2L : second);
        sendSnooze(0L);
        sendDreamScript(position);
    }

    /**
     * 设置定时
     *
     * @param duration 定时长、秒
     */
    private void sendAlarmDuration(long duration) {
        JSONObject object = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            object.put("cmd", 208);
            object.put("type", "alarm_notify");
            if (isRescueMode()) {
                data.put("error", "The alarm cannot be set in RESCUE mode");
                object.put("data", data);
                if (listener != null) {
                    listener.onJsonEvent(getDeviceId(), object.toString());
                }
                return;
            }
            Logger.debug(TAG3, "DURATION second: " + duration + "");
            // Seconds are scaled by 16,000,000 and sent as 8 bytes, least significant first, after
            // 0x09, 0x00. For 2 s the value is 32,000,000 = 0x01E84800, giving 00 48 E8 01 00 00
            // 00 00. The long product overflows above roughly 5.7e11 seconds.
            duration = duration * 1000 * 1000 * 16;
            byte[] value = new byte[10];
            value[0] = (byte) 0x09;
            value[1] = (byte) 0x00;
            for (int i = 0; i < 8; i++) {
                if (i == 0) {
                    value[i + 2] = (byte) (duration & 0xFF);
                } else {
                    value[i + 2] = (byte) (duration >> (i * 8) & 0xFF);
                }
            }
            Logger.debug(TAG3, "DURATION value: " + ByteUtils.toHex(value));
            sendRawScript(value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param second 贪睡秒数
     */
    private void sendSnooze(long second) {
        Logger.debug(TAG3, "SET_SNOOZE second: " + second + "");
        byte[] value = new byte[6];
        value[0] = (byte) 0x05;
        value[1] = (byte) 0x01;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                value[i + 2] = (byte) (second & 0xFF);
            } else {
                value[i + 2] = (byte) (second >> (i * 8) & 0xFF);
            }
        }
        Logger.debug(TAG3, "SET_SNOOZE value: " + ByteUtils.toHex(value));
        sendRawScript(value);
    }

    /**
     * @param index 梦境组索引
     */
    private void sendDreamScript(int index) {
        byte[] scripts = ScriptFrames.dreamScript(index);
        Logger.debug(TAG3, "SET_DREAM_SCRIPT value: " + ByteUtils.toHex(scripts));
        sendRawScript(scripts);
    }

    /**
     * @param index 闹钟索引
     */
    private void sendAlarmScript(int index) {
        byte[] scripts = ScriptFrames.alarmScript(index);
        Logger.debug(TAG3, "SET_ALARM_SCRIPT value: " + ByteUtils.toHex(scripts));
        sendRawScript(scripts);
    }

    /**
     * 写闹钟铃铛开始标识
     */
    private void sendAlarmRingStart(byte[] scripts) {
        Logger.debug(TAG3, "setAlarmRingStartData: " + ByteUtils.toReadable(scripts));
        Message message = messageHandler.obtainMessage();
        message.obj = scripts;
        message.what = 8720;
        messageHandler.sendMessage(message);
    }

    /**
     * 写闹钟铃铛结束标识
     */
    private void sendAlarmRingEnd() {
        Logger.debug(TAG3, "setAlarmRingEndData");
        Message message = messageHandler.obtainMessage();
        message.obj = new byte[]{};
        message.what = 8752;
        messageHandler.sendMessageDelayed(message, 100L);
    }

    /**
     * Every ring write cancels any pending ring timeout, and only the end marker arms a new one,
     * so the 600 ms acknowledgement window covers just the end of the sequence.
     */
    private void writeAlarmRingData(byte[] value, boolean isCountdown) {
        Logger.debug(TAG3, "writeAlarmRingData: " + ByteUtils.toReadable(value) + ",isCountdown:" + isCountdown);
        if (messageHandler.hasMessages(8705)) {
            messageHandler.removeMessages(8705);
        }
        if (isCountdown) {
            alarmRingPending = true;
            messageHandler.sendEmptyMessageDelayed(8705, 600L);
        }
        writeValue(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_ALARM_RESPONSE, value, writeWithResponse);
    }

    /**
     * 通过脚本码写数据
     *
     * @param scripts 脚本码
     */
    private void sendRawScript(byte[] scripts) {
        writeValue(BleConfig.CHAR_UUID_SERVICE_SCRIPTS, BleConfig.CHAR_UUID_SCRIPTS, scripts, writeWithResponse);
    }

    private void parseEventsProtocol(byte[] data) {
        // Only two-byte events are handled: byte 1 selects the event type and byte 0 carries its
        // value. For a button event the high nibble is the button number and the low nibble the
        // value, so 0x21 reports "button_2":1. Type 0 and any unlisted type still send {"cmd":300}
        // with no type.
        if (data.length == 2) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmd", 300);
                byte eventRawType = data[1];
                if (eventRawType == 0) {
                } else if (eventRawType == 1) { // 按键事件
                    byte key = data[0];
                    int k = (key >> 4) & 0xF;
                    int p = (key & 0xF);
                    JSONObject dataJS = new JSONObject();
                    dataJS.put("button_" + k, p);
                    jsonObject.put("type", "event_button");
                    jsonObject.put("data", dataJS);
                } else if (eventRawType == 2) { // 低电量状态
                    jsonObject.put("type", "event_battery_low");
                } else if (eventRawType == 6) { // 充电状态
                    JSONObject chargeJO = new JSONObject();
                    // A charge value byte of 0 is reported as true.
                    chargeJO.put("data", data[0] == 0);
                    jsonObject.put("type", "event_charge");
                    jsonObject.put("event_charge", chargeJO);
                } else if (eventRawType == 7) { // 感应状态
                    JSONObject jsonDataJO = new JSONObject();
                    byte k = data[0];
                    int subK = (k >> 4) & 0xF;
                    int p = (k & 0xF);
                    if (subK == 0) jsonDataJO.put("", p == 0);
                    if (subK == 1) jsonDataJO.put("", p == 0);
                    if (subK == 2) jsonDataJO.put("", p == 0);
                    jsonObject.put("type", "event_sensor");
                    jsonObject.put("data", jsonDataJO);
                } else if ((eventRawType & 0xFF) == 0xFF) {
                    Log.d(TAG3, "paresEventsProtocol 666666: " + ByteUtils.toHex(data));
                    JSONObject jsonDataJO = new JSONObject();
                    if (data[0] == 0) jsonDataJO.put("", true);
                    if (data[0] == 1) jsonDataJO.put("", true);
                    if (data[0] == 2) jsonDataJO.put("", true);
                    if (data[0] == 3) jsonDataJO.put("x_down_2", true);
                    jsonObject.put("type", "event_sensor");
                    jsonObject.put("data", jsonDataJO);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            if (listener != null) {
                listener.onJsonEvent(getDeviceId(), jsonObject.toString());
            }
        }
    }

    /**
     * Records the play flags and reports them in the same cmd 207 shape as a script result,
     * without writing to the device; the enable flags are reported as they stand.
     */
    private void notifyKeyStatus(boolean playing_0, boolean playing_1) {
        key0Playing = playing_0;
        key1Playing = playing_1;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 207);
            jsonObject.put("type", "script_write");

            JSONObject key0 = new JSONObject();
            key0.put("play", key0Playing);
            key0.put("enable", key0Enabled);
            JSONObject key1 = new JSONObject();
            key1.put("play", key1Playing);
            key1.put("enable", key1Enabled);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("key0", key0);
            jsonObject1.put("key1", key1);

            jsonObject.put("data", jsonObject1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (listener != null) {
            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
        }
    }

    private void runScript(byte[] scriptValue, String from) {
        // Frames the script as 255, 7, length, then the script bytes. The length is cast to a
        // byte, so scripts over 255 bytes report a wrapped length. A frame is written at once only
        // when nothing is queued and no result is awaited; otherwise it joins the end of the
        // queue, so scripts go out in call order.
        int scriptSize = scriptValue.length;
        byte[] finishValue = new byte[scriptSize + 3];
        finishValue[0] = (byte) 255;
        finishValue[1] = (byte) 7;
        finishValue[2] = (byte) scriptSize;
        System.arraycopy(scriptValue, 0, finishValue, 3, scriptSize);
        Logger.debug(TAG3, "runScript: " + scriptQueue.size() + ",isWriteScript: " + scriptWriteInProgress + ",from: " + from);
        if (scriptQueue.isEmpty() && !scriptWriteInProgress) {
            ScriptInfo scriptInfo = new ScriptInfo(from, finishValue);
            writeScriptValue(scriptInfo);
        } else {
            Logger.debug(TAG3, "runScript: add script ");
            scriptQueue.add(new ScriptInfo(from, finishValue));
        }
    }

    /**
     * Same framing and queueing as runScript, except that the first byte is the pwm value instead
     * of 255.
     */
    private void runScriptWithPwm(int pwm, byte[] scriptValue, String from) {
        int scriptSize = scriptValue.length;
        byte[] finishValue = new byte[scriptSize + 3];
        finishValue[0] = (byte) pwm;
        finishValue[1] = (byte) 7;
        finishValue[2] = (byte) scriptSize;
        System.arraycopy(scriptValue, 0, finishValue, 3, scriptSize);
        Logger.debug(TAG3, "runScriptWithPwmThread: " + scriptQueue.size() + ",isWriteScript: " + scriptWriteInProgress + ",from: " + from);
        if (scriptQueue.isEmpty() && !scriptWriteInProgress) {
            ScriptInfo scriptInfo = new ScriptInfo(from, finishValue);
            writeScriptValue(scriptInfo);
        } else {
            Logger.debug(TAG3, "runScriptWithPwmThread: add script ");
            scriptQueue.add(new ScriptInfo(from, finishValue));
        }
    }

    /**
     * Marks a result as awaited before writing, so a runScript call made during the write queues
     * instead of writing over it.
     */
    private void writeScriptValue(ScriptInfo scriptInfo) {
        Logger.debug(TAG3, "writeScriptValue from: " + scriptInfo.from + ",value: " + ByteUtils.toHex(scriptInfo.value));
        scriptWriteInProgress = true;
        currentScript = scriptInfo;
        writeValue(BleConfig.SERVICE_UUID_SCRIPTS, BleConfig.UUID_SCRIPTS, scriptInfo.value, writeWithResponse);
    }

    /**
     * On a zero result, the flag named by the current tag is updated; tags such as power_off or
     * warmupControl match no case, but the states are still reported. Either way the in-flight
     * mark clears, the current script leaves the queue (a no-op when it was written directly), and
     * the new head, if any, is written.
     */
    private void handleScriptWriteResult(byte[] data) {
        // A non-zero result is a refused write: the key states stay, and the next script goes out.
        if (currentScript != null && data[0] == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                switch (currentScript.from) {
                    case "key0_play":
                        key0Playing = true;
                        break;
                    case "key0_pause":
                        key0Playing = false;
                        break;
                    case "key0_enable":
                        key0Enabled = true;
                        break;
                    case "key0_disable":
                        key0Enabled = false;
                        break;
                    case "key1_play":
                        key1Playing = true;
                        break;
                    case "key1_pause":
                        key1Playing = false;
                        break;
                    case "key1_enable":
                        key1Enabled = true;
                        break;
                    case "key1_disable":
                        key1Enabled = false;
                        break;
                }
                jsonObject.put("cmd", 207);
                jsonObject.put("type", "script_write");

                JSONObject key0 = new JSONObject();
                key0.put("play", key0Playing);
                key0.put("enable", key0Enabled);
                JSONObject key1 = new JSONObject();
                key1.put("play", key1Playing);
                key1.put("enable", key1Enabled);

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("key0", key0);
                jsonObject1.put("key1", key1);

                jsonObject.put("data", jsonObject1);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            if (listener != null) {
                listener.onJsonEvent(getDeviceId(), jsonObject.toString());
            }
        }
        scriptWriteInProgress = false;
        scriptQueue.remove(currentScript);
        if (!scriptQueue.isEmpty()) {
            writeScriptValue(scriptQueue.get(0));
        }
    }

    /**
     * A three-zero-byte request asks for the storage start address; the 200 ms timeout retries up
     * to the limit in messageHandler.
     */
    private void readKvdbStartAddress() {
        byte[] command = new byte[]{0, 0, 0};
        startAddressReadPending = true;
        messageHandler.sendEmptyMessageDelayed(4353, 200L);
        writeValue(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, command, writeWithResponse);
    }

    /**
     * The first byte selects the reply: 0 for the start address, 1 for a read chunk, 2 for a write
     * acknowledgement. Apart from null or empty input and the read-length error, which return
     * early, every call ends by sending the object, which is {} for the start-address reply, a
     * restart request and unmatched frames.
     */
    private void handleKvdbResponse(byte[] data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (data == null || data.length == 0) {
                return;
            }
            byte cmd = data[0];
            if (cmd == 0 && data.length >= 6 && data[1] == 4) {
                // Bytes 2 to 5 form the address, least significant first: 00 04 00 10 00 00 gives
                // 0x00001000 = 4096. A pending write and a pending read are both started through
                // the handler rather than directly.
                kvdbStartAddress = (data[5] & 0xFF) << 24 | (data[4] & 0xFF) << 16 | (data[3] & 0xFF) << 8 | (data[2] & 0xFF);
                startAddressReadPending = false;
                messageHandler.removeMessages(4353);
                if (kvdbWritePending) {
                    kvdbWritePending = false;
                    writeChunkIndex = 0;
                    messageHandler.sendEmptyMessage(4608);
                }
                if (kvdbReadPending) {
                    kvdbReadPending = false;
                    messageHandler.sendEmptyMessage(4096);
                }
            } else if (cmd == 1 && data.length >= 3) {
                readOffsetPending = false;
                messageHandler.removeMessages(4097);
                // Bytes 1 and 2 give, least significant first, how many bytes are still to come
                // including this chunk; the buffer is sized from the first chunk's value, which is
                // the whole image.
                int remaining = data.length - 3;
                int total = (0xFF & data[1]) | ((data[2] & 0xFF) << 8);
                if (kvdbReadBuffer == null) {
                    kvdbReadBuffer = new byte[total];
                }
                // A chunk that would run past the buffer aborts the read and resets its state, so
                // a later read starts clean.
                if (readOffset < 0 || remaining > kvdbReadBuffer.length - readOffset) {
                    readOffset = 0;
                    kvdbReadBuffer = null;
                    jsonObject.put("cmd", 204);
                    jsonObject.put("type", "");
                    jsonObject.put("progress", 100);
                    jsonObject.put("success", false);
                    jsonObject.put("msg", "read data length error");
                    if (listener != null) {
                        listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                    }
                    return;
                }
                System.arraycopy(data, 3, kvdbReadBuffer, readOffset, remaining);
                int consumed = readOffset;
                readOffset += remaining;
                // Trace for a 60-byte image sent in 17-byte chunks: the first reply has total 60,
                // progress floor(17/60*100) = 28; the second has total 43 with 17 already
                // consumed, so (17+17)/(17+43) gives 56. The final chunk is the one whose total
                // equals its own payload size.
                int progress = (int) Math.floor(((consumed + remaining) * 1.0f / (consumed + total)) * 100);
                jsonObject.put("cmd", 204);
                jsonObject.put("type", "");
                jsonObject.put("progress", progress);
                if (total != remaining) {
                    readKvdbWithOffset(readOffset);
                } else {
                    // An empty parse result is reported as a failure; the buffer and offset reset
                    // either way.
                    JSONObject addScripts = KvdbHelper.parseReadScript(kvdbReadBuffer, kvdbStartAddress);
                    if (addScripts.length() > 0) {
                        jsonObject.put("success", true);
                        jsonObject.put("data", addScripts);
                    } else {
                        jsonObject.put("success", false);
                        jsonObject.put("msg", "analytic exception");
                    }
                    readOffset = 0;
                    kvdbReadBuffer = null;
                }
            } else if (cmd == 2 && data.length >= 3) {
                writeDataPending = false;
                messageHandler.removeMessages(4609);
                int ack0 = data[1] & 0xFF;
                int ack1 = data[2] & 0xFF;
                // 0xFF, 0xFF asks for the whole image again from chunk 0.
                if (ack0 == 0xFF && ack1 == 0xFF) {
                    writeChunkIndex = 0;
                    writeKvdbChunk(0);
                } else {
                    // Progress is bytes sent over image size: for 70 bytes, acks after 29, 58 and
                    // 70 bytes give 41, 82 and 100, and only 100 reports success without sending
                    // another chunk.
                    int progress = (int) Math.floor((writtenBytes * 1.0f / kvdbWriteBuffer.length) * 100);
                    if (progress != 100) {
                        writeKvdbChunk(++writeChunkIndex);
                    } else {
                        jsonObject.put("success", true);
                    }
                    jsonObject.put("cmd", 205);
                    jsonObject.put("type", "");
                    jsonObject.put("progress", progress);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (listener != null) {
            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
        }
    }

    // 每包最多写 29 字节，包头携带剩余长度
    private void writeKvdbChunk(int offset) {
        // A missing image or one over 4095 bytes sends nothing, arms no timeout and reports
        // nothing.
        if (kvdbWriteBuffer == null || kvdbWriteBuffer.length > 4095) {
            return;
        }
        if (offset == 0) {
            writtenBytes = 0;
        }
        int total = kvdbWriteBuffer.length;
        // Trace for 70 bytes: chunk 0 sends bytes 0 to 28 with remaining 70, chunk 1 sends bytes
        // 29 to 57 with remaining 41, and chunk 2 sends bytes 58 to 69 with remaining 12.
        // writtenBytes restarts at chunk 0 and grows by each payload.
        int currentOffset = 29 * offset;
        int currentEnd = 29 * (offset + 1) > total ? total : 29 * (offset + 1);
        int remaining = total - currentOffset;
        int bytesToSend = currentEnd - currentOffset;
        writtenBytes += bytesToSend;
        byte[] bytes = new byte[bytesToSend + 3];
        bytes[0] = 2;
        bytes[1] = (byte) (remaining & 0xFF);
        bytes[2] = (byte) ((remaining >> 8) & 0xFF);
        if (bytesToSend >= 0)
            System.arraycopy(kvdbWriteBuffer, currentOffset, bytes, 3, bytesToSend);
        writeDataPending = true;
        messageHandler.sendEmptyMessageDelayed(4609, 200L);
        // The timeout is armed before the delayed write, as in readKvdbWithOffset.
        writeValueDelayed(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, bytes, writeWithResponse, 50);
    }

    private void writeVelsarenData(byte[] value) {
        Logger.debug(TAG3, "writeVelsarenData: " + ByteUtils.toReadable(value));
        writeValue(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_VELSAREN_RESPONSE, value, writeWithResponse);
    }

    private void writeAlarmTestData(byte[] value) {
        Logger.debug(TAG3, "writeAlarmTestData: " + ByteUtils.toReadable(value));
        // Alarm test data is written without requesting a response, unlike the other writes here.
        writeValue(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_ALARM_TEST, value, false);
    }

    /**
     * Command frames go to the command characteristic; their replies come back as notifications
     * parsed by parseResponseProtocol.
     */
    private void writeData(byte[] value, String from) {
        Logger.debug(TAG3, "writeData from: " + from + ",value:" + ByteUtils.toReadable(value));
        writeValue(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_COMMAND_RESPONSE, value, writeWithResponse);
    }

    public abstract static class StatusListener {
        public void onProgress(int progress) {
        }
    }

    /**
     * Switches on the first byte, and each case acts only on its exact expected length; other
     * lengths or unlisted first bytes still send an empty object. Date fields are read as signed
     * bytes, and the alarm year has 2000 added back.
     */
    private void parseResponseProtocol(byte[] paramArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            switch (paramArray[0]) {
                case 0x04: {
                    if (paramArray.length == 12) {
                        jsonObject.put("cmd", 4);
                        int year = paramArray[2];
                        int month = paramArray[3];
                        int day = paramArray[4];
                        int hour = paramArray[5];
                        int minute = paramArray[6];
                        int second = paramArray[7];
                        // A zero year, month and day means no alarm is stored; the zero date is
                        // still included in the event.
                        if (year == 0 && month == 0 && day == 0) {
                            jsonObject.put("hasAlarm", false);
                        } else {
                            jsonObject.put("hasAlarm", true);
                        }
                        JSONObject ja = new JSONObject();
                        ja.put("year", (year + 2000));
                        ja.put("month", month);
                        ja.put("day", day);
                        ja.put("hour", hour);
                        ja.put("minute", minute);
                        ja.put("second", second);
                        jsonObject.put("readAlarm", ja);
                        jsonObject.put("ring", paramArray[8]);
                        jsonObject.put("wk_time", paramArray[9]);
                        jsonObject.put("repeatOpen", paramArray[10] == 0x01);
                        jsonObject.put("repeat_time", paramArray[11]);
                    }
                    break;
                }
                case 0x02: {
                    if (paramArray.length == 8) {
                        int year = paramArray[2];
                        int month = paramArray[3];
                        int day = paramArray[4];
                        int hour = paramArray[5];
                        int minute = paramArray[6];
                        int second = paramArray[7];
                        jsonObject.put("cmd", 2);
                        jsonObject.put("readTime", year + "." + month + "." + day + " " + hour + ":" + minute + ":" + second);
                    }
                    break;
                }
                case 0x06: {
                    if (paramArray.length == 3) {
                        jsonObject.put("cmd", 6);
                        if (paramArray[2] == 0x01) {
                            jsonObject.put("testAlarm", true);
                        } else {
                            jsonObject.put("testAlarm", false);
                        }
                    }
                    break;
                }
                case 0x03: {
                    // Any set-alarm reply clears the saveAlarm timeout whatever its length. Three
                    // bytes means failure; five bytes means success, and when byte 2 is 1, bytes 3
                    // and 4 give the open and repeat flags.
                    jsonObject.put("cmd", 3);
                    setAlarmPending = false;
                    if (messageHandler.hasMessages(8960)) {
                        messageHandler.removeMessages(8960);
                    }
                    if (paramArray.length == 3) {
                        jsonObject.put("setAlarm", false);
                        jsonObject.put("msg", "set alarm error");
                    } else if (paramArray.length == 5) {
                        jsonObject.put("setAlarm", true);
                        if (paramArray[0] == 0x03
                                && paramArray[2] == 0x01) {
                            if (paramArray[3] == 0x01) {
                                jsonObject.put("alarmOpen", true);
                            } else if (paramArray[3] == 0x00) {
                                jsonObject.put("alarmOpen", false);
                            }
                            if (paramArray[4] == 0x01) {
                                jsonObject.put("repeatOpen", true);
                            } else if (paramArray[4] == 0x00) {
                                jsonObject.put("repeatOpen", false);
                            }
                        }
                    }
                    break;
                }
                case 0x05: {
                    if (paramArray.length == 3) {
                        jsonObject.put("cmd", 5);
                        jsonObject.put("readAlarmNum", paramArray[2]);
                    }
                    break;
                }
                case 0x07: {
                    if (paramArray.length == 2) {
                        if (paramArray[1] == 0) {
                            jsonObject.put("cmd", 7);
                            jsonObject.put("alarmComing", true);
                        }
                    }
                    break;
                }
                case 0x01: {
                    // Only a three-byte clock reply clears the clock timeout; byte 2 equal to 1
                    // means the time was set.
                    if (paramArray.length == 3) {
                        jsonObject.put("cmd", 1);
                        setTimePending = false;
                        if (messageHandler.hasMessages(8449)) {
                            messageHandler.removeMessages(8449);
                        }
                        if (paramArray[2] == 1) {
                            jsonObject.put("setTime", true);
                        } else {
                            jsonObject.put("setTime", false);
                            jsonObject.put("msg", "set time error");
                        }
                    }
                    break;
                }
            }
            if (listener != null) {
                listener.onJsonEvent(getDeviceId(), jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * writeBack1 suppresses the listener call; it starts from the argument and is set when an
     * offline transfer is still incomplete.
     */
    private void parseControlNotify(byte[] value, String c, boolean writeBack) {
        boolean writeBack1 = writeBack;
        JSONObject jsonObject = new JSONObject();
        try {
            if (c.equalsIgnoreCase(BleConfig.UUID_NOTIFY_CONTROL)) {
                switch (value[1]) {
                    case 0x04:
                        // Bytes 3 and 4 are the part number and part count. Records are 5 bytes
                        // starting at index 5: time as two bytes, least significant first, then
                        // frequency the same way, then strength. A 15-byte notification holds two
                        // records, at bytes 5 to 9 and 10 to 14.
                        int current = value[3] & 0xFF;
                        int total = value[4] & 0xFF;
                        jsonObject.put("cmd", 9);
                        for (int i = 0; i < (value.length - 5) / 5; i++) {
                            VTMotor mitter = new VTMotor();
                            mitter.setTime((value[4 + 5 * i + 2] & 0xFF) << 8 | value[4 + 5 * i + 1] & 0xFF)
                                    .setFreq((value[4 + 5 * i + 4] & 0xFF) << 8 | value[4 + 5 * i + 3] & 0xFF)
                                    .setStrength(value[4 + 5 * i + 5] & 0xFF);
                            offlineEvents.put(new JSONObject(mitter.toJson()));
                        }
                        jsonObject.put("data", offlineEvents);
                        // Only the final part is reported, carrying every record gathered so far
                        // and the index from byte 2.
                        if (current == total) {
                            jsonObject.put("type", "readOffline");
                            jsonObject.put("index", value[2] & 0xFF);
                            offlineEvents = new JSONArray();
                        } else {
                            // 离线数据未收完，暂不回调
                            writeBack1 = true;
                        }
                        break;
                    case 6:
                        jsonObject.put("cmd", 11);
                        if (value[2] == 1) {
                            jsonObject.put("type", "button1_click");
                            jsonObject.put("desc", "pause");
                        }
                        if (value[2] == 2) {
                            jsonObject.put("type", "button1_double_click");
                            jsonObject.put("desc", "next_sequence");
                        }
                        break;
                    case 7:
                        jsonObject.put("cmd", 12);
                        if (value[2] == 1) {
                            jsonObject.put("type", "button2_click");
                            jsonObject.put("desc", "switch_motor");
                        }
                        if (value[2] == 2) {
                            jsonObject.put("type", "button2_double_click");
                            jsonObject.put("desc", "next_mode");
                        }
                        break;
                    case 8:
                        jsonObject.put("cmd", 12);
                        if (value[2] == 1) {
                            jsonObject.put("type", "button3_click");
                            jsonObject.put("desc", "switch_motor");
                        }
                        if (value[2] == 2) {
                            jsonObject.put("type", "button3_double_click");
                            jsonObject.put("desc", "next_mode");
                        }
                        if (value[2] == 3) {
                            jsonObject.put("type", "button3_long_press");
                            jsonObject.put("desc", "next_mode");
                        }
                        break;
                    case 10:
                        jsonObject.put("cmd", 15);
                        jsonObject.put("type", "g_sensor_status");
                        jsonObject.put("data", value[2]);
                        break;
                    case 9:
                        jsonObject.put("cmd", 14);
                        jsonObject.put("type", "press");
                        jsonObject.put("data", true);
                        break;
                    default:
                        // Reached only for second bytes with no case above; a first byte of 2 with
                        // second byte 3 reports the offline-write result from byte 2.
                        if (value[0] == 2) {
                            if (value[1] == 3) {
                                jsonObject.put("cmd", 200);
                                jsonObject.put("type", "write_Off_line");
                                jsonObject.put("data", value[2] == 1);
                            }
                            if (value[1] == 4) {
                                jsonObject.put("cmd", 201);
                                jsonObject.put("type", "love_chat");
                                jsonObject.put("data", value[2] == 1);
                            }
                        }
                        break;
                }
            } else if (c.equalsIgnoreCase(BleConfig.UUID_PLAY_STATUS)) {
                // A second byte of 1 reports play status from byte 2: 0 is pause and 1 is play.
                if (value[1] == 0x01) {
                    jsonObject.put("type", "play_status");
                    if (value[2] == 0x00) {
                        jsonObject.put("playStatus", "pause");
                    }
                    if (value[2] == 0x01) {
                        jsonObject.put("playStatus", "play");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (listener != null && !writeBack1) {
            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
        }
    }

    /**
     * Pairs a tag with its framed bytes; the tag selects which key flag a successful result
     * changes. equals is not overridden, so queue removal matches only the same instance.
     */
    private class ScriptInfo {
        private String from;
        private byte[] value;

        public ScriptInfo(String fromFlag, byte[] clampedValue) {
            from = fromFlag;
            value = clampedValue;
        }


        @Override
        public String toString() {
            return "ScriptInfo{" +
                    "from='" + from + '\'' +
                    ", value=" + ByteUtils.toArrayString(value) +
                    '}';
        }
    }

    /**
     * A null alarm only logs. The frame has the same layout as onDeprecatedAlarm, except that the
     * ring byte comes from getWk_time and the following byte from getWk_duty. A 600 ms timeout
     * replaces any earlier one before the write.
     */
    private void saveAlarm(VTAlarm vtAlarm) {
        if (vtAlarm == null) {
            Logger.error(TAG3, "saveAlarm: vtAlarm is null");
            return;
        }
        Calendar calendar = vtAlarm.getC();
        int ring = vtAlarm.getWk_time();
        int time = vtAlarm.getWk_duty();
        int switchOpen = vtAlarm.isOpen() ? 1 : 0;
        int repeatTimes = vtAlarm.getRepeat_time();
        byte[] values = new byte[]{
                0x03, 0x0A, (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1), (byte) (calendar.get(Calendar.DAY_OF_MONTH)),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY)), (byte) (calendar.get(Calendar.MINUTE)), (byte) (calendar.get(Calendar.SECOND)),
                (byte) ring, (byte) time, (byte) switchOpen, (byte) repeatTimes
        };
        setAlarmPending = true;
        if (messageHandler.hasMessages(8960)) {
            messageHandler.removeMessages(8960);
        }
        messageHandler.sendEmptyMessageDelayed(8960, 600L);
        writeData(values, "saveAlarmV2");
    }

    /**
     * Any ring acknowledgement clears the ring timeout. 0xEE, 0xFF reports a ring error; one equal
     * to the length header saves the pending alarm. Anything else only cancels the timeout. At
     * least two bytes are needed, and alarmAckBytes must already be set.
     */
    private void handleAlarmRingAck(byte[] data) {
        alarmRingPending = false;
        if (messageHandler.hasMessages(8705)) {
            messageHandler.removeMessages(8705);
        }
        if (data[0] == (byte) 0xEE && data[1] == (byte) 0xFF) {
            Logger.error(TAG3, "");
            try {
                JSONObject object = new JSONObject();
                object.put("cmd", 3);
                object.put("setAlarm", false);
                object.put("msg", "set alarm ring error");
                if (listener != null) {
                    listener.onJsonEvent(getDeviceId(), object.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (data[0] == alarmAckBytes[0] && data[1] == alarmAckBytes[1]) {
            Logger.debug(TAG3, "setAlarm: 闹钟设置成功");
            saveAlarm(pendingAlarm);
        }
    }

    private void handleVelsarenAck(byte[] data) {
        JSONObject jsonObject = new JSONObject();
        try {
            byte ack0 = data[0];
            byte ack1 = data[1];
            // With the setVelsaren layout, the last packet's header has two equal bytes (4,4 for
            // three entries), so an acknowledgement with equal bytes ends the transfer and reports
            // success.
            if (ack0 == ack1) {
                velsarenPackets.clear();
                velsarenIndex = 0;
                messageHandler.removeMessages(8192);
                jsonObject.put("setVelsaren", true);
                if (listener != null) {
                    listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                }
                Logger.debug(TAG3, "write velsaren finish！");
            } else {
                // An acknowledgement echoing the last packet's two bytes posts the next packet
                // after 100 ms, while a matching count with number 0 aborts with an error; once
                // the list is cleared, further 8192 messages do nothing.
                if (ack0 == currentGroupKey) {
                    if (ack1 == currentIndexKey) {
                        if (velsarenIndex < velsarenPackets.size() - 1) {
                            velsarenIndex++;
                            messageHandler.sendEmptyMessageDelayed(8192, 100L);
                        }
                    } else if (ack1 == 0x00) {
                        velsarenPackets.clear();
                        velsarenIndex = 0;
                        messageHandler.removeMessages(8192);
                        jsonObject.put("setVelsaren", false);
                        jsonObject.put("message", "write velsaren value error");
                        if (listener != null) {
                            listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                        }
                    }
                } else if ((ack0 & 0xFF) == 0xEE && (ack1 & 0xFF) == 0xFF) {
                    velsarenPackets.clear();
                    velsarenIndex = 0;
                    messageHandler.removeMessages(8192);
                    jsonObject.put("setVelsaren", false);
                    jsonObject.put("message", "more than 10 groups");
                    if (listener != null) {
                        listener.onJsonEvent(getDeviceId(), jsonObject.toString());
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
