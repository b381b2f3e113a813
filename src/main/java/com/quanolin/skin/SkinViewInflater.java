/*
 * Supplies skin-aware replacements for views while layouts are inflated. For a given tag name it
 * returns a new instance of the matching Skin subclass, built with the same context and
 * attributes, and it returns null for any name it does not list. Matching is by exact tag string,
 * so "TextView" covers only the bare tag, and each custom or library view must appear with its
 * full class name.
 */
package com.quanolin.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanolin.skin.widget.SkinAutofitTextView;
import com.quanolin.skin.widget.SkinCirclePercentBar;
import com.quanolin.skin.widget.SkinCirclePercentView;
import com.quanolin.skin.widget.SkinCircularImageView;
import com.quanolin.skin.widget.SkinDDDView;
import com.quanolin.skin.widget.SkinDashboardView;
import com.quanolin.skin.widget.SkinHHHView;
import com.quanolin.skin.widget.SkinImageFilterView;
import com.quanolin.skin.widget.SkinMusicWaveView;
import com.quanolin.skin.widget.SkinPasswordInputView;
import com.quanolin.skin.widget.SkinRRRView;
import com.quanolin.skin.widget.SkinRippleView;
import com.quanolin.skin.widget.SkinRoundView;
import com.quanolin.skin.widget.SkinRoundWaveView;
import com.quanolin.skin.widget.SkinScenceChartView;
import com.quanolin.skin.widget.SkinTintImageView;
import com.quanolin.skin.widget.SkinVerticalProgressBarBySensor;

import skin.support.app.SkinLayoutInflater;
import skin.support.widget.SkinCompatTextView;

public class SkinViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        // The tag names are matched as they stand, which need not follow the Skin class names:
        // "NNNView" yields SkinScenceChartView and "WWWView" yields SkinRippleView.
        switch (name) {
            case "TextView":
                view = new SkinCompatTextView(context, attrs);
                break;
            case "com.quanolin.widget.view.RRRView":
                view = new SkinRRRView(context, attrs);
                break;
            case "com.quanolin.widget.view.DDDView":
                view = new SkinDDDView(context, attrs);
                break;
            case "com.quanolin.widget.autofittext.AutofitTextView":
                view = new SkinAutofitTextView(context, attrs);
                break;
            // Only a tag written with the full androidx class name matches here, so a plain
            // "ImageView" tag falls through to the default branch.
            case "androidx.appcompat.widget.AppCompatImageView":
                view = new SkinTintImageView(context, attrs);
                break;
            case "com.quanolin.widget.view.NNNView":
                view = new SkinScenceChartView(context, attrs);
                break;
            case "com.quanolin.widget.DashboardView":
                view = new SkinDashboardView(context, attrs);
                break;
            case "com.quanolin.widget.CirclePercentView":
                view = new SkinCirclePercentView(context, attrs);
                break;
            case "com.quanolin.widget.CirclePercentBar":
                view = new SkinCirclePercentBar(context, attrs);
                break;
            case "com.quanolin.widget.RoundWaveView":
                view = new SkinRoundWaveView(context, attrs);
                break;
            case "com.quanolin.widget.view.HHHView":
                view = new SkinHHHView(context, attrs);
                break;
            case "com.quanolin.widget.view.WWWView":
                view = new SkinRippleView(context, attrs);
                break;
            case "com.quanolin.widget.MusicWaveView":
                view = new SkinMusicWaveView(context, attrs);
                break;
            case "com.quanolin.widget.RoundView":
                view = new SkinRoundView(context, attrs);
                break;
            case "com.quanolin.widget.VerticalProgressBarBySensor":
                view = new SkinVerticalProgressBarBySensor(context, attrs);
                break;
            case "com.quanolin.widget.CircularImageView":
                view = new SkinCircularImageView(context, attrs);
                break;
            case "com.quanolin.widget.PasswordInputView":
                view = new SkinPasswordInputView(context, attrs);
                break;
            case "androidx.constraintlayout.utils.widget.ImageFilterView":
                view = new SkinImageFilterView(context, attrs);
                break;
            // Any unlisted name, such as "Button", leaves view null, and null is returned.
            default:
                break;
        }
        return view;
    }
}
