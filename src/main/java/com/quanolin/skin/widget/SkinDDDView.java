/*
 * Skins the circle colour of DDDView. The constructor reads the colour resource ID at index 0 of
 * the DDDView styleable. applyCircleColor resolves that ID through the skin resources at
 * construction, on each applySkin call, and each time the view becomes visible.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.view.DDDView;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinDDDView extends DDDView implements SkinCompatSupportable {

    private int circleColorId;

    public SkinDDDView(Context context) {
        this(context, null);
    }

    public SkinDDDView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinDDDView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DDDView, 0, 0);
        circleColorId = typedArray.getResourceId(0, 0);
        // A rejected ID, or a missing attribute, becomes 0, and then the parent's circle colour is
        // never replaced.
        circleColorId = SkinCompatHelper.checkResourceId(circleColorId);
        typedArray.recycle();
        applyCircleColor();
    }

    private void applyCircleColor() {
        if (circleColorId != 0) {
            setCircleColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), circleColorId));
        }
    }

    @Override
    public void applySkin() {
        applyCircleColor();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only a change to VISIBLE re-resolves the colour; INVISIBLE and GONE skip it. The colour
        // is set before the parent's handler runs. If this fires during the superclass
        // constructor, circleColorId is still 0 and nothing is set.
        if (visibility == VISIBLE) {
            applyCircleColor();
        }
        super.onVisibilityChanged(changedView, visibility);
    }
}
