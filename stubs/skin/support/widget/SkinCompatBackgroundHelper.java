// Stand-in for skin-support (skin.support:skin-support, not served by any registry): keeps the
// id of a view's background and reloads it through the skin on applySkin.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        backgroundResId = SkinCompatHelper.readResourceId(view.getContext(), attrs, defStyleAttr, android.R.attr.background);
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = SkinCompatHelper.checkResourceId(resId);
        applySkin();
    }

    public void applySkin() {
        if (backgroundResId == 0) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(SkinCompatHelper.getDrawable(view.getContext(), backgroundResId));
        view.setPadding(left, top, right, bottom);
    }
}
