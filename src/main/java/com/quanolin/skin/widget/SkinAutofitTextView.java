/*
 * Adds skin switching to the autofit text view. At construction one helper reads the background
 * attributes and another reads the text and compound-drawable attributes, both from the same attrs
 * and defStyleAttr. The background, compound-drawable and text-appearance setters each call the
 * superclass first and then pass the new resource IDs to the matching helper, so a later skin
 * change re-resolves values set in code as well as those declared in the layout. applySkin hands
 * each skin change to both helpers, background first.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanolin.widget.autofittext.AutofitTextView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class SkinAutofitTextView extends AutofitTextView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;
    private SkinCompatTextHelper drawableHelper;

    public SkinAutofitTextView(Context context) {
        this(context, null);
    }

    public SkinAutofitTextView(Context context,
                               AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinAutofitTextView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helpers are assigned only after super returns. Any override that the superclass
        // constructor calls before this point sees null fields, and the null checks in the setters
        // and applySkin guard against that.
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        drawableHelper = SkinCompatTextHelper.create(this);
        drawableHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // The superclass applies the drawables first; the helper then records the same four
        // resource IDs so that applySkin can resolve them again from the new skin.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start,
                top,
                end,
                bottom);
        if (drawableHelper != null) {
            drawableHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start,
                    top,
                    end,
                    bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left,
                top,
                right,
                bottom);
        if (drawableHelper != null) {
            drawableHelper.onSetCompoundDrawablesWithIntrinsicBounds(left,
                    top,
                    right,
                    bottom);
        }
    }

    @Override
    public void setTextAppearance(int resid) {
        // Routes through the two-argument form so that the drawable helper also records an
        // appearance set this way.
        setTextAppearance(getContext(), resid);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (drawableHelper != null) {
            drawableHelper.onSetTextAppearance(context, resid);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (drawableHelper != null) {
            drawableHelper.applySkin();
        }
    }

}
