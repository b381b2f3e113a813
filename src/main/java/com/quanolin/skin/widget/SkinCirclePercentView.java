/*
 * Keeps one colour of the circle percent view in step with the current skin. The constructor reads
 * the resource ID at index 6 of the CirclePercentView styleable, passes it through
 * checkResourceId, and recycles the array. applyThreeColor resolves the ID into setmThreeColor at
 * construction and on each applySkin call.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.CirclePercentView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCirclePercentView extends CirclePercentView implements SkinCompatSupportable {
    private int threeColorId;

    public SkinCirclePercentView(Context context) {
        this(context, null);
    }

    public SkinCirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        threeColorId = array.getResourceId(6, 0);
        // A rejected ID, or an attribute left out of the layout, leaves 0, and then the parent's
        // colour stays untouched.
        threeColorId = SkinCompatHelper.checkResourceId(threeColorId);
        array.recycle();
        applyThreeColor();
    }

    private void applyThreeColor() {
        if (threeColorId != 0) {
            // The ID is resolved fresh on each call, so the colour always comes from whichever
            // skin is active at that moment.
            setmThreeColor(SkinCompatResources.getColor(getContext(), threeColorId));
        }
    }

    @Override
    public void applySkin() {
        applyThreeColor();
    }
}
