// Stand-in for the toy's alarm firmware: the part of the toy stand-in that answers the alarm
// writes ToyCommandHandler sends (alarm commands 1-7, the v2 ring upload and test ring, the v3
// countdown and snooze scripts, the device-storage reads and writes) from its own state, and
// presses the button that stops a ring. It knows no UUIDs: the toy stand-in maps its
// characteristics to a Channel, passes each write to onWrite and sends every reply it gets back
// through Link as a notification on that channel's characteristic.
package toy;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;

public class AlarmResponder {

    /** The characteristics the alarm uses, by role (BleConfig / ToyConstants name them). */
    public enum Channel {
        /** SERVICE_UUID_RESPONSE / UUID_COMMAND_RESPONSE: frames {cmd, length, payload...} both ways. */
        COMMAND,
        /** SERVICE_UUID_RESPONSE / UUID_ALARM_RESPONSE: the v2 ring upload and its acknowledgement. */
        ALARM_RING,
        /** SERVICE_UUID_RESPONSE / UUID_ALARM_TEST: a ring to play now (5-byte frames); empty stops it. */
        ALARM_TEST,
        /** The raw script writes: countdown {9, 0, 8-byte ticks} and snooze {5, 1, 4-byte seconds}. */
        SCRIPTS,
        /** SERVICE_UUID_KVDB / UUID_KVDB: the device storage. */
        KVDB,
        /** DTOS_ALARM_SERVICE / DTOS_ALARM_CHAR: the v3 countdown, notified once a second. */
        DTOS_ALARM,
        /** SERVICE_UUID_EVENTS / CHAR_UUID_EVENTS: button events {key << 4 | press, 1}. */
        EVENTS
    }

    public interface Link {
        void notify(Channel channel, byte[] value);
    }

    /** Countdown ticks per second (the app writes and reads the countdown in 1/16 µs). */
    private static final long TICKS_PER_SECOND = 16_000_000L;
    /** Storage bytes per read reply. */
    private static final int KVDB_CHUNK = 29;

    private final Link link;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Device clock minus phone clock, from the last set-time. */
    private long clockOffset;
    /** The v1/v2 alarm {y-2000, month, day, hour, minute, second, ring, wake, repeat on, repeat minutes}; all 0 = none. */
    private byte[] alarm = new byte[10];
    private byte[] ringHeader;
    private final ByteArrayOutputStream ringUpload = new ByteArrayOutputStream();
    private byte[] ring = new byte[0];
    private boolean testRingPlaying;
    private boolean ringing;

    private long countdownSeconds;
    private long snoozeSeconds;

    private int kvdbAddress = 0x00070000;
    private byte[] kvdb = new byte[0];
    private int kvdbReadPos;
    private ByteArrayOutputStream kvdbWrite;

    private final Runnable alarmComing = this::ringV2;
    private final Runnable countdownTick = this::tick;

    public AlarmResponder(Link link) {
        this.link = link;
    }

    /** Handles one write; false when the write is not an alarm one (the toy stand-in handles it). */
    public boolean onWrite(Channel channel, byte[] value) {
        switch (channel) {
            case COMMAND:
                return onCommand(value);
            case ALARM_RING:
                onRingUpload(value);
                return true;
            case ALARM_TEST:
                testRingPlaying = value.length > 0 && value.length % 5 == 0;
                return true;
            case SCRIPTS:
                return onScript(value);
            case KVDB:
                return onKvdb(value);
            default:
                return false;
        }
    }

    /** The toy's button 1 is pressed once: it stops a ring and is reported as button_0 press 0. */
    public void pressButton() {
        ringing = false;
        handler.removeCallbacks(alarmComing);
        link.notify(Channel.EVENTS, new byte[]{0x00, 0x01});
    }

    /** Puts bytes in the device storage, as a device with stored scripts holds them. */
    public void setStorage(int address, byte[] content) {
        kvdbAddress = address;
        kvdb = content.clone();
    }

    /** Seconds left of the v3 countdown (0: none runs). */
    public long getCountdown() {
        return countdownSeconds;
    }

    public boolean isRinging() {
        return ringing;
    }

    public boolean isTestRingPlaying() {
        return testRingPlaying;
    }

    /** The 5-byte frames of the ring last uploaded for the v2 alarm. */
    public byte[] getRing() {
        return ring.clone();
    }

    private boolean onCommand(byte[] v) {
        // the app's read-alarm write carries no bytes (ToyCommandHandler.onEmptyEventTwo)
        switch (v.length == 0 ? 4 : v[0]) {
            case 1: { // set time {1, 6, y-2000, month, day, hour, minute, second}
                Calendar c = toCalendar(v, 2);
                boolean ok = c != null;
                if (ok) {
                    clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                }
                reply(Channel.COMMAND, 1, ok ? 1 : 0);
                return true;
            }
            case 2: { // read time
                Calendar now = deviceNow();
                link.notify(Channel.COMMAND, new byte[]{2, 6, (byte) (now.get(Calendar.YEAR) - 2000),
                        (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH),
                        (byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)});
                return true;
            }
            case 3: { // set alarm {3, 10, date and time, ring, wake, repeat on, repeat minutes}; all-zero closes it
                if (v.length != 12) {
                    reply(Channel.COMMAND, 3, 0);
                    return true;
                }
                byte[] next = Arrays.copyOfRange(v, 2, 12);
                handler.removeCallbacks(alarmComing);
                ringing = false;
                boolean close = next[0] == 0 && next[1] == 0 && next[2] == 0;
                Calendar at = close ? null : toCalendar(v, 2);
                if (!close && (at == null || at.getTimeInMillis() < deviceNow().getTimeInMillis())) {
                    reply(Channel.COMMAND, 3, 0);
                    return true;
                }
                alarm = close ? new byte[10] : next;
                if (!close) {
                    handler.postDelayed(alarmComing, at.getTimeInMillis() - deviceNow().getTimeInMillis());
                }
                link.notify(Channel.COMMAND, new byte[]{3, 3, 1, (byte) (close ? 0 : 1), alarm[8]});
                return true;
            }
            case 4: { // read alarm
                byte[] out = new byte[12];
                out[0] = 4;
                out[1] = 10;
                System.arraycopy(alarm, 0, out, 2, 10);
                link.notify(Channel.COMMAND, out);
                return true;
            }
            case 5: // number of alarms set
                reply(Channel.COMMAND, 5, alarm[0] == 0 && alarm[1] == 0 ? 0 : 1);
                return true;
            case 6: // test ring {6, 1, ring}; ring 0 stops it
                testRingPlaying = v.length >= 3 && v[2] != 0;
                reply(Channel.COMMAND, 6, 1);
                return true;
            default:
                return false;
        }
    }

    /** A 2-byte length opens the upload, 5-byte frames follow, an empty write ends it. */
    private void onRingUpload(byte[] v) {
        if (v.length == 0) {
            byte[] frames = ringUpload.toByteArray();
            boolean ok = false;
            if (ringHeader != null) {
                int le = (ringHeader[0] & 0xFF) | (ringHeader[1] & 0xFF) << 8;
                int be = (ringHeader[0] & 0xFF) << 8 | (ringHeader[1] & 0xFF);
                ok = frames.length % 5 == 0 && (frames.length == le || frames.length == be);
            }
            if (ok) {
                ring = frames;
            }
            link.notify(Channel.ALARM_RING, ok ? ringHeader.clone() : new byte[]{(byte) 0xEE, (byte) 0xFF});
            ringHeader = null;
            ringUpload.reset();
        } else if (ringHeader == null && v.length == 2) {
            ringHeader = v.clone();
            ringUpload.reset();
        } else {
            ringUpload.write(v, 0, v.length);
        }
    }

    private boolean onScript(byte[] v) {
        if (v.length == 10 && v[0] == 0x09 && v[1] == 0x00) {
            long ticks = 0;
            for (int i = 0; i < 8; i++) {
                ticks |= (long) (v[i + 2] & 0xFF) << (8 * i);
            }
            ringing = false;
            handler.removeCallbacks(countdownTick);
            countdownSeconds = ticks / TICKS_PER_SECOND;
            notifyCountdown();
            if (countdownSeconds > 0) {
                handler.postDelayed(countdownTick, 1000);
            }
            return true;
        }
        if (v.length == 6 && v[0] == 0x05 && v[1] == 0x01) {
            snoozeSeconds = (v[2] & 0xFFL) | (v[3] & 0xFFL) << 8 | (v[4] & 0xFFL) << 16 | (v[5] & 0xFFL) << 24;
            return true;
        }
        return false;
    }

    /** One second of the v3 countdown; at 0 the toy rings until the button or the app stops it. */
    private void tick() {
        countdownSeconds--;
        notifyCountdown();
        if (countdownSeconds > 0) {
            handler.postDelayed(countdownTick, 1000);
        } else {
            ringing = true;
        }
    }

    private void notifyCountdown() {
        long ticks = countdownSeconds * TICKS_PER_SECOND;
        byte[] out = new byte[10];
        out[0] = 0x09;
        for (int i = 0; i < 8; i++) {
            out[i + 2] = (byte) (ticks >> (8 * i));
        }
        link.notify(Channel.DTOS_ALARM, out);
    }

    /** The v1/v2 alarm time is reached: report it, and come again after the repeat minutes when repeat is on. */
    private void ringV2() {
        ringing = true;
        link.notify(Channel.COMMAND, new byte[]{7, 0});
        if (alarm[8] == 1 && alarm[9] > 0) {
            handler.postDelayed(alarmComing, alarm[9] * 60_000L);
        }
    }

    /**
     * Start address {0, 0, 0} (answered {0, 4, address LE}); read {1, offset lo, offset hi} (answered
     * {1, bytes left lo, hi, up to 29 bytes}); write {2, bytes left lo, hi, bytes...} (answered {2, lo, hi}).
     */
    private boolean onKvdb(byte[] v) {
        if (v.length == 0 || v[0] == 1) {
            // a read without an offset (the app sends none) goes on where the last one stopped
            int offset = v.length >= 3 ? (v[1] & 0xFF) | (v[2] & 0xFF) << 8 : kvdbReadPos;
            offset = Math.min(offset, kvdb.length);
            int left = kvdb.length - offset;
            int n = Math.min(KVDB_CHUNK, left);
            byte[] out = new byte[3 + n];
            out[0] = 1;
            out[1] = (byte) left;
            out[2] = (byte) (left >> 8);
            System.arraycopy(kvdb, offset, out, 3, n);
            kvdbReadPos = offset + n;
            link.notify(Channel.KVDB, out);
            return true;
        }
        if (v[0] == 0) {
            kvdbReadPos = 0;
            link.notify(Channel.KVDB, new byte[]{0, 4, (byte) kvdbAddress, (byte) (kvdbAddress >> 8),
                    (byte) (kvdbAddress >> 16), (byte) (kvdbAddress >> 24)});
            return true;
        }
        if (v[0] == 2 && v.length >= 3) {
            int left = (v[1] & 0xFF) | (v[2] & 0xFF) << 8;
            if (kvdbWrite == null) {
                kvdbWrite = new ByteArrayOutputStream();
            }
            kvdbWrite.write(v, 3, v.length - 3);
            if (left == v.length - 3) {
                kvdb = kvdbWrite.toByteArray();
                kvdbWrite = null;
            }
            link.notify(Channel.KVDB, new byte[]{2, v[1], v[2]});
            return true;
        }
        return false;
    }

    private void reply(Channel channel, int cmd, int value) {
        link.notify(channel, new byte[]{(byte) cmd, 1, (byte) value});
    }

    private Calendar deviceNow() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return c;
    }

    /** {y-2000, month, day, hour, minute, second} from offset, or null when it is no date. */
    private static Calendar toCalendar(byte[] v, int offset) {
        if (v.length < offset + 6) {
            return null;
        }
        int month = v[offset + 1], day = v[offset + 2], hour = v[offset + 3], minute = v[offset + 4], second = v[offset + 5];
        if (month < 1 || month > 12 || day < 1 || day > 31 || hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + (v[offset] & 0xFF), month - 1, day, hour, minute, second);
        return c;
    }
}
