/*
 * Binds the six views SensorControlActivity declares by looking each id up under a root view, the
 * window's decor view by default, and assigning it straight into the activity's fields. Each
 * lookup throws, naming the field, if the id is missing or the view has another type. unbind nulls
 * the fields and this object's activity reference, and a second call throws IllegalStateException.
 */
package com.quanolin.bindDevice;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.RoundProgressBarBySensor;

import io.rong.imkit.R;

public class SensorControlActivity_ViewBinding implements Unbinder {
  private SensorControlActivity activity;

  @UiThread
  public SensorControlActivity_ViewBinding(SensorControlActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SensorControlActivity_ViewBinding(SensorControlActivity activity, View source) {
    this.activity = activity;
    // The rootView id comes from io.rong.imkit.R while the others come from com.v.magicmotion.R.
    // All of them must resolve in the same inflated hierarchy.
    activity.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    activity.sensorBar = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.sensorBar, "field 'sensorBar'", RoundProgressBarBySensor.class);
    activity.rvSensorMessage = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvSensorMessage, "field 'rvSensorMessage'", RecyclerView.class);
    activity.sensorControlBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.sensorControlBox, "field 'sensorControlBox'", ConstraintLayout.class);
    activity.sensorControl = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.sensorControl, "field 'sensorControl'", Switch.class);
    activity.waveView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.waveView, "field 'waveView'", MusicWaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorControlActivity target = this.activity;
    // Fails on any call after the first, since the reference below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.rootView = null;
    target.sensorBar = null;
    target.rvSensorMessage = null;
    target.sensorControlBox = null;
    target.sensorControl = null;
    target.waveView = null;
  }
}
