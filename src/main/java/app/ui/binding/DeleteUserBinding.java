/*
 * Binds the delete-user screen layout: a LinearLayout root with a box container, a CheckBox,
 * delete and desc text views, and an included title bar. inflate builds the tree and calls bind,
 * which finds each view by id in order. The title bar's root view is then handed to
 * TitleBarBinding.bind so its own views are resolved as a nested binding. Any id not found ends
 * binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class DeleteUserBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TitleBarBinding titleLayout;

  private DeleteUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull CheckBox checkbox, @NonNull TextView delete, @NonNull TextView desc,
      @NonNull TitleBarBinding titleLayout) {
    this.rootView = rootView;
    this.box = box;
    this.checkbox = checkbox;
    this.delete = delete;
    this.desc = desc;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or the addView below throws.
    View root = inflater.inflate(R.layout.activity_delete_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUserBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.box;
      LinearLayout box = ViewFinder.findDescendantView(rootView, id);
      if (box == null) {
        break missingId;
      }

      // The checkbox, delete and title_layout ids come from R classes of other packages than the
      // imported one, so the layout must carry those exact ids for these lookups to succeed.
      id = io.rong.imkit.R.id.checkbox;
      CheckBox checkbox = ViewFinder.findDescendantView(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.delete;
      TextView delete = ViewFinder.findDescendantView(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewFinder.findDescendantView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayout = ViewFinder.findDescendantView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after title_layout is found. If the nested bind throws for one of the title
      // bar's own views, that exception propagates and no DeleteUserBinding is created.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      return new DeleteUserBinding((LinearLayout) rootView, box, checkbox, delete, desc,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
