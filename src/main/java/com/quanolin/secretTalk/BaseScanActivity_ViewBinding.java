/*
 * Fills BaseScanActivity's three @BindView fields by looking up their ids in a view, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. Butter
 * Knife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.quanolin.secretTalk;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.CirclePercentBar;
import com.quanolin.widget.view.RRRView;

public class BaseScanActivity_ViewBinding implements Unbinder {
    private BaseScanActivity target;

    @UiThread
    public BaseScanActivity_ViewBinding(BaseScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseScanActivity_ViewBinding(BaseScanActivity target, View source) {
        this.target = target;

        target.mSensorBarBox = Utils.findRequiredViewAsType(source, R.id.sensorBarBox, "field 'mSensorBarBox'", FrameLayout.class);
        target.mConnectDevice = Utils.findRequiredViewAsType(source, R.id.connectDevice, "field 'mConnectDevice'", CirclePercentBar.class);
        target.mConnectSuccess = Utils.findRequiredViewAsType(source, R.id.connectSuccess, "field 'mConnectSuccess'", RRRView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseScanActivity target = this.target;
        // The target is cleared before the fields are, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSensorBarBox = null;
        target.mConnectDevice = null;
        target.mConnectSuccess = null;
    }
}
