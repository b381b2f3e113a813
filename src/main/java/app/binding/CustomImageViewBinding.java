/*
 * Wraps the views of the kegel_data_customeimageview layout in one object, with a non-null, typed
 * field per view. Both inflate overloads inflate that layout and hand the root to bind, and bind
 * can also be called on a view the caller has already inflated. bind checks thirteen child ids in
 * a fixed order and stops at the first absent one, throwing a NullPointerException with its
 * resource name. The root is cast to LinearLayout only after every lookup has passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanolin.drkegel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A binding is tied to the one view tree it was built from; its fields keep pointing at those
 * views and are never reassigned.
 */
public final class CustomImageViewBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout arrowBox;

  @NonNull
  public final LinearLayout currentDesc;

  @NonNull
  public final ImageView currentLine;

  @NonNull
  public final TextView currentOne;

  @NonNull
  public final TextView currentThree;

  @NonNull
  public final TextView currentTwo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView progressValueImg;

  @NonNull
  public final TextView relaxScore;

  @NonNull
  public final RelativeLayout showCurrentValues;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeScoreInfor;

  @NonNull
  public final TextView unit;

  private CustomImageViewBinding(@NonNull LinearLayout root, @NonNull RelativeLayout arrowBox,
      @NonNull LinearLayout currentDesc, @NonNull ImageView currentLine,
      @NonNull TextView currentOne, @NonNull TextView currentThree, @NonNull TextView currentTwo,
      @NonNull ImageView ivArrow, @NonNull ImageView progressValueImg,
      @NonNull TextView relaxScore, @NonNull RelativeLayout showCurrentValues,
      @NonNull TextView type, @NonNull TextView typeScoreInfor, @NonNull TextView unit) {
    this.root = root;
    this.arrowBox = arrowBox;
    this.currentDesc = currentDesc;
    this.currentLine = currentLine;
    this.currentOne = currentOne;
    this.currentThree = currentThree;
    this.currentTwo = currentTwo;
    this.ivArrow = ivArrow;
    this.progressValueImg = progressValueImg;
    this.relaxScore = relaxScore;
    this.showCurrentValues = showCurrentValues;
    this.type = type;
    this.typeScoreInfor = typeScoreInfor;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomImageViewBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that its last assigned value survives the break and
    // can name the missing view.
    int id;
    missingId: {
      id = R.id.arrow_box;
      // findChildViewById is generic, so the expected class comes from this declaration. A view of
      // another class under this id throws ClassCastException here rather than breaking out. The
      // same holds for every lookup below.
      RelativeLayout arrowBox = ViewBindings.findChildViewById(view, id);
      if (arrowBox == null) {
        break missingId;
      }

      id = R.id.current_desc;
      LinearLayout currentDesc = ViewBindings.findChildViewById(view, id);
      if (currentDesc == null) {
        break missingId;
      }

      id = R.id.current_line;
      ImageView currentLine = ViewBindings.findChildViewById(view, id);
      if (currentLine == null) {
        break missingId;
      }

      id = R.id.current_one;
      TextView currentOne = ViewBindings.findChildViewById(view, id);
      if (currentOne == null) {
        break missingId;
      }

      id = R.id.current_three;
      TextView currentThree = ViewBindings.findChildViewById(view, id);
      if (currentThree == null) {
        break missingId;
      }

      id = R.id.current_two;
      TextView currentTwo = ViewBindings.findChildViewById(view, id);
      if (currentTwo == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(view, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.progress_value_img;
      ImageView progressValueImg = ViewBindings.findChildViewById(view, id);
      if (progressValueImg == null) {
        break missingId;
      }

      id = R.id.relax_score;
      TextView relaxScore = ViewBindings.findChildViewById(view, id);
      if (relaxScore == null) {
        break missingId;
      }

      id = R.id.show_current_values;
      RelativeLayout showCurrentValues = ViewBindings.findChildViewById(view, id);
      if (showCurrentValues == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(view, id);
      if (type == null) {
        break missingId;
      }

      // The id keeps its camel-case layout name, unlike the underscore ids above, so
      // R.id.typeScoreInfor must match the layout exactly.
      id = R.id.typeScoreInfor;
      TextView typeScoreInfor = ViewBindings.findChildViewById(view, id);
      if (typeScoreInfor == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(view, id);
      if (unit == null) {
        break missingId;
      }

      // The root cast happens here, after all thirteen lookups. A missing child is therefore
      // reported as a NullPointerException before a root that is not a LinearLayout can fail with
      // ClassCastException.
      return new CustomImageViewBinding((LinearLayout) view, arrowBox, currentDesc, currentLine,
          currentOne, currentThree, currentTwo, ivArrow, progressValueImg, relaxScore,
          showCurrentValues, type, typeScoreInfor, unit);
    }
    // Reached only through a break, at which point id holds the first id whose lookup returned
    // null, for example R.id.current_line if that view and R.id.unit are both absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CustomImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, so attaching is done by the explicit addView
    // below; a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.kegel_data_customeimageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
