/*
 * Wraps the activity_protocol layout in one object with ten required child fields. The layout is a
 * ConstraintLayout containing two TextView buttons, a Guideline, a LinearLayout and six info
 * TextViews. bind checks btn_agree first and tv_protocol_content last, and turns the first id it
 * cannot find into a resource name for the thrown NullPointerException. inflate and
 * inflateAndAttach inflate without attaching, optionally add the root to a parent, then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class ProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass such as Button satisfies the lookup; the same
   * holds for btnDisagree.
   */
  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  /**
   * The Guideline draws nothing but is still required, so a layout without guideline1 fails bind.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAlbumInfo;

  @NonNull
  public final TextView tvAudioInfo;

  @NonNull
  public final TextView tvAvatarInfo;

  @NonNull
  public final TextView tvBluetoothInfo;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvProtocolContent;

  /**
   * Called only from bind after every lookup has passed its null check, which is what keeps each
   * field non-null.
   */
  private ProtocolBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull Guideline guideline1,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAlbumInfo,
      @NonNull TextView tvAudioInfo, @NonNull TextView tvAvatarInfo,
      @NonNull TextView tvBluetoothInfo, @NonNull TextView tvLocationInfo,
      @NonNull TextView tvProtocolContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.guideline1 = guideline1;
    this.linearLayout = linearLayout;
    this.tvAlbumInfo = tvAlbumInfo;
    this.tvAudioInfo = tvAudioInfo;
    this.tvAvatarInfo = tvAvatarInfo;
    this.tvBluetoothInfo = tvBluetoothInfo;
    this.tvLocationInfo = tvLocationInfo;
    this.tvProtocolContent = tvProtocolContent;
  }

  @NonNull
  public static ProtocolBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_album_info;
      TextView tvAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumInfo == null) {
        break missingId;
      }

      id = R.id.tv_audio_info;
      TextView tvAudioInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioInfo == null) {
        break missingId;
      }

      id = R.id.tv_avatar_info;
      TextView tvAvatarInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarInfo == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_info;
      TextView tvBluetoothInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothInfo == null) {
        break missingId;
      }

      id = R.id.tv_location_info;
      TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      id = R.id.tv_protocol_content;
      TextView tvProtocolContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProtocolBinding((ConstraintLayout) rootView, btnAgree, btnDisagree, guideline1,
          linearLayout, tvAlbumInfo, tvAudioInfo, tvAvatarInfo, tvBluetoothInfo, tvLocationInfo,
          tvProtocolContent);
    }
    // Example: if tv_bluetooth_info is missing, lookups stop there and tv_location_info and
    // tv_protocol_content are never checked. The message names tv_bluetooth_info even if those
    // later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from a parent.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ProtocolBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned for bind. Attaching is done
    // afterwards by addView, only when asked.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view originally passed to bind, already cast to ConstraintLayout.
    return rootView;
  }
}
