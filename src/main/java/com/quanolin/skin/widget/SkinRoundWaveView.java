/*
 * Skins the wave colour of the round wave view. It uses the resource ID at index 0 of the
 * RoundWaveView styleable, or R.color.colorPrimary when that attribute is absent. The colour is
 * resolved at construction and on each applySkin call, and only the two-argument constructor
 * exists.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.RoundWaveView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinRoundWaveView extends RoundWaveView implements SkinCompatSupportable {

    private int waveColorId;

    public SkinRoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundWaveView, 0, 0);
        // The finally block recycles the TypedArray even if reading the ID throws.
        try {
            // A literal colour rather than a reference also falls back to R.color.colorPrimary, so
            // the wave is skinned either way.
            waveColorId = array.getResourceId(0, R.color.colorPrimary);
        } finally {
            array.recycle();
        }
        applyWaveColor();
    }

    private void applyWaveColor() {
        if (waveColorId != 0) {
            setWaveColor(SkinCompatResources.getColor(getContext(), waveColorId));
        }
    }

    @Override
    public void applySkin() {
        applyWaveColor();
    }
}
