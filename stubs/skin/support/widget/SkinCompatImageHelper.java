// Stand-in for skin-support (skin.support:skin-support, not served by any registry): keeps the
// id of an ImageView's image (android:src or app:srcCompat) and reloads it through the skin.
package skin.support.widget;

import android.util.AttributeSet;
import android.widget.ImageView;

public class SkinCompatImageHelper {
    private final ImageView view;
    private int srcResId;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        srcResId = SkinCompatHelper.readResourceId(view.getContext(), attrs, defStyleAttr, androidx.appcompat.R.attr.srcCompat);
        if (srcResId == 0) {
            srcResId = SkinCompatHelper.readResourceId(view.getContext(), attrs, defStyleAttr, android.R.attr.src);
        }
        applySkin();
    }

    public void applySkin() {
        if (srcResId != 0) {
            view.setImageDrawable(SkinCompatHelper.getDrawable(view.getContext(), srcResId));
        }
    }
}
