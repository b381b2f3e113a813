/*
 * Binds the talk title bar layout, whose root is a RelativeLayout, to twelve typed child fields.
 * inflate builds the layout and passes it to bind, and TalkExtensionBinding also calls bind
 * directly on the title bar it includes, so the same checks apply to both paths. bind looks the
 * children up in a fixed order and stops at the first absent one, throwing with that child's id.
 * An instance is only built once all twelve are found.
 */
package app.ui.binding;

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
import androidx.appcompat.widget.AppCompatImageView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.vt.magicmotion.R;
import com.quanolin.widget.CirclePercentBar;
import com.quanolin.widget.RoundWaveView;
import com.quanolin.widget.view.RRRView;

public final class TalkTitleBarBinding implements RootBinding {
  /**
   * Top RelativeLayout of the bar, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FrameLayout connectBox;

  @NonNull
  public final CirclePercentBar connectDevice;

  @NonNull
  public final RRRView connectSuccess;

  @NonNull
  public final AppCompatImageView userIdentityIcon;

  @NonNull
  public final RoundWaveView roundWaveView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final RelativeLayout titleLayoutWrapper;

  @NonNull
  public final AppCompatImageView titleRightImage;

  @NonNull
  public final TextView tvUserIdentity;

  @NonNull
  public final LinearLayout userIdentityLayout;

  private TalkTitleBarBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView back,
      @NonNull FrameLayout connectBox, @NonNull CirclePercentBar connectDevice,
      @NonNull RRRView connectSuccess, @NonNull AppCompatImageView userIdentityIcon,
      @NonNull RoundWaveView roundWaveView, @NonNull TextView title, @NonNull ImageView titleBg,
      @NonNull RelativeLayout titleLayoutWrapper, @NonNull AppCompatImageView titleRightImage,
      @NonNull TextView tvUserIdentity, @NonNull LinearLayout userIdentityLayout) {
    this.root = root;
    this.back = back;
    this.connectBox = connectBox;
    this.connectDevice = connectDevice;
    this.connectSuccess = connectSuccess;
    this.userIdentityIcon = userIdentityIcon;
    this.roundWaveView = roundWaveView;
    this.title = title;
    this.titleBg = titleBg;
    this.titleLayoutWrapper = titleLayoutWrapper;
    this.titleRightImage = titleRightImage;
    this.tvUserIdentity = tvUserIdentity;
    this.userIdentityLayout = userIdentityLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalkTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the view joins parent only through the addView below when
    // attachToParent is true, and that path needs parent to be non-null.
    View view = inflater.inflate(com.v.magicmotion.R.layout.talk_title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TalkTitleBarBinding bind(@NonNull View view) {
    int id;
    // id always holds the id being checked, so breaking out leaves it on the absent view. For
    // example, if the title_bg image is missing, back through title are found first and the
    // message names title_bg, while the four lookups after it are skipped.
    missingId: {
      id = R.id.back;
      // A null result is the only condition this method treats as a missing view.
      AppCompatImageView back = ViewFinder.findDescendantView(view, id);
      if (back == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.connectBox;
      FrameLayout connectBox = ViewFinder.findDescendantView(view, id);
      if (connectBox == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.connectDevice;
      CirclePercentBar connectDevice = ViewFinder.findDescendantView(view, id);
      if (connectDevice == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.connectSuccess;
      RRRView connectSuccess = ViewFinder.findDescendantView(view, id);
      if (connectSuccess == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.iv_user_identity;
      // The iv_user_identity id fills the field named userIdentityIcon, and title_right_img fills
      // titleRightImage; field names here do not always mirror the id.
      AppCompatImageView userIdentityIcon = ViewFinder.findDescendantView(view, id);
      if (userIdentityIcon == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.roundWaveView;
      RoundWaveView roundWaveView = ViewFinder.findDescendantView(view, id);
      if (roundWaveView == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewFinder.findDescendantView(view, id);
      if (title == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_bg;
      ImageView titleBg = ViewFinder.findDescendantView(view, id);
      if (titleBg == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_layout_wrapper;
      RelativeLayout titleLayoutWrapper = ViewFinder.findDescendantView(view, id);
      if (titleLayoutWrapper == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_right_img;
      AppCompatImageView titleRightImage = ViewFinder.findDescendantView(view, id);
      if (titleRightImage == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tv_user_identity;
      TextView tvUserIdentity = ViewFinder.findDescendantView(view, id);
      if (tvUserIdentity == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.user_identity_layout;
      LinearLayout userIdentityLayout = ViewFinder.findDescendantView(view, id);
      if (userIdentityLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a RelativeLayout. When bind
      // is reached through TalkExtensionBinding, this applies to the view under its title_layout
      // id.
      return new TalkTitleBarBinding((RelativeLayout) view, back, connectBox, connectDevice,
          connectSuccess, userIdentityIcon, roundWaveView, title, titleBg, titleLayoutWrapper,
          titleRightImage, tvUserIdentity, userIdentityLayout);
    }
    // getResourceName turns the failed id into its package-qualified name for the message, and
    // itself throws Resources.NotFoundException for an id that is not a known resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
