package v2;

import android.content.Context;

import com.v.magicmotion.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The names of the toy's alarm rings (one per ring pattern, ring n at index n - 1), from the
 * alarm_rings array.
 */
public class RingListLoader {
    private final Context context;

    public RingListLoader(Context context) {
        this.context = context;
    }

    public ArrayList<String> load() {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.alarm_rings)));
    }

    public ArrayList<String> getRingNames() {
        return load();
    }

    /** The names of the first count rings (a device may hold fewer rings than there are names). */
    public ArrayList<String> loadRingNames(int count) {
        ArrayList<String> names = load();
        return new ArrayList<>(names.subList(0, Math.max(0, Math.min(count, names.size()))));
    }
}
