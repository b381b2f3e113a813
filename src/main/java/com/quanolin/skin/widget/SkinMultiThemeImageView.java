/*
 * Reads two colour resource IDs, at indices 1 and 2 of the MultiThemeImageView styleable with
 * defStyleAttr as the default style, and runs each through checkResourceId. It then calls
 * applySkin. This class does not define applySkin, so the call resolves to MultiThemeImageView's
 * version.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.MultiThemeImageView;

import skin.support.widget.SkinCompatHelper;

public class SkinMultiThemeImageView extends MultiThemeImageView {

    private int firstColorId;
    private int secondColorId;

    public SkinMultiThemeImageView(Context context) {
        this(context, null);
    }

    public SkinMultiThemeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinMultiThemeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultiThemeImageView, defStyleAttr, 0);
        firstColorId = array.getResourceId(1, 0);
        firstColorId = SkinCompatHelper.checkResourceId(firstColorId);
        secondColorId = array.getResourceId(2, 0);
        secondColorId = SkinCompatHelper.checkResourceId(secondColorId);
        array.recycle();
        // Runs only after both IDs are stored and the TypedArray is recycled.
        applySkin();
    }
}
