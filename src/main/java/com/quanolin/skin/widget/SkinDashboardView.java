/*
 * Skins the progress colour of the dashboard view. The constructor reads the colour resource ID at
 * index 0 of the DashboardView styleable and runs it through checkResourceId. applyProgressColor
 * resolves that ID through the skin resources at construction and on each applySkin call.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;
import com.quanolin.widget.DashboardView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinDashboardView extends DashboardView implements SkinCompatSupportable {
    private int progressColorId;

    public SkinDashboardView(Context context) {
        this(context, null);
    }

    public SkinDashboardView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinDashboardView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DashboardView);
        progressColorId = array.getResourceId(0, 0);
        // A rejected ID, or an attribute left out of the layout, is stored as 0. In that case the
        // parent's progress colour stays as it was.
        progressColorId = SkinCompatHelper.checkResourceId(progressColorId);
        array.recycle();
        applyProgressColor();
    }

    private void applyProgressColor() {
        if (progressColorId != 0) {
            // Resolving on every call rather than caching the colour lets a skin switch take
            // effect from the same stored ID.
            setProgressColor(SkinCompatResources.getColor(getContext(), progressColorId));
        }
    }

    @Override
    public void applySkin() {
        applyProgressColor();
    }
}
