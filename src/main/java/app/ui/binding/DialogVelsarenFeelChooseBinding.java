/*
 * Binds the dialog_velsaren_feel_choose layout to typed fields: a FlowLayoutScrollView and two
 * TextViews under a ConstraintLayout root. Both inflate overloads inflate the layout and delegate
 * to bind, which is the only place instances are created. Code that already holds the inflated
 * view can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.dream.widget.flowlayout.FlowLayoutScrollView;

/**
 * Holds the views of dialog_velsaren_feel_choose. Every field is set once in bind and none may be
 * null.
 */
public final class DialogVelsarenFeelChooseBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic, so a view with this id that is not a FlowLayoutScrollView fails
   * the typed assignment in bind with ClassCastException.
   */
  @NonNull public final FlowLayoutScrollView flowLayout;

  @NonNull public final TextView tvFlowTitle;

  @NonNull public final TextView tvSave;

  private DialogVelsarenFeelChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayoutScrollView flowLayout, @NonNull TextView tvFlowTitle,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.tvFlowTitle = tvFlowTitle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVelsarenFeelChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVelsarenFeelChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so parent only shapes layout parameters. A true attachToParent then
    // adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_velsaren_feel_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVelsarenFeelChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flowLayout, tvFlowTitle, tvSave. If both TextViews are missing, only tvFlowTitle
    // is reported, because the block exits at the first null.
    missingId: {
      id = R.id.flowLayout;
      FlowLayoutScrollView flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.tvFlowTitle;
      TextView tvFlowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowTitle == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view, which keeps every field non-null.
      return new DialogVelsarenFeelChooseBinding((ConstraintLayout) rootView, flowLayout,
          tvFlowTitle, tvSave);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
