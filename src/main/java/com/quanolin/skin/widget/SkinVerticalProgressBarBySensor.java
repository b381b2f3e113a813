/*
 * Skins the background and progress colours of the sensor-driven vertical progress bar. The
 * constructor reads indices 0 and 4 of the VerticalProgressBarBySensor styleable, falling back to
 * R.color.colorPrimaryBg and R.color.colorPrimary. applyColors resolves both through the skin
 * resources at construction and on each applySkin call.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.VerticalProgressBarBySensor;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinVerticalProgressBarBySensor extends VerticalProgressBarBySensor implements SkinCompatSupportable {

    private int bgColorId = 0;
    private int progressColorId = 0;

    public SkinVerticalProgressBarBySensor(Context context) {
        this(context, null);
    }

    public SkinVerticalProgressBarBySensor(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinVerticalProgressBarBySensor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.VerticalProgressBarBySensor);
        // A literal colour in the layout is not a resource reference, so getResourceId returns the
        // fallback and the skin's colour is used instead.
        bgColorId = array.getResourceId(0, R.color.colorPrimaryBg);
        progressColorId = array.getResourceId(4, R.color.colorPrimary);
        array.recycle();
        applyColors();
    }

    private void applyColors() {
        // Background first, then progress. Each is set on its own, so one zero ID does not stop
        // the other colour from being applied.
        if (bgColorId != 0) {
            setBgColor(SkinCompatResources.getColor(getContext(), bgColorId));
        }
        if (progressColorId != 0) {
            setProgressColor(SkinCompatResources.getColor(getContext(), progressColorId));
        }
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
