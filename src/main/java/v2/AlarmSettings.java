package v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.bean.ReadAlarm;
import com.quanolin.utils.MainApplication;
import com.quanolin.vtble.VTAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The v1/v2 device alarm as the app last set or read it (one AlarmData JSON), the chosen ring and
 * its strength, and whether the help sheet still shows. The callers' other names for it
 * (settings.AlarmSettings, AlarmHelper.Settings) point here.
 */
public class AlarmSettings {

    private static final String PREFS = "alarm_settings";
    private static final String KEY_ALARM = "alarm_json";
    private static final String KEY_RING_INDEX = "ring_index";
    private static final String KEY_RING_STRENGTH = "ring_strength";
    private static final String KEY_SHOW_HELP = "show_help";

    /**
     * Ring patterns, one row per ring: pairs of motor level (0-100) and step length in 10 ms. Each
     * step goes to the device as a 5-byte frame {1, 0, level, length, 0}; AlarmRingActivity scales
     * byte 2 by the strength and sums byte 3 into the ring's length.
     */
    private static final int[][] RINGS = {
            {100, 50, 0, 50, 100, 50, 0, 50},
            {100, 150, 0, 50},
            {30, 40, 60, 40, 100, 40, 0, 40},
            {100, 20, 0, 20, 100, 20, 0, 100},
            {50, 100, 100, 100, 0, 50},
            {100, 10, 0, 10, 100, 10, 0, 10, 100, 10, 0, 50},
            {20, 50, 40, 50, 60, 50, 80, 50, 100, 50, 0, 50},
            {100, 100, 40, 100, 0, 50},
            {100, 30, 0, 30, 60, 30, 0, 30, 100, 100, 0, 30},
            {100, 200, 0, 100},
    };
    /** Frames per packet: 4 frames fill one 20-byte write. */
    private static final int FRAMES_PER_PACKET = 4;

    private static AlarmSettings instance;

    private final Gson gson = new Gson();

    private AlarmSettings() {
    }

    /** Looked up on each use, so the store follows the application that is running. */
    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AlarmSettings getInstance() {
        if (instance == null) {
            instance = new AlarmSettings();
        }
        return instance;
    }

    /**
     * The stored alarm as AlarmData JSON. With none stored yet: no alarm, 08:00 on the device's
     * "no alarm" date (year 2000, month and day 0), ring 1, 30 minutes wake, repeat off every 5.
     */
    public String getAlarmJson() {
        String json = prefs().getString(KEY_ALARM, null);
        if (json == null) {
            json = gson.toJson(new AlarmData(new ReadAlarm(2000, 0, 0, 8, 0, 0), 1, 30, false, 5));
        }
        return json;
    }

    public void saveAlarmData(AlarmData data) {
        prefs().edit().putString(KEY_ALARM, gson.toJson(data)).apply();
    }

    /** Stores the alarm (its repeat switch is VTAlarm's open flag); hasAlarm says it is set on the device. */
    public void saveAlarm(VTAlarm alarm, boolean hasAlarm) {
        saveAlarm(alarm, alarm.getC(), alarm.getRing(), hasAlarm);
    }

    public void saveAlarm(VTAlarm alarm, Calendar c, int ring, boolean hasAlarm) {
        if (c == null) {
            c = Calendar.getInstance();
        }
        ReadAlarm time = new ReadAlarm(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        AlarmData data = new AlarmData(time, ring, alarm.getWk_time(), alarm.isOpen(), alarm.getRepeat_time());
        data.setHasAlarm(hasAlarm);
        data.setAlarmOpen(hasAlarm);
        saveAlarmData(data);
    }

    /** The packets of ring index (0-based), each a whole number of 5-byte frames. */
    public List<byte[]> getRingData(int index) {
        int[] steps = RINGS[index < 0 || index >= RINGS.length ? 0 : index];
        List<byte[]> packets = new ArrayList<>();
        int frames = steps.length / 2;
        for (int start = 0; start < frames; start += FRAMES_PER_PACKET) {
            int count = Math.min(FRAMES_PER_PACKET, frames - start);
            byte[] packet = new byte[count * 5];
            for (int f = 0; f < count; f++) {
                packet[f * 5] = 1;
                packet[f * 5 + 2] = (byte) steps[(start + f) * 2];
                packet[f * 5 + 3] = (byte) steps[(start + f) * 2 + 1];
            }
            packets.add(packet);
        }
        return packets;
    }

    /** The chosen ring, 1-based (ring 1 when none was chosen). */
    public int getRingIndex() {
        return prefs().getInt(KEY_RING_INDEX, 1);
    }

    public void setRingIndex(int ringIndex) {
        prefs().edit().putInt(KEY_RING_INDEX, ringIndex).apply();
    }

    /** Ring strength 0.4, 0.7 or 1.0 (full when none was chosen). */
    public float getRingStrength() {
        return prefs().getFloat(KEY_RING_STRENGTH, 1.0f);
    }

    public void setRingStrength(float strength) {
        prefs().edit().putFloat(KEY_RING_STRENGTH, strength).apply();
    }

    /** The duty the v2 alarm wakes with: the chosen ring strength (callers send it as a percent). */
    public float getWakeDuty() {
        return getRingStrength();
    }

    public boolean shouldShowHelp() {
        return prefs().getBoolean(KEY_SHOW_HELP, true);
    }

    public void setShowAlarmHelp(boolean show) {
        prefs().edit().putBoolean(KEY_SHOW_HELP, show).apply();
    }
}
