/*
 * Keeps the arc colour of the circle percent bar in step with the current skin. The constructor
 * reads the colour resource ID at index 0 of the CirclePercentBar styleable. applyArcColor
 * resolves that ID through the skin resources once at construction and again on each applySkin
 * call.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.CirclePercentBar;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCirclePercentBar extends CirclePercentBar implements SkinCompatSupportable {
    private int arcColorId;

    public SkinCirclePercentBar(Context context) {
        this(context, null);
    }

    public SkinCirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentBar);
        arcColorId = array.getResourceId(0, 0);
        // An ID that checkResourceId rejects becomes 0. Both that and a missing attribute mean the
        // arc colour set by the parent is never overridden here.
        arcColorId = SkinCompatHelper.checkResourceId(arcColorId);
        array.recycle();
        applyArcColor();
    }

    private void applyArcColor() {
        if (arcColorId != 0) {
            // The same stored ID is resolved on every call, so a skin switch picks up the new
            // skin's colour without reading the layout again.
            setArcColor(SkinCompatResources.getColor(getContext(), arcColorId));
        }
    }

    @Override
    public void applySkin() {
        applyArcColor();
    }
}
