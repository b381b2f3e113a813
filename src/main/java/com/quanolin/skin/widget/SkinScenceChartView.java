/*
 * Colours NNNView's scene from the skin's version of R.color.colorPrimary at construction and on
 * every applySkin call, without reading any layout attributes.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.v.magicmotion.R;
import com.quanolin.widget.view.NNNView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinScenceChartView extends NNNView implements SkinCompatSupportable {
    private int sceneColorId;

    public SkinScenceChartView(Context context) {
        this(context, null);
    }

    public SkinScenceChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinScenceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void applySkin() {
        // The ID is checked again on every call rather than once, so no later call depends on what
        // the field held before. If the check yields 0, the scene colour stays as it was.
        sceneColorId = SkinCompatHelper.checkResourceId(R.color.colorPrimary);
        if (sceneColorId != 0) {
            setSceneViewColor(SkinCompatResources.getColor(getContext(), sceneColorId));
        }
    }
}
