package v2;

import android.content.Context;

import com.v.magicmotion.R;

import java.util.ArrayList;

/**
 * The names of the device alarm's rings, in ring order (ring 1 first). The callers' other names for
 * it (settings.RingListLoader, ring.RingListLoader, AlarmHelper.RingNames) point here.
 */
public class RingListLoader {

    private static final int[] NAMES = {
            R.string.mm_alarm_ring_1, R.string.mm_alarm_ring_2, R.string.mm_alarm_ring_3,
            R.string.mm_alarm_ring_4, R.string.mm_alarm_ring_5, R.string.mm_alarm_ring_6,
            R.string.mm_alarm_ring_7, R.string.mm_alarm_ring_8, R.string.mm_alarm_ring_9,
            R.string.mm_alarm_ring_10};

    private final Context context;

    public RingListLoader(Context context) {
        this.context = context;
    }

    /** The built-in rings of a v1/v2 device. */
    public ArrayList<String> getRingNames() {
        return getRingNames(NAMES.length);
    }

    /** The first size rings; a v3 device reports its own ring count, past the named ones they are numbered. */
    public ArrayList<String> getRingNames(int size) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            names.add(i < NAMES.length ? context.getString(NAMES[i]) : context.getString(R.string.alarm_ring_n, i + 1));
        }
        return names;
    }

    public ArrayList<String> loadRingNames() {
        return getRingNames();
    }

    public ArrayList<String> loadRingNames(int size) {
        return getRingNames(size);
    }

    public ArrayList<String> load() {
        return getRingNames();
    }
}
