package com.quanolin.alarmdtos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The v3 alarm kept per device address, and its snooze (repeat) rule. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPreferencesTest {

    private static final String TOY_A = "C0:00:00:00:00:0A";
    private static final String TOY_B = "C0:00:00:00:00:0B";

    @Test
    public void alarmIsStoredPerDeviceAndReadBack() {
        AlarmPreferences prefs = AlarmPreferences.INSTANCE;
        prefs.setHours(TOY_A, 6);
        prefs.setMinutes(TOY_A, 45);
        prefs.setRingIndex(TOY_A, 3);
        prefs.setRepeatTime(TOY_A, 600);
        prefs.setStatus(TOY_A, AlarmPreferences.AlarmStatus.ALARM);

        assertEquals(6, prefs.getHours2(TOY_A));
        assertEquals(45, prefs.getMinutes2(TOY_A));
        assertEquals(3, prefs.getRingIndex2(TOY_A));
        assertEquals(600, prefs.getRepeatTime2(TOY_A));
        assertEquals(AlarmPreferences.AlarmStatus.ALARM, prefs.getStatus2(TOY_A));
        // the one setter per field kept the fields set before it
        assertEquals(10, prefs.getRingSize2(TOY_A));

        // another toy still has the defaults and no alarm
        assertEquals(12, prefs.getHours2(TOY_B));
        assertEquals(0, prefs.getMinutes2(TOY_B));
        assertEquals(300, prefs.getRepeatTime2(TOY_B));
        assertEquals(AlarmPreferences.AlarmStatus.IDE, prefs.getStatus2(TOY_B));
        assertFalse(prefs.isAlarmEnabled(TOY_B));
    }

    @Test
    public void snoozeLengthMapsToItsOptionAndZeroMeansNoRepeat() {
        AlarmPreferences prefs = AlarmPreferences.INSTANCE;
        assertEquals(0, prefs.getRepeatTimeIndex(TOY_A));
        assertTrue(prefs.hasRepeat(TOY_A));
        prefs.setRepeatTime(TOY_A, 1200);
        assertEquals(2, prefs.getRepeatTimeIndex(TOY_A));
        prefs.setRepeatTime(TOY_A, 450);
        assertEquals(0, prefs.getRepeatTimeIndex(TOY_A));
        prefs.setRepeatTime(TOY_A, 0);
        assertFalse(prefs.hasRepeat(TOY_A));
    }
}
