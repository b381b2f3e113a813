/*
 * Binds the title bar layout, a RelativeLayout root with a back image, a right image, a title, a
 * background image, a wrapper layout and a right-side image and text. It is reached either through
 * inflate, which builds title_bar_layout, or directly through bind on an already inflated title
 * bar, as DeleteUserBinding does with its included view. bind checks seven ids in order and throws
 * naming the first one missing.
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

import com.vt.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

public final class TitleBarBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaskableImageView back;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final RelativeLayout titleLayoutWrapper;

  @NonNull
  public final MaskableImageView titleRightImg;

  @NonNull
  public final TextView titleRightText;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull MaskableImageView back,
      @NonNull ImageView rightImg, @NonNull TextView title, @NonNull ImageView titleBg,
      @NonNull RelativeLayout titleLayoutWrapper, @NonNull MaskableImageView titleRightImg,
      @NonNull TextView titleRightText) {
    this.rootView = rootView;
    this.back = back;
    this.rightImg = rightImg;
    this.title = title;
    this.titleBg = titleBg;
    this.titleLayoutWrapper = titleLayoutWrapper;
    this.titleRightImg = titleRightImg;
    this.titleRightText = titleRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.v.magicmotion.R while the imported R is com.vt.magicmotion.R, so
    // the fully qualified name picks the resource class explicitly.
    View root = inflater.inflate(com.v.magicmotion.R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      // Only back uses the imported R. The other ids are fully qualified from com.v.magicmotion.R,
      // and title from butterknife.R, so each constant must match the id the layout actually
      // carries.
      id = R.id.back;
      MaskableImageView back = ViewFinder.findDescendantView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.right_img;
      ImageView rightImg = ViewFinder.findDescendantView(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewFinder.findDescendantView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_bg;
      ImageView titleBg = ViewFinder.findDescendantView(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_layout_wrapper;
      RelativeLayout titleLayoutWrapper = ViewFinder.findDescendantView(rootView, id);
      if (titleLayoutWrapper == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_right_img;
      MaskableImageView titleRightImg = ViewFinder.findDescendantView(rootView, id);
      if (titleRightImg == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_right_text;
      TextView titleRightText = ViewFinder.findDescendantView(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; titleLayoutWrapper is found by its own id
      // and stored apart from rootView.
      return new TitleBarBinding((RelativeLayout) rootView, back, rightImg, title, titleBg,
          titleLayoutWrapper, titleRightImg, titleRightText);
    }
    // A missing title_right_text, the last lookup, leaves id at that constant after six successful
    // lookups, so the message ends in package:id/title_right_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
