/*
 * Binds the layout_language_item layout, a RelativeLayout root with an ImageView and a TextView,
 * into typed fields. inflate creates the view and calls bind, which requires both children. If
 * either child is missing, bind throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class LayoutLanguageItemBinding implements RootBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView ivLanguageSelect;

  @NonNull public final TextView tvLanguageName;

  private LayoutLanguageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLanguageSelect, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.ivLanguageSelect = ivLanguageSelect;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which is called on null if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.layout_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_language_select;
      ImageView ivLanguageSelect = ViewFinder.findDescendantView(rootView, id);
      if (ivLanguageSelect == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewFinder.findDescendantView(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of any other type throws ClassCastException.
      return new LayoutLanguageItemBinding((RelativeLayout) rootView, ivLanguageSelect,
          tvLanguageName);
    }
    // id still holds the id of the failed lookup; for example, it is R.id.tv_language_name when
    // only the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
