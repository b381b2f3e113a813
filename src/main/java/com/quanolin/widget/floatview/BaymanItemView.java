package com.quanolin.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.magicmotion.R;

/**
 * One choice of the Bayman mode dialog (bayman_item): the mode's icon and name, and a mark
 * shown while it is selected. The view's id tells the mode: heat, otherwise vibrate.
 */
public class BaymanItemView extends LinearLayout {

  private final ImageView state;

  public BaymanItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.bayman_item, this, true);
    state = findViewById(R.id.state);
    boolean heat = getId() == R.id.heat;
    ((ImageView) findViewById(R.id.icon)).setImageResource(heat ? R.mipmap.icon_bayman_0 : R.mipmap.icon_bayman_1);
    ((TextView) findViewById(R.id.text)).setText(heat ? R.string.bayman_heat : R.string.bayman_vibrate);
    state.setImageResource(R.drawable.bayman_selected);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    state.setVisibility(selected ? VISIBLE : INVISIBLE);
  }
}
