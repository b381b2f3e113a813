/*
 * Binds the home layout, rooted in a RelativeLayout, to typed fields for text labels, layout
 * boxes, guidelines and several custom Kegel widgets. inflate creates the layout and passes the
 * root to bind. bind checks nineteen children by id in a fixed order and throws, naming the id, on
 * the first one absent. The titleBox child is wrapped in a nested HomeTitleBarBinding, whose bind
 * requires four more children, so the title bar's inner views are reached through titleBox.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelHorizontalProgressView;
import com.quanolin.drkegel.widget.KegelMaskableImageView;
import com.quanolin.drkegel.widget.KegelMiniProgramTitleLayout;
import com.quanolin.drkegel.widget.KegelRoundProgressBar;

public final class HomeBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Some read-outs come in pairs: remainTime goes with remainTimeBox, and remainingCount goes with
   * remainingCountBox. bind requires both halves of each pair.
   */
  @NonNull
  public final TextView countDown;

  @NonNull
  public final KegelMaskableImageView devicePlayer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ConstraintLayout homePlayBox;

  @NonNull
  public final KegelHorizontalProgressView horizontalProgress;

  @NonNull
  public final LinearLayout informationBox;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final LinearLayout remainTimeBox;

  @NonNull
  public final TextView remainingCount;

  @NonNull
  public final LinearLayout remainingCountBox;

  @NonNull
  public final TextView sensorValue;

  @NonNull
  public final RelativeLayout stateLayout;

  @NonNull
  public final AppCompatTextView stateText;

  @NonNull
  public final AppCompatTextView stopText;

  /**
   * Nested binding for the titleBox child; HomeTitleBarBinding.bind casts that child to
   * RelativeLayout, so the view must be one.
   */
  @NonNull
  public final HomeTitleBarBinding titleBox;

  @NonNull
  public final KegelMiniProgramTitleLayout titleLayout;

  @NonNull
  public final ConstraintLayout trainCircleBox;

  @NonNull
  public final KegelRoundProgressBar trainCircleProgress;

  /**
   * Private: only bind calls it, after all nineteen lookups and the nested title bar bind have
   * succeeded.
   */
  private HomeBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView countDown,
      @NonNull KegelMaskableImageView devicePlayer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout homePlayBox,
      @NonNull KegelHorizontalProgressView horizontalProgress,
      @NonNull LinearLayout informationBox, @NonNull TextView remainTime,
      @NonNull LinearLayout remainTimeBox, @NonNull TextView remainingCount,
      @NonNull LinearLayout remainingCountBox, @NonNull TextView sensorValue,
      @NonNull RelativeLayout stateLayout, @NonNull AppCompatTextView stateText,
      @NonNull AppCompatTextView stopText, @NonNull HomeTitleBarBinding titleBox,
      @NonNull KegelMiniProgramTitleLayout titleLayout, @NonNull ConstraintLayout trainCircleBox,
      @NonNull KegelRoundProgressBar trainCircleProgress) {
    this.rootLayout = rootLayout;
    this.countDown = countDown;
    this.devicePlayer = devicePlayer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.homePlayBox = homePlayBox;
    this.horizontalProgress = horizontalProgress;
    this.informationBox = informationBox;
    this.remainTime = remainTime;
    this.remainTimeBox = remainTimeBox;
    this.remainingCount = remainingCount;
    this.remainingCountBox = remainingCountBox;
    this.sensorValue = sensorValue;
    this.stateLayout = stateLayout;
    this.stateText = stateText;
    this.stopText = stopText;
    this.titleBox = titleBox;
    this.titleLayout = titleLayout;
    this.trainCircleBox = trainCircleBox;
    this.trainCircleProgress = trainCircleProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by addView below and not passed to the inflater, so bind always
    // receives this layout's root. When the flag is true, parent must be non-null or addView
    // throws NullPointerException.
    android.view.View root = inflater.inflate(R.layout.kegel_fragment_home, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View view) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the same order as the constructor's parameters, so a view missing early in
    // the list hides any later missing views from the error.
    missingId: {
      id = R.id.count_down;
      TextView countDown = ViewFinder.findDescendantView(view, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.device_player;
      KegelMaskableImageView devicePlayer = ViewFinder.findDescendantView(view, id);
      if (devicePlayer == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewFinder.findDescendantView(view, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewFinder.findDescendantView(view, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.home_play_box;
      ConstraintLayout homePlayBox = ViewFinder.findDescendantView(view, id);
      if (homePlayBox == null) {
        break missingId;
      }

      id = R.id.horizontal_progress;
      KegelHorizontalProgressView horizontalProgress = ViewFinder.findDescendantView(view, id);
      if (horizontalProgress == null) {
        break missingId;
      }

      id = R.id.information_box;
      LinearLayout informationBox = ViewFinder.findDescendantView(view, id);
      if (informationBox == null) {
        break missingId;
      }

      id = R.id.remain_time;
      TextView remainTime = ViewFinder.findDescendantView(view, id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.remain_time_box;
      LinearLayout remainTimeBox = ViewFinder.findDescendantView(view, id);
      if (remainTimeBox == null) {
        break missingId;
      }

      id = R.id.remaining_count;
      TextView remainingCount = ViewFinder.findDescendantView(view, id);
      if (remainingCount == null) {
        break missingId;
      }

      id = R.id.remaining_count_box;
      LinearLayout remainingCountBox = ViewFinder.findDescendantView(view, id);
      if (remainingCountBox == null) {
        break missingId;
      }

      id = R.id.sensorValue;
      TextView sensorValue = ViewFinder.findDescendantView(view, id);
      if (sensorValue == null) {
        break missingId;
      }

      id = R.id.state_layout;
      RelativeLayout stateLayout = ViewFinder.findDescendantView(view, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_text;
      AppCompatTextView stateText = ViewFinder.findDescendantView(view, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.stop_text;
      AppCompatTextView stopText = ViewFinder.findDescendantView(view, id);
      if (stopText == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; the nested bind that
      // follows checks its type and inner views.
      id = R.id.titleBox;
      View titleBox = ViewFinder.findDescendantView(view, id);
      if (titleBox == null) {
        break missingId;
      }
      // Runs before titleLayout and the train circle views are looked up, so a failure inside the
      // title bar surfaces first. Its missing-view error then names an id from inside titleBox,
      // such as device_help, rather than one from this layout.
      HomeTitleBarBinding binding_titleBox = HomeTitleBarBinding.bind(titleBox);

      id = R.id.titleLayout;
      KegelMiniProgramTitleLayout titleLayout = ViewFinder.findDescendantView(view, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.train_circle_box;
      ConstraintLayout trainCircleBox = ViewFinder.findDescendantView(view, id);
      if (trainCircleBox == null) {
        break missingId;
      }

      id = R.id.train_circle_progress;
      KegelRoundProgressBar trainCircleProgress = ViewFinder.findDescendantView(view, id);
      if (trainCircleProgress == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups passed; the cast throws ClassCastException if view
      // is not a RelativeLayout.
      return new HomeBinding((RelativeLayout) view, countDown, devicePlayer, guidelineBottom,
          guidelineTop, homePlayBox, horizontalProgress, informationBox, remainTime, remainTimeBox,
          remainingCount, remainingCountBox, sensorValue, stateLayout, stateText, stopText,
          binding_titleBox, titleLayout, trainCircleBox, trainCircleProgress);
    }
    // id still holds the last id assigned, which is the missing one; if state_text is absent, the
    // message names a resource ending in id/state_text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
