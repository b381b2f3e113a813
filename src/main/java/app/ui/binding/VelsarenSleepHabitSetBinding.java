/*
 * Wraps fragment_velsaren_sleep_habit_set, a ConstraintLayout screen with sleep depth, timer, tip
 * and save controls, and exposes its views as final fields. inflate creates the tree and passes it
 * to bind, which finds sixteen ids in order among the root's children. Two of them, sleepTime and
 * title_layout, are handed on after lookup: the found view goes to SleepTimeBinding.bind or
 * DreamTitleBarBinding.bind, and the resulting binding is stored instead of the raw view. The
 * first id with no match stops the search and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.v.magicmotion.R;
import com.quanolin.dream.widget.IIIBigView;
import com.quanolin.dream.widget.QQQSeekBarView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * Velsaren Sleep Habit Set binding.
 */
public final class VelsarenSleepHabitSetBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout dreamTipBox;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final QQQSeekBarView sleepDepthView;

  @NonNull
  public final ScrollView sleepHabitSetScrollView;

  /**
   * A nested binding built from the view with the sleepTime id; that view's children are reached
   * through it rather than through this class.
   */
  @NonNull
  public final SleepTimeBinding sleepTime;

  @NonNull
  public final IIIBigView sleepTimer;

  @NonNull
  public final ConstraintLayout sleepTimerBox;

  @NonNull
  public final LinearLayout sleepTipBox;

  /**
   * A constraint Group is itself a view, so it is found by id like the others.
   */
  @NonNull
  public final Group strengthBox;

  /**
   * Bound to butterknife.R.id.text, not to an id from the app's own resource class.
   */
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView text1View;

  /**
   * Nested binding built from the view with the title_layout id.
   */
  @NonNull
  public final DreamTitleBarBinding titleLayout;

  @NonNull
  public final TextView saveHabitView;

  private VelsarenSleepHabitSetBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout dreamTipBox, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextView modeName, @NonNull QQQSeekBarView sleepDepthView,
      @NonNull ScrollView sleepHabitSetScrollView, @NonNull SleepTimeBinding sleepTime,
      @NonNull IIIBigView sleepTimer, @NonNull ConstraintLayout sleepTimerBox,
      @NonNull LinearLayout sleepTipBox, @NonNull Group strengthBox,
      @NonNull TextView titleTextView, @NonNull TextView text1View,
      @NonNull DreamTitleBarBinding titleLayout, @NonNull TextView saveHabitView) {
    this.root = root;
    this.dreamTipBox = dreamTipBox;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.modeName = modeName;
    this.sleepDepthView = sleepDepthView;
    this.sleepHabitSetScrollView = sleepHabitSetScrollView;
    this.sleepTime = sleepTime;
    this.sleepTimer = sleepTimer;
    this.sleepTimerBox = sleepTimerBox;
    this.sleepTipBox = sleepTipBox;
    this.strengthBox = strengthBox;
    this.titleTextView = titleTextView;
    this.text1View = text1View;
    this.titleLayout = titleLayout;
    this.saveHabitView = saveHabitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VelsarenSleepHabitSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenSleepHabitSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView, so bind always receives the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_velsaren_sleep_habit_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsarenSleepHabitSetBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and goes to the error path with id holding the
    // failed value.
    missingId: {
      id = R.id.dreamTipBox;
      LinearLayout dreamTipBox = ViewFinder.findDescendantView(rootView, id);
      if (dreamTipBox == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewFinder.findDescendantView(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewFinder.findDescendantView(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewFinder.findDescendantView(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.modeName;
      TextView modeName = ViewFinder.findDescendantView(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      // Several ids come from com.vt.magicmotion.R rather than the imported com.v.magicmotion.R;
      // the lookup only compares the integer, so the view must carry exactly that value.
      id = com.vt.magicmotion.R.id.sleepDepthView;
      QQQSeekBarView sleepDepthView = ViewFinder.findDescendantView(rootView, id);
      if (sleepDepthView == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.sleepHabitSetScrollView;
      ScrollView sleepHabitSetScrollView = ViewFinder.findDescendantView(rootView, id);
      if (sleepHabitSetScrollView == null) {
        break missingId;
      }

      id = R.id.sleepTime;
      // Fetched as a plain View because only its presence is checked here; its contents are
      // resolved by SleepTimeBinding.bind below.
      View sleepTimeView = ViewFinder.findDescendantView(rootView, id);
      if (sleepTimeView == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind never sees null; anything it throws
      // leaves this method before the remaining lookups run.
      SleepTimeBinding sleepTime = SleepTimeBinding.bind(sleepTimeView);

      id = com.vt.magicmotion.R.id.sleepTimer;
      IIIBigView sleepTimer = ViewFinder.findDescendantView(rootView, id);
      if (sleepTimer == null) {
        break missingId;
      }

      id = R.id.sleepTimerBox;
      ConstraintLayout sleepTimerBox = ViewFinder.findDescendantView(rootView, id);
      if (sleepTimerBox == null) {
        break missingId;
      }

      id = R.id.sleepTipBox;
      LinearLayout sleepTipBox = ViewFinder.findDescendantView(rootView, id);
      if (sleepTipBox == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.strengthBox;
      Group strengthBox = ViewFinder.findDescendantView(rootView, id);
      if (strengthBox == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      TextView titleTextView = ViewFinder.findDescendantView(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Distinct from the text id checked just above; both must be present.
      id = R.id.text1;
      TextView text1View = ViewFinder.findDescendantView(rootView, id);
      if (text1View == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayoutView = ViewFinder.findDescendantView(rootView, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      // As with sleepTime, the title bar view is wrapped in its own binding before the tvSaveHabit
      // lookup runs.
      DreamTitleBarBinding titleLayout = DreamTitleBarBinding.bind(titleLayoutView);

      id = com.vt.magicmotion.R.id.tvSaveHabit;
      TextView saveHabitView = ViewFinder.findDescendantView(rootView, id);
      if (saveHabitView == null) {
        break missingId;
      }

      // The root is cast only at the end; a root that is not a ConstraintLayout throws
      // ClassCastException after every lookup has passed.
      return new VelsarenSleepHabitSetBinding((ConstraintLayout) rootView, dreamTipBox,
          guidelineBottom, guidelineEnd, guidelineStart, modeName, sleepDepthView,
          sleepHabitSetScrollView, sleepTime, sleepTimer, sleepTimerBox, sleepTipBox, strengthBox,
          titleTextView, text1View, titleLayout, saveHabitView);
    }
    // Turns the id of the first failed lookup into its resource name; for example, if only
    // sleepTimer is missing, the message names sleepTimer and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
