// Stand-in for skin-support (skin.support:skin-support, not served by any registry): which ids
// the skin may replace (the app's own resources), and the drawable lookup the skin helpers use.
package skin.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatUserThemeManager;

public class SkinCompatHelper {
    private static final int APP_PACKAGE_ID = 0x7f;

    /** Returns the id when it names an app resource, else 0 (no id, or a framework resource). */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == APP_PACKAGE_ID ? resId : 0;
    }

    /** The id of one attribute (as the layout or the style gives it), checked; 0 when unset. */
    static int readResourceId(Context context, AttributeSet attrs, int defStyleAttr, int attr) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return checkResourceId(resId);
    }

    /** A user theme drawable file first, a colour resource through the skin, else the resource. */
    static Drawable getDrawable(Context context, int resId) {
        Resources resources = context.getResources();
        String path = SkinCompatUserThemeManager.get().getDrawablePath(resources.getResourceEntryName(resId));
        Drawable drawable = path != null ? Drawable.createFromPath(path) : null;
        if (drawable != null) {
            return drawable;
        }
        if ("color".equals(resources.getResourceTypeName(resId))) {
            return new ColorDrawable(SkinCompatResources.getColor(context, resId));
        }
        return AppCompatResources.getDrawable(context, resId);
    }
}
