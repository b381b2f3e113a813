// Stand-in for skin-support (skin.support:skin-support, not served by any registry): resolves a
// colour resource through the user theme (looked up by the resource entry name), falling back to
// the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {

    private static ColorState userColor(Context context, int resId) {
        return SkinCompatUserThemeManager.get().getColorState(context.getResources().getResourceEntryName(resId));
    }

    public static int getColor(Context context, int resId) {
        ColorState state = userColor(context, resId);
        return state != null ? Color.parseColor(state.colorDefault) : ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        ColorState state = userColor(context, resId);
        return state != null ? state.toColorStateList() : ContextCompat.getColorStateList(context, resId);
    }
}
