package v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.bean.ReadAlarm;
import com.quanolin.vtble.VTAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** The v1/v2 alarm as the alarm screens and DeviceController store and read it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

    private static AlarmData stored() {
        return new Gson().fromJson(AlarmSettings.getInstance().getAlarmJson(), AlarmData.class);
    }

    @Test
    public void alarmSetIsReadBackWithCalendarMonthMadeOneBased() {
        assertFalse("nothing stored yet: no alarm", stored().isHasAlarm());

        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2031, Calendar.MARCH, 5, 7, 30, 0);
        VTAlarm alarm = new VTAlarm();
        alarm.setC(at);
        alarm.setRing(4);
        alarm.setWk_time(15);
        alarm.setOpen(true);
        alarm.setRepeat_time(10);
        AlarmSettings.getInstance().saveAlarm(alarm, true);

        AlarmData data = stored();
        ReadAlarm time = data.getReadAlarm();
        assertEquals(2031, time.getYear());
        assertEquals(3, time.getMonth());
        assertEquals(5, time.getDay());
        assertEquals(7, time.getHour());
        assertEquals(30, time.getMinute());
        assertEquals(4, data.getRing());
        assertEquals(15, data.getWk_time());
        assertTrue(data.isRepeatOpen());
        assertEquals(10, data.getRepeat_time());
        assertTrue(data.isHasAlarm());

        // a close keeps the time but marks the alarm absent
        AlarmSettings.getInstance().saveAlarm(alarm, at, 2, false);
        assertFalse(stored().isHasAlarm());
        assertEquals(2, stored().getRing());
    }

    @Test
    public void everyRingIsSentInWholeFiveByteFramesThatFitOneWrite() {
        for (int ring = 0; ring < 10; ring++) {
            List<byte[]> packets = AlarmSettings.getInstance().getRingData(ring);
            assertFalse(packets.isEmpty());
            for (byte[] packet : packets) {
                assertEquals(0, packet.length % 5);
                assertTrue(packet.length <= 20);
            }
        }
        // an index past the list plays ring 1
        assertEquals(AlarmSettings.getInstance().getRingData(0).get(0)[2], AlarmSettings.getInstance().getRingData(12).get(0)[2]);
    }
}
