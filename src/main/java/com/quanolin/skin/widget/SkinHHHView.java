/*
 * Sets HHHView's colour from SkinHelper.getPrimaryColor at construction and again on each
 * applySkin call. No layout attributes are read, so the colour follows that helper rather than
 * anything declared in XML.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanolin.skin.SkinHelper;
import com.quanolin.widget.view.HHHView;

import skin.support.widget.SkinCompatSupportable;

public class SkinHHHView extends HHHView implements SkinCompatSupportable {


    public SkinHHHView(Context context) {
        this(context, null);
    }

    public SkinHHHView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinHHHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColor();
    }

    private void applyColor() {
        // The value is read anew on each call, so a skin change appears only once applySkin runs.
        setColor(SkinHelper.getPrimaryColor());
    }

    @Override
    public void applySkin() {
        applyColor();
    }


}
