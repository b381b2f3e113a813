/*
 * Assigns SensorGameActivity's view fields from its layout and clears them again. The superclass
 * binding runs first for its own views. Then each field is filled by looking up its id under the
 * source view, and a view that is missing or of another type fails with an exception naming the
 * field. unbind clears this class's fields before letting the superclass release its own.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.v.magicmotion.R;
import com.quanolin.secretTalk.BaseScanActivity_ViewBinding;
import com.quanolin.widget.MultiThemeImageView;
import com.quanolin.widget.MusicWaveView;

public class SensorGameActivity_ViewBinding extends BaseScanActivity_ViewBinding {
    /**
     * Kept so unbind can clear the fields; once it is null, the bindings count as cleared.
     */
    private SensorGameActivity target;

    @UiThread
    public SensorGameActivity_ViewBinding(SensorGameActivity target) {
        // Uses the window's decor view as the root, so it must run after the content view has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SensorGameActivity_ViewBinding(SensorGameActivity target, View source) {
        super(target, source);
        this.target = target;
        // The description string names the field in the error raised when the view is missing or
        // has another type.
        target.mConnectBox = Utils.findRequiredViewAsType(source, R.id.connectBox, "field 'mConnectBox'", FrameLayout.class);
        target.mTitleLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.title_layout_wrapper, "field 'mTitleLayoutWrapper'", RelativeLayout.class);
        target.mUserIdentityLayout = Utils.findRequiredViewAsType(source, R.id.user_identity_layout, "field 'mUserIdentityLayout'", LinearLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", ImageView.class);
        target.mSensorImage = Utils.findRequiredViewAsType(source, R.id.sensor_image, "field 'mSensorImage'", MultiThemeImageView.class);
        target.mIvVideoOn = Utils.findRequiredViewAsType(source, R.id.iv_sensor_on, "field 'mIvVideoOn'", ImageView.class);
        target.mTvVideoOn = Utils.findRequiredViewAsType(source, R.id.tv_sensor_on, "field 'mTvVideoOn'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mSensorGameDesc = Utils.findRequiredViewAsType(source, R.id.sensor_game_desc, "field 'mSensorGameDesc'", TextView.class);
        target.mProgressBarSensor = Utils.findRequiredViewAsType(source, R.id.progressBarSensor, "field 'mProgressBarSensor'", ProgressBar.class);
        target.mSensorWaveView = Utils.findRequiredViewAsType(source, R.id.sensor_wave_bottom, "field 'mSensorWaveView'", MusicWaveView.class);
        target.mGesturesDialog = Utils.findRequiredViewAsType(source, R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
        target.mGesturesBig = Utils.findRequiredViewAsType(source, R.id.gestures_big, "field 'mGesturesBig'", LottieAnimationView.class);
        target.mGesturesSmall = Utils.findRequiredViewAsType(source, R.id.gestures_small, "field 'mGesturesSmall'", LottieAnimationView.class);
        target.mGesturesTip = Utils.findRequiredViewAsType(source, R.id.gestures_tip, "field 'mGesturesTip'", TextView.class);
        target.mGesturesToast = Utils.findRequiredViewAsType(source, R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
        target.mGesturesToastIcon = Utils.findRequiredViewAsType(source, R.id.toast_icon, "field 'mGesturesToastIcon'", ImageView.class);
        target.mGesturesToastText = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'mGesturesToastText'", TextView.class);
    }

    @Override
    public void unbind() {
        SensorGameActivity target = this.target;
        // A second unbind is rejected with an exception instead of being silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails at the check above.
        this.target = null;

        target.mConnectBox = null;
        target.mTitleLayoutWrapper = null;
        target.mUserIdentityLayout = null;
        target.mBack = null;
        target.mSensorImage = null;
        target.mIvVideoOn = null;
        target.mTvVideoOn = null;
        target.mTitle = null;
        target.mSensorGameDesc = null;
        target.mProgressBarSensor = null;
        target.mSensorWaveView = null;
        target.mGesturesDialog = null;
        target.mGesturesBig = null;
        target.mGesturesSmall = null;
        target.mGesturesTip = null;
        target.mGesturesToast = null;
        target.mGesturesToastIcon = null;
        target.mGesturesToastText = null;

        // The superclass releases its own bindings only after this class's fields are nulled.
        super.unbind();
    }
}
