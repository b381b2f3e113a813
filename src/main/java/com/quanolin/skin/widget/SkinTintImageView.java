/*
 * Extends the library's skinnable image view so that an android:tint reference also follows the
 * skin. The constructor reads the tint resource ID. applyTint resolves it to a ColorStateList from
 * the skin resources and applies it through ImageViewCompat. applySkin runs the parent's skinning
 * first and then reapplies the tint.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.ImageViewCompat;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinTintImageView extends SkinCompatImageView implements SkinCompatSupportable {

    /**
     * A one-element attribute array, so index 0 in the TypedArray is android:tint.
     */
    private static final int[] tintAttrs = {
            android.R.attr.tint
    };
    private int tintColorId;

    public SkinTintImageView(Context context) {
        this(context, null);
    }

    public SkinTintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, tintAttrs, defStyleAttr, 0);
        // Without a tint attribute the ID stays 0. A literal colour instead of a reference also
        // yields 0 from getResourceId, so only referenced tints are skinned.
        if (array.hasValue(0)) {
            tintColorId = array.getResourceId(0, 0);
        }
        array.recycle();
        applyTint();
    }

    private void applyTint() {
        // Checked on each call. Once an ID is rejected the field stays 0, and later skin changes
        // leave the tint alone.
        tintColorId = SkinCompatHelper.checkResourceId(tintColorId);
        if (tintColorId != 0) {
            final ColorStateList colorStateList = skin.support.content.res.SkinCompatResources.getColorStateList(getContext(), tintColorId);
            // A null list leaves the current tint in place.
            if (colorStateList != null) {
                ImageViewCompat.setImageTintList(this, colorStateList);
            }
        }
    }

    @Override
    public void applySkin() {
        // The parent's background and image helpers run first, then the tint.
        super.applySkin();
        applyTint();
    }
}
