/*
 * Binds the title bar layout: a RelativeLayout root with eleven required child views, including
 * icons, texts and containers. Either inflate overload inflates kegel_title_bar_layout and passes
 * the root to bind. bind looks up each child id in a fixed order and throws a NullPointerException
 * naming the first absent one. Once every lookup passes, it casts the root to RelativeLayout and
 * builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanolin.drkegel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The declared field types must match the classes used in the layout, because each lookup in bind
 * assigns straight into that type.
 */
public final class TitleBarLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivKegelClose;

  @NonNull
  public final ImageView ivKegelMore;

  @NonNull
  public final FrameLayout kegelClose;

  @NonNull
  public final LinearLayout kegelContainer;

  @NonNull
  public final FrameLayout kegelMore;

  @NonNull
  public final RelativeLayout leftBox;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Unlike title and subTitle, this field is typed AppCompatTextView, so the view under leftText
   * must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayoutBox;

  private TitleBarLayoutBinding(@NonNull RelativeLayout root, @NonNull ImageView ivKegelClose,
      @NonNull ImageView ivKegelMore, @NonNull FrameLayout kegelClose,
      @NonNull LinearLayout kegelContainer, @NonNull FrameLayout kegelMore,
      @NonNull RelativeLayout leftBox, @NonNull ImageView leftIcon,
      @NonNull AppCompatTextView leftText, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayoutBox) {
    this.root = root;
    this.ivKegelClose = ivKegelClose;
    this.ivKegelMore = ivKegelMore;
    this.kegelClose = kegelClose;
    this.kegelContainer = kegelContainer;
    this.kegelMore = kegelMore;
    this.leftBox = leftBox;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.subTitle = subTitle;
    this.title = title;
    this.titleLayoutBox = titleLayoutBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View view) {
    // Holds the id currently being searched; after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ivKegelClose;
      // Each lookup searches below the root view, not the root itself, and the assignment infers
      // the expected class. A view of the wrong class throws ClassCastException instead of
      // reaching the null check.
      ImageView ivKegelClose = ViewBindings.findChildViewById(view, id);
      if (ivKegelClose == null) {
        break missingId;
      }

      id = R.id.ivKegelMore;
      ImageView ivKegelMore = ViewBindings.findChildViewById(view, id);
      if (ivKegelMore == null) {
        break missingId;
      }

      id = R.id.kegelClose;
      FrameLayout kegelClose = ViewBindings.findChildViewById(view, id);
      if (kegelClose == null) {
        break missingId;
      }

      id = R.id.kegelContainer;
      LinearLayout kegelContainer = ViewBindings.findChildViewById(view, id);
      if (kegelContainer == null) {
        break missingId;
      }

      id = R.id.kegelMore;
      FrameLayout kegelMore = ViewBindings.findChildViewById(view, id);
      if (kegelMore == null) {
        break missingId;
      }

      id = R.id.leftBox;
      RelativeLayout leftBox = ViewBindings.findChildViewById(view, id);
      if (leftBox == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(view, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftText;
      // The generic result is cast to AppCompatTextView here; a plain TextView under this id would
      // throw ClassCastException rather than be reported as missing.
      AppCompatTextView leftText = ViewBindings.findChildViewById(view, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(view, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // Checked last, so a missing titleLayoutBox is reported only when all ten earlier views are
      // present.
      id = R.id.titleLayoutBox;
      ConstraintLayout titleLayoutBox = ViewBindings.findChildViewById(view, id);
      if (titleLayoutBox == null) {
        break missingId;
      }

      // The RelativeLayout cast is deferred until all lookups succeed, so a missing child is
      // reported before a root-type mismatch.
      return new TitleBarLayoutBinding((RelativeLayout) view, ivKegelClose, ivKegelMore, kegelClose,
          kegelContainer, kegelMore, leftBox, leftIcon, leftText, subTitle, title, titleLayoutBox);
    }
    // If both leftIcon and title are absent, id still holds leftIcon here, because the break
    // happens at the first null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that a non-null parent only provides layout params;
    // the real attach, if requested, is the addView call and needs parent to be non-null.
    View root = inflater.inflate(R.layout.kegel_title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
