/*
 * Holds typed references to the six views of the about_activity layout, so callers do not look
 * them up one at a time. Either inflate overload builds the view tree and passes it to bind. bind
 * also works on a tree that was inflated elsewhere. It checks the ids in a fixed order and builds
 * an immutable holder, so every field of a returned instance is non-null. The first id that cannot
 * be found ends the lookup with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AboutBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView icp;

  @NonNull
  public final ImageView ivBrandLogo;

  @NonNull
  public final TextView tvFwVersion;

  @NonNull
  public final TextView tvVersion;

  private AboutBinding(@NonNull ConstraintLayout rootLayout, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineCenter, @NonNull TextView icp, @NonNull ImageView ivBrandLogo,
      @NonNull TextView tvFwVersion, @NonNull TextView tvVersion) {
    this.rootLayout = rootLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.icp = icp;
    this.ivBrandLogo = ivBrandLogo;
    this.tvFwVersion = tvFwVersion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root's layout_ attributes are not applied and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. Attaching happens
    // through the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewFinder.findDescendantView(rootView, id);

      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewFinder.findDescendantView(rootView, id);

      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.icp;
      TextView icp = ViewFinder.findDescendantView(rootView, id);

      if (icp == null) {
        break missingId;
      }

      id = R.id.ivBrandLogo;
      ImageView ivBrandLogo = ViewFinder.findDescendantView(rootView, id);

      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.tvFwVersion;
      TextView tvFwVersion = ViewFinder.findDescendantView(rootView, id);

      if (tvFwVersion == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewFinder.findDescendantView(rootView, id);

      if (tvVersion == null) {
        break missingId;
      }

      return new AboutBinding((ConstraintLayout) rootView, guidelineBottom, guidelineCenter, icp,
          ivBrandLogo, tvFwVersion, tvVersion);
    }
    // For example, if only tvFwVersion is absent, id still holds R.id.tvFwVersion. getResourceName
    // turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
