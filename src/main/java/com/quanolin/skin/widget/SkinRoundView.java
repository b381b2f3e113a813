/*
 * Sets RoundView's round colour from SkinHelper.getPrimaryColor once at construction and again on
 * every applySkin call, with no layout attributes involved.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanolin.skin.SkinHelper;
import com.quanolin.widget.RoundView;

import skin.support.widget.SkinCompatSupportable;

public class SkinRoundView extends RoundView implements SkinCompatSupportable {

    public SkinRoundView(Context context) {
        this(context, null);
    }

    public SkinRoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the same call applySkin makes, so a freshly inflated view already matches the
        // current skin.
        setRoundColor(SkinHelper.getPrimaryColor());
    }

    @Override
    public void applySkin() {
        setRoundColor(SkinHelper.getPrimaryColor());
    }
}
