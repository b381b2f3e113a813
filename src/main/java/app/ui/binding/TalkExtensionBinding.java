/*
 * Binds the talk extension screen: inflate builds the layout and calls bind, which finds a
 * guideline, two FrameLayouts and the included title bar by id. The title bar child is handed to
 * TalkTitleBarBinding.bind, so this binding only succeeds when that nested tree also holds all of
 * its own required views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class TalkExtensionBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout sensorBarBox;

  @NonNull
  public final FrameLayout talkContent;

  /**
   * Nested binding whose root is the view found under title_layout, which must therefore be a
   * RelativeLayout.
   */
  @NonNull
  public final TalkTitleBarBinding titleLayout;

  private TalkExtensionBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
      @NonNull FrameLayout sensorBarBox, @NonNull FrameLayout talkContent,
      @NonNull TalkTitleBarBinding titleLayout) {
    this.root = root;
    this.guideline = guideline;
    this.sensorBarBox = sensorBarBox;
    this.talkContent = talkContent;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalkExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; attachToParent true adds the view afterwards
    // and then needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_talk_extension, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TalkExtensionBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, which the error path
    // turns into the message.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewFinder.findDescendantView(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sensorBarBox;
      FrameLayout sensorBarBox = ViewFinder.findDescendantView(view, id);
      if (sensorBarBox == null) {
        break missingId;
      }

      id = R.id.talk_content;
      FrameLayout talkContent = ViewFinder.findDescendantView(view, id);
      if (talkContent == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayout = ViewFinder.findDescendantView(view, id);
      if (titleLayout == null) {
        break missingId;
      }
      // A missing child inside the title bar throws from TalkTitleBarBinding.bind with that
      // child's id, not with title_layout.
      TalkTitleBarBinding binding_titleLayout = TalkTitleBarBinding.bind(titleLayout);

      return new TalkExtensionBinding((ConstraintLayout) view, guideline, sensorBarBox, talkContent, binding_titleLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
