package app.theme;

import android.util.Log;

import com.quanolin.utils.MainApplication;
import com.v.magicmotion.R;

import skin.support.content.res.SkinCompatResources;

import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * App-level skin observer, registered once by SkinManager. The skin engine has already re-applied
 * the skin to the live screens when this runs; it records the new theme pair.
 */
public class SkinChangeObserver implements SkinObserver {

    private static final String TAG = "SkinChangeObserver";

    @Override
    public void updateSkin(SkinObservable observable) {
        Log.d(TAG, String.format("skin changed: primary #%08X, second #%08X",
                SkinCompatResources.getColor(MainApplication.getContext(), R.color.colorPrimary),
                SkinCompatResources.getColor(MainApplication.getContext(), R.color.second_theme_color)));
    }
}
