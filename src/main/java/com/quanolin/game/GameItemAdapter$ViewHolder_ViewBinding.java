/*
 * Fills a game ViewHolder's image and name fields from an item view and clears them on unbind. The
 * constructor looks up gameBg and gameName by id and throws if either is missing or of the wrong
 * type.
 */
package com.quanolin.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.MultiThemeImageView;

public class GameItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameItemAdapter.ViewHolder target;

  @UiThread
  public GameItemAdapter$ViewHolder_ViewBinding(GameItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mGameBg = Utils.findRequiredViewAsType(source, R.id.gameBg, "field 'mGameBg'", MultiThemeImageView.class);
    target.mGameName = Utils.findRequiredViewAsType(source, R.id.gameName, "field 'mGameName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameItemAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameBg = null;
    target.mGameName = null;
  }
}
