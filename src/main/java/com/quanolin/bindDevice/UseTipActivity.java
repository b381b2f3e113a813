/*
 * Shows a titled list of usage tips, either for gestures or for button clicks, chosen by the "tip"
 * string extra that start puts on the intent. initData builds three icon-and-text TipItems for the
 * chosen kind, sets the matching title, and hands the list to a TipAdapter on a vertical
 * RecyclerView. The back image closes the screen through a throttled click.
 */
package com.quanolin.bindDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.ui.BaseActivity;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class UseTipActivity extends BaseActivity {

  /**
   * Values accepted for the "tip" extra. start passes its type argument through unchecked.
   */
  public static final String GESTURE_TYPE = "gesture";
  public static final String BUTTON_TYPE = "button";

  @BindView(R.id.back)
  ImageView mBack;
  @BindView(butterknife.R.id.title)
  TextView mTitle;
  @BindView(com.v.magicmotion.R.id.rv_use_tip)
  RecyclerView mRvUseTip;

  private TipAdapter adapter;

  public static void start(Context ctx, String type) {
    // setPackage limits the intent to this app's own package.
    Intent intent = new Intent(ctx, UseTipActivity.class).setPackage(ctx.getPackageName());
    intent.putExtra("tip", type);
    ctx.startActivity(intent);
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {

  }

  @Override
  protected void initData() {
    String type = getIntent().getStringExtra("tip");
    List<TipItem> list = new ArrayList<>();
    // A missing extra makes type null, and this call then throws. A value matching neither
    // constant leaves the list empty and the title as the layout sets it.
    if (type.equals(GESTURE_TYPE)) {
      list.add(new TipItem(com.v.magicmotion.R.mipmap.gestures_down, com.v.magicmotion.R.string.tip_gestures_pause));
      list.add(new TipItem(com.v.magicmotion.R.mipmap.gestures_up, com.v.magicmotion.R.string.tip_gestures_play));
      list.add(new TipItem(com.v.magicmotion.R.mipmap.gestures_z, com.v.magicmotion.R.string.tip_gestures_next));
      mTitle.setText(com.v.magicmotion.R.string.use_tip_gestures);
    }
    if (type.equals(BUTTON_TYPE)) {
      // All three button tips share one icon and differ only in their text.
      list.add(new TipItem(com.v.magicmotion.R.mipmap.gestures_common, com.v.magicmotion.R.string.button_click_next));
      list.add(new TipItem(com.v.magicmotion.R.mipmap.gestures_common, com.v.magicmotion.R.string.button_click_stop));
      list.add(new TipItem(com.v.magicmotion.R.mipmap.gestures_common, com.v.magicmotion.R.string.button_click_play));
      mTitle.setText(com.v.magicmotion.R.string.use_tip_button);
    }
    // The adapter receives the list built above, so an unknown type shows an empty list.
    adapter = new TipAdapter(list);
    mRvUseTip.setAdapter(adapter);
    mRvUseTip.setLayoutManager(new LinearLayoutManager(context));
  }

  @Override
  protected void initAfterView() {

  }

  @Override
  protected void initListener() {
    ViewClickThrottle.setDefaultThrottledClick(mBack, view -> {
      finish();
    });
  }

  @Override
  protected int getLayoutId() {
    return com.v.magicmotion.R.layout.activity_use_tip;
  }
}
