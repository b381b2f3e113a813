/*
 * Skins RRRView's background and theme colours. Only the one- and two-argument constructors exist.
 * The two-argument one reads indices 1 and 0 of the RRRView styleable, falling back to
 * R.color.colorPrimary and R.color.colorPrimaryBg when an attribute is absent, so both colours are
 * skinned even if the layout sets neither.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.view.RRRView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinRRRView extends RRRView implements SkinCompatSupportable {
    private int themeColorId = 0;
    private int bgColorId = 0;

    public SkinRRRView(Context context) {
        this(context, null);
    }

    public SkinRRRView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RRRView, 0, 0);
        // A literal colour in the layout is not a resource reference, so getResourceId returns the
        // fallback and the skin's colour replaces the literal one.
        themeColorId = array.getResourceId(1, R.color.colorPrimary);
        bgColorId = array.getResourceId(0, R.color.colorPrimaryBg);
        array.recycle();
        applyColors();
    }

    private void applyColors() {
        // The background is set before the theme colour. Each is applied on its own, so one zero
        // ID does not block the other.
        if (bgColorId != 0) {
            setBgColor(SkinCompatResources.getColor(getContext(), bgColorId));
        }
        if (themeColorId != 0) {
            setThemeColor(SkinCompatResources.getColor(getContext(), themeColorId));
        }
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
