/*
 * Gives the constraint-layout image filter view a skinnable background. A background helper reads
 * the background attributes at construction, is told about each background resource set in code,
 * and re-resolves that resource on applySkin. Only the background is skinned; the image itself is
 * left alone.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinImageFilterView extends ImageFilterView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;

    public SkinImageFilterView(Context context) {
        this(context, null);
    }

    public SkinImageFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned after super returns. If the superclass constructor triggers
        // setBackgroundResource, the helper is still null at that point, and the null check skips
        // it.
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
    }

}
