/*
 * Skins three colours of the password input view: the focused border, the content text and the
 * cursor. The constructor reads their resource IDs from indices 2, 1 and 7 of the
 * PasswordInputView styleable, each defaulting to 0. applyColors resolves every non-zero ID
 * through the skin resources at construction and on each applySkin call.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.PasswordInputView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinPasswordInputView extends PasswordInputView implements SkinCompatSupportable {

    private int borderFocusColorId;
    private int contentTextColorId;
    private int cursorColorId;

    public SkinPasswordInputView(Context context) {
        this(context, null);
    }

    public SkinPasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinPasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // These IDs are kept exactly as read. A missing attribute leaves 0, and that colour is
        // never set here.
        cursorColorId = array.getResourceId(7, 0);
        borderFocusColorId = array.getResourceId(2, 0);
        contentTextColorId = array.getResourceId(1, 0);
        array.recycle();
        applyColors();
    }

    private void applyColors() {
        // Each colour is set independently. For example, a layout that sets only the cursor
        // attribute changes only the cursor colour, and the border and text keep the parent's
        // values.
        if (borderFocusColorId != 0) {
            setBorderFocusColor(SkinCompatResources.getColor(getContext(), borderFocusColorId));
        }
        if (contentTextColorId != 0) {
            setContentTextColor(SkinCompatResources.getColor(getContext(), contentTextColorId));
        }
        if (cursorColorId != 0) {
            setCursorColor(SkinCompatResources.getColor(getContext(), cursorColorId));
        }
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
