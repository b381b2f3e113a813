/*
 * Darkens its image while it is pressed or disabled by tinting it with a translucent black filter,
 * and clears the tint otherwise.
 */
package com.quanolin.drkegel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that lays a translucent mask over its image while pressed or disabled.
 */
public class KegelMaskableImageView extends AppCompatImageView {
    private static final int MASK = Color.argb(0x66, 0, 0, 0);

    public KegelMaskableImageView(Context context) {
        this(context, null);
    }

    public KegelMaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets touches set the pressed state that drawableStateChanged reacts to.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() || !isEnabled()) {
            // SRC_ATOP tints only the image's drawn pixels and leaves the transparent parts clear.
            setColorFilter(MASK, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
