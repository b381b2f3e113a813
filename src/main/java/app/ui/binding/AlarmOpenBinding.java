/*
 * Gives typed access to the six views of the dialog_im_alarm_open layout. inflate builds the tree
 * from that layout and passes it to bind. bind resolves each id in declaration order and wraps the
 * results, together with the root, in a new instance. A missing view ends the lookup with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AlarmOpenBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView alarmCancel;

  @NonNull
  public final TextView alarmYes;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nick;

  private AlarmOpenBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView alarmCancel,
      @NonNull TextView alarmYes, @NonNull TextView content, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView icon, @NonNull TextView nick) {
    this.rootLayout = rootLayout;
    this.alarmCancel = alarmCancel;
    this.alarmYes = alarmYes;
    this.content = content;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.nick = nick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AlarmOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only shapes the root's layout params during inflation. Attaching
    // happens afterwards through addView, and a null parent with attachToParent true fails at that
    // call.
    View root = inflater.inflate(R.layout.dialog_im_alarm_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmOpenBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.alarm_cancel;
      ImageView alarmCancel = ViewFinder.findDescendantView(rootView, id);

      if (alarmCancel == null) {
        break missingId;
      }

      id = R.id.alarm_yes;
      TextView alarmYes = ViewFinder.findDescendantView(rootView, id);

      if (alarmYes == null) {
        break missingId;
      }

      // The ids for content, content_layout and icon come from R classes of other packages. The
      // search below rootView only compares the numeric id.
      id = io.rong.imkit.R.id.content;
      TextView content = ViewFinder.findDescendantView(rootView, id);

      if (content == null) {
        break missingId;
      }

      id = io.rong.imkit.R.id.content_layout;
      ConstraintLayout contentLayout = ViewFinder.findDescendantView(rootView, id);

      if (contentLayout == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      ImageView icon = ViewFinder.findDescendantView(rootView, id);

      if (icon == null) {
        break missingId;
      }

      id = R.id.nick;
      TextView nick = ViewFinder.findDescendantView(rootView, id);

      if (nick == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed. The unchecked cast throws
      // ClassCastException if the root of the tree is not a ConstraintLayout.
      return new AlarmOpenBinding((ConstraintLayout) rootView, alarmCancel, alarmYes, content,
          contentLayout, icon, nick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
