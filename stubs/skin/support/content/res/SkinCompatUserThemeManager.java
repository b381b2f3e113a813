// Stand-in for skin-support (skin.support:skin-support, not served by any registry): the user
// theme, colours (and drawable paths) that replace resources, keyed by the resource entry name.
// Changes take effect at once; apply() saves them so the next start restores them.
package skin.support.content.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;

public class SkinCompatUserThemeManager {
    private static final String PREFS = "skin_user_theme";
    private static final String COLOR = "color:";
    private static final String DRAWABLE = "drawable:";
    private static SkinCompatUserThemeManager instance;

    private final Context context;
    private final Map<String, ColorState> colors = new HashMap<>();
    private final Map<String, String> drawablePaths = new HashMap<>();

    private SkinCompatUserThemeManager(Context context) {
        this.context = context;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            String key = entry.getKey();
            String value = String.valueOf(entry.getValue());
            if (key.startsWith(COLOR)) {
                ColorState state = ColorState.decode(value);
                if (state != null) {
                    colors.put(key.substring(COLOR.length()), state);
                }
            } else if (key.startsWith(DRAWABLE)) {
                drawablePaths.put(key.substring(DRAWABLE.length()), value);
            }
        }
    }

    /** Needs SkinCompatManager.init to have run (the saved theme is read on its context). */
    public static synchronized SkinCompatUserThemeManager get() {
        if (instance == null) {
            SkinCompatManager manager = SkinCompatManager.getInstance();
            if (manager == null) {
                throw new IllegalStateException("SkinCompatManager.init has not run");
            }
            instance = new SkinCompatUserThemeManager(manager.getContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String name(int resId) {
        return context.getResources().getResourceEntryName(resId);
    }

    /** A string that is no colour is ignored. */
    public synchronized void addColorState(int colorRes, String colorDefault) {
        try {
            Color.parseColor(colorDefault);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        colors.put(name(colorRes), new ColorState(colorDefault, null, null, null));
    }

    public synchronized void addColorState(int colorRes, ColorState state) {
        colors.put(name(colorRes), state);
    }

    public synchronized void removeColorState(int colorRes) {
        colors.remove(name(colorRes));
    }

    public synchronized ColorState getColorState(int colorRes) {
        return colors.get(name(colorRes));
    }

    synchronized ColorState getColorState(String entryName) {
        return colors.get(entryName);
    }

    public synchronized void addDrawablePath(int drawableRes, String path) {
        drawablePaths.put(name(drawableRes), path);
    }

    public synchronized String getDrawablePath(String entryName) {
        return drawablePaths.get(entryName);
    }

    public synchronized void clearColors() {
        colors.clear();
    }

    public synchronized void clearDrawables() {
        drawablePaths.clear();
    }

    /** Saves the current user theme. */
    public synchronized void apply() {
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<String, ColorState> entry : colors.entrySet()) {
            editor.putString(COLOR + entry.getKey(), entry.getValue().encode());
        }
        for (Map.Entry<String, String> entry : drawablePaths.entrySet()) {
            editor.putString(DRAWABLE + entry.getKey(), entry.getValue());
        }
        // This stub's apply only writes the saved theme and re-skins nothing, unlike skin-support,
        // whose apply also calls SkinCompatManager.notifyUpdateSkin; with this stub, live views
        // pick up the new colours only when something else triggers that notification.
        editor.apply();
    }
}
