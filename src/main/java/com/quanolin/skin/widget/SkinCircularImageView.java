/*
 * Skins the selected and unselected round background colours of the circular image view. The
 * constructor reads two colour resource IDs, at indices 13 and 10 of the CircleImageView
 * styleable. applyColors then resolves each non-zero ID into the inherited selectedBackgroundColor
 * and unselectedBackgroundColor fields and paints the one that matches the current selection
 * state. applySkin repeats the same pass.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.CircularImageView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCircularImageView extends CircularImageView implements SkinCompatSupportable {
    private int selectedColorId;
    private int unselectedColorId;

    public SkinCircularImageView(Context context) {
        this(context, null);
    }

    public SkinCircularImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        selectedColorId = array.getResourceId(13, 0);
        // Each ID is checked separately, so one rejected ID does not stop the other colour from
        // being skinned.
        selectedColorId = SkinCompatHelper.checkResourceId(selectedColorId);
        unselectedColorId = array.getResourceId(10, 0);
        unselectedColorId = SkinCompatHelper.checkResourceId(unselectedColorId);
        array.recycle();
        applyColors();
    }

    private void applyColors() {
        if (selectedColorId != 0) {
            selectedBackgroundColor = SkinCompatResources.getColor(getContext(), selectedColorId);
        }
        if (unselectedColorId != 0) {
            unselectedBackgroundColor = SkinCompatResources.getColor(getContext(), unselectedColorId);
        }
        // This runs even when both IDs are 0, repainting with whatever the inherited fields
        // already hold. For example, if only the selected ID is set and the view is unselected,
        // the parent's unselected colour is painted, while the skin's selected colour waits in its
        // field.
        setRoundBackground(isSelected() ? selectedBackgroundColor : unselectedBackgroundColor);
    }

    @Override
    public void applySkin() {
        applyColors();
    }
}
