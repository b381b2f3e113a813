/*
 * Binds the activity_language layout. inflate builds the view tree and passes it to bind. bind
 * looks up the RecyclerView and the title bar by ID, wraps the title bar in its own
 * TitleBarBinding, and keeps all of them in final fields. The lookups run in a fixed order, and
 * the first absent view stops binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vt.magicmotion.R;

public final class ActivityLanguageBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final TitleBarBinding titleLayout;

  private ActivityLanguageBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView rvLanguage, @NonNull TitleBarBinding titleLayout) {
    this.root = root;
    this.rvLanguage = rvLanguage;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View view) {
    int id;
    // The labeled block gives every failure one exit. Each lookup first stores its ID in id, so
    // when a break fires, id still holds the ID that was not found. The code after the block turns
    // that ID into a resource name for the message.
    missingId: {
      id = R.id.rvLanguage;
      RecyclerView rvLanguage = (RecyclerView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.titleLayout;
      View titleLayout = app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title bar is kept as a nested TitleBarBinding built from the found view, not as the
      // raw view, so callers reach its children through titleLayout.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      return new ActivityLanguageBinding((ConstraintLayout) view, rvLanguage,
          binding_titleLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use it for layout params
    // without adding the view. addView then attaches the view only when asked, which means parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(com.v.magicmotion.R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
