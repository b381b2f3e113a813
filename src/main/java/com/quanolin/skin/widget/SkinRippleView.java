/*
 * Colours WWWView from the skin's version of R.color.colorPrimary, at construction and on every
 * applySkin call. No layout attribute can change which colour resource is used.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.view.WWWView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinRippleView extends WWWView implements SkinCompatSupportable {
    /**
     * Checked once at field initialisation. A rejected ID becomes 0 and leaves the parent's colour
     * untouched on every later call.
     */
    private int colorId = SkinCompatHelper.checkResourceId(R.color.colorPrimary);
    public SkinRippleView(Context context) {
        this(context, null);
    }
    public SkinRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    @Override
    public void applySkin() {
        if (colorId != 0) {
            setColor(SkinCompatResources.getColor(getContext(), colorId));
        }
    }
}
