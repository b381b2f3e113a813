/*
 * Binds the dialog_egg layout, a ConstraintLayout holding an AutofitTextView and an
 * AppCompatImageView, into one object with non-null fields. inflate and inflateAndAttach inflate
 * the layout and pass its root to bind. If a child is missing, bind throws a NullPointerException
 * naming the first missing id instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.autofittext.AutofitTextView;

public final class DialogEggBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView agree;

  @NonNull
  public final AppCompatImageView ivEggBg;

  private DialogEggBinding(@NonNull ConstraintLayout rootView, @NonNull AutofitTextView agree,
      @NonNull AppCompatImageView ivEggBg) {
    this.rootView = rootView;
    this.agree = agree;
    this.ivEggBg = ivEggBg;
  }

  @NonNull
  public static DialogEggBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // agree is checked before iv_egg_bg, so if both are absent only agree's name appears in the
      // message.
      id = R.id.agree;
      AutofitTextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.iv_egg_bg;
      AppCompatImageView ivEggBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEggBg == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogEggBinding((ConstraintLayout) rootView, agree, ivEggBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogEggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static DialogEggBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching, if asked for, happens separately,
    // so bind always receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_egg, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
