/*
 * Binds the mi_sport_btn_layout tree, a RelativeLayout holding five Buttons: continue, finish,
 * long-press pause, and temporary continue and finish. inflate creates the tree and bind finds the
 * buttons in that order. bind returns a binding only when all five exist and otherwise throws a
 * NullPointerException that names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class MiSportBtnLayoutBinding implements RootBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button finishBtn;

  @NonNull
  public final Button longPressedPauseBtn;

  @NonNull
  public final Button tempContinueBtn;

  @NonNull
  public final Button tempFinishBtn;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private MiSportBtnLayoutBinding(@NonNull RelativeLayout root, @NonNull Button continueBtn,
      @NonNull Button finishBtn, @NonNull Button longPressedPauseBtn,
      @NonNull Button tempContinueBtn, @NonNull Button tempFinishBtn) {
    this.root = root;
    this.continueBtn = continueBtn;
    this.finishBtn = finishBtn;
    this.longPressedPauseBtn = longPressedPauseBtn;
    this.tempContinueBtn = tempContinueBtn;
    this.tempFinishBtn = tempFinishBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MiSportBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiSportBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.mi_sport_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiSportBtnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run continue_btn, finish_btn, long_pressed_pause_tbn, temp_continue_btn,
    // temp_finish_btn. The first null leaves id at that entry, so missing both temp buttons
    // reports temp_continue_btn.
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = (Button) ViewFinder.findDescendantView(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      Button finishBtn = (Button) ViewFinder.findDescendantView(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.long_pressed_pause_tbn;
      Button longPressedPauseBtn = (Button) ViewFinder.findDescendantView(rootView, id);
      if (longPressedPauseBtn == null) {
        break missingId;
      }

      id = R.id.temp_continue_btn;
      Button tempContinueBtn = (Button) ViewFinder.findDescendantView(rootView, id);
      if (tempContinueBtn == null) {
        break missingId;
      }

      id = R.id.temp_finish_btn;
      Button tempFinishBtn = (Button) ViewFinder.findDescendantView(rootView, id);
      if (tempFinishBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new MiSportBtnLayoutBinding((RelativeLayout) rootView, continueBtn, finishBtn,
          longPressedPauseBtn, tempContinueBtn, tempFinishBtn);
    }
    // id holds the ID of the lookup that returned null; getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
