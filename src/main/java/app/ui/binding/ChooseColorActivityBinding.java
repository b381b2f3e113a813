/*
 * Holds typed references to the views of the color-choosing screen layout, so callers use fields
 * instead of repeated id lookups. A caller either hands an existing view tree to bind or lets one
 * of the inflate overloads build the tree and then call bind. bind looks up each required id under
 * the root in a fixed order and wraps the included title bar in its own TitleBarBinding. It
 * constructs the object only once every lookup has succeeded; otherwise it throws, naming the
 * first id it could not find. After construction every field is final and is never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.v.magicmotion.R;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.ColorPickerView;
import com.quanolin.widget.MultiThemeImageView;

public final class ChooseColorActivityBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, kept private and handed out through getRoot as
   * the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from the btnApply id, so the field name does not match the id.
   */
  @NonNull
  public final Button applyButton;

  @NonNull
  public final MultiThemeImageView bubbleGame;

  /**
   * A ConstraintLayout Group, so setting its visibility affects every view it references in the
   * layout.
   */
  @NonNull
  public final Group colorInputGroup;

  /**
   * Bound from the colorPickerGroup id; like colorInputGroup, its visibility applies to all of its
   * referenced views.
   */
  @NonNull
  public final Group colorPickerGroup;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final SeekBar firstAlphaSeekBar;

  @NonNull
  public final TextInputLayout firstTheme;

  @NonNull
  public final TextInputEditText firstThemeColor;

  /**
   * ConstraintLayout Flow helper bound from the gameFlowLayout id, so the field and id names
   * differ.
   */
  @NonNull
  public final Flow gameFlow;

  @NonNull
  public final MultiThemeImageView guitarGame;

  @NonNull
  public final CircularImageView ivB;

  @NonNull
  public final CircularImageView ivC;

  @NonNull
  public final CircularImageView ivD;

  @NonNull
  public final CircularImageView ivE;

  @NonNull
  public final CircularImageView ivF;

  /**
   * Bound from the menuFlowLayout id rather than a menuFlow id.
   */
  @NonNull
  public final Flow menuFlow;

  @NonNull
  public final RadioButton rbColor;

  @NonNull
  public final RadioButton rbDevice;

  @NonNull
  public final RadioButton rbPicker;

  @NonNull
  public final RecyclerView rvTheme;

  @NonNull
  public final SeekBar secondAlphaSeekBar;

  @NonNull
  public final ColorPickerView secondColorPickerView;

  @NonNull
  public final TextInputLayout secondTheme;

  @NonNull
  public final TextInputEditText secondThemeColor;

  @NonNull
  public final MultiThemeImageView sensorGame;

  @NonNull
  public final MultiThemeImageView shakeGame;

  @NonNull
  public final RadioGroup switchTheme;

  /**
   * The nested binding for the included title bar, not the raw included view; its own views are
   * reached through it.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final TextView tvSecondTheme;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final MultiThemeImageView videoMode;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * actually found.
   */
  private ChooseColorActivityBinding(@NonNull ConstraintLayout root, @NonNull Button applyButton,
      @NonNull MultiThemeImageView bubbleGame, @NonNull Group colorInputGroup,
      @NonNull Group colorPickerGroup, @NonNull ColorPickerView colorPickerView,
      @NonNull SeekBar firstAlphaSeekBar, @NonNull TextInputLayout firstTheme,
      @NonNull TextInputEditText firstThemeColor, @NonNull Flow gameFlow,
      @NonNull MultiThemeImageView guitarGame, @NonNull CircularImageView ivB,
      @NonNull CircularImageView ivC, @NonNull CircularImageView ivD,
      @NonNull CircularImageView ivE, @NonNull CircularImageView ivF, @NonNull Flow menuFlow,
      @NonNull RadioButton rbColor, @NonNull RadioButton rbDevice, @NonNull RadioButton rbPicker,
      @NonNull RecyclerView rvTheme, @NonNull SeekBar secondAlphaSeekBar,
      @NonNull ColorPickerView secondColorPickerView, @NonNull TextInputLayout secondTheme,
      @NonNull TextInputEditText secondThemeColor, @NonNull MultiThemeImageView sensorGame,
      @NonNull MultiThemeImageView shakeGame, @NonNull RadioGroup switchTheme,
      @NonNull TitleBarBinding titleLayout, @NonNull TextView tvSecondTheme,
      @NonNull TextView tvTheme, @NonNull MultiThemeImageView videoMode) {
    this.root = root;
    this.applyButton = applyButton;
    this.bubbleGame = bubbleGame;
    this.colorInputGroup = colorInputGroup;
    this.colorPickerGroup = colorPickerGroup;
    this.colorPickerView = colorPickerView;
    this.firstAlphaSeekBar = firstAlphaSeekBar;
    this.firstTheme = firstTheme;
    this.firstThemeColor = firstThemeColor;
    this.gameFlow = gameFlow;
    this.guitarGame = guitarGame;
    this.ivB = ivB;
    this.ivC = ivC;
    this.ivD = ivD;
    this.ivE = ivE;
    this.ivF = ivF;
    this.menuFlow = menuFlow;
    this.rbColor = rbColor;
    this.rbDevice = rbDevice;
    this.rbPicker = rbPicker;
    this.rvTheme = rvTheme;
    this.secondAlphaSeekBar = secondAlphaSeekBar;
    this.secondColorPickerView = secondColorPickerView;
    this.secondTheme = secondTheme;
    this.secondThemeColor = secondThemeColor;
    this.sensorGame = sensorGame;
    this.shakeGame = shakeGame;
    this.switchTheme = switchTheme;
    this.titleLayout = titleLayout;
    this.tvSecondTheme = tvSecondTheme;
    this.tvTheme = tvTheme;
    this.videoMode = videoMode;
  }

  /**
   * Returns the same view that bind cast to ConstraintLayout, so a root of another type fails at
   * bind time, not here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is passed, so no layout params from a container are applied and the root stays
   * detached until the caller places getRoot() itself.
   */
  @NonNull
  public static ChooseColorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseColorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.choose_color_activity, parent, false);
    // Attaching by hand keeps the returned value the layout root; parent must be non-null when
    // attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a missing view throws before the caller ever receives a
    // binding.
    return bind(root);
  }

  /**
   * Each lookup first stores its id in the shared variable, so whichever check fails, id already
   * holds the id that was not found when control leaves the block.
   */
  @NonNull
  public static ChooseColorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Labeled block: a break skips the return and falls through to the throw below, and the block
    // can only end in a break or the return.
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are missing,
      // only the earliest one here is reported.
      id = R.id.btnApply;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.bubble_game;
      MultiThemeImageView bubbleGame = ViewBindings.findChildViewById(rootView, id);
      if (bubbleGame == null) {
        break missingId;
      }

      id = R.id.colorInputGroup;
      Group colorInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorInputGroup == null) {
        break missingId;
      }

      id = R.id.colorPickerGroup;
      Group colorPickerGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerGroup == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.first_alpha_seek_bar;
      SeekBar firstAlphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (firstAlphaSeekBar == null) {
        break missingId;
      }

      id = R.id.firstTheme;
      TextInputLayout firstTheme = ViewBindings.findChildViewById(rootView, id);
      if (firstTheme == null) {
        break missingId;
      }

      id = R.id.firstThemeColor;
      TextInputEditText firstThemeColor = ViewBindings.findChildViewById(rootView, id);
      if (firstThemeColor == null) {
        break missingId;
      }

      id = R.id.gameFlowLayout;
      Flow gameFlow = ViewBindings.findChildViewById(rootView, id);
      if (gameFlow == null) {
        break missingId;
      }

      id = R.id.guitar_game;
      MultiThemeImageView guitarGame = ViewBindings.findChildViewById(rootView, id);
      if (guitarGame == null) {
        break missingId;
      }

      id = R.id.ivB;
      CircularImageView ivB = ViewBindings.findChildViewById(rootView, id);
      if (ivB == null) {
        break missingId;
      }

      id = R.id.ivC;
      CircularImageView ivC = ViewBindings.findChildViewById(rootView, id);
      if (ivC == null) {
        break missingId;
      }

      id = R.id.ivD;
      CircularImageView ivD = ViewBindings.findChildViewById(rootView, id);
      if (ivD == null) {
        break missingId;
      }

      id = R.id.ivE;
      CircularImageView ivE = ViewBindings.findChildViewById(rootView, id);
      if (ivE == null) {
        break missingId;
      }

      id = R.id.ivF;
      CircularImageView ivF = ViewBindings.findChildViewById(rootView, id);
      if (ivF == null) {
        break missingId;
      }

      id = R.id.menuFlowLayout;
      Flow menuFlow = ViewBindings.findChildViewById(rootView, id);
      if (menuFlow == null) {
        break missingId;
      }

      id = R.id.rb_color;
      RadioButton rbColor = ViewBindings.findChildViewById(rootView, id);
      if (rbColor == null) {
        break missingId;
      }

      id = R.id.rb_device;
      RadioButton rbDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbDevice == null) {
        break missingId;
      }

      id = R.id.rb_picker;
      RadioButton rbPicker = ViewBindings.findChildViewById(rootView, id);
      if (rbPicker == null) {
        break missingId;
      }

      id = R.id.rvTheme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.second_alpha_seek_bar;
      SeekBar secondAlphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (secondAlphaSeekBar == null) {
        break missingId;
      }

      id = R.id.secondColorPickerView;
      ColorPickerView secondColorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (secondColorPickerView == null) {
        break missingId;
      }

      id = R.id.secondTheme;
      TextInputLayout secondTheme = ViewBindings.findChildViewById(rootView, id);
      if (secondTheme == null) {
        break missingId;
      }

      id = R.id.secondThemeColor;
      TextInputEditText secondThemeColor = ViewBindings.findChildViewById(rootView, id);
      if (secondThemeColor == null) {
        break missingId;
      }

      id = R.id.sensor_game;
      MultiThemeImageView sensorGame = ViewBindings.findChildViewById(rootView, id);
      if (sensorGame == null) {
        break missingId;
      }

      id = R.id.shake_game;
      MultiThemeImageView shakeGame = ViewBindings.findChildViewById(rootView, id);
      if (shakeGame == null) {
        break missingId;
      }

      id = R.id.switchTheme;
      RadioGroup switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      // This id is read from a different resource class than the neighbouring lookups; the search
      // under rootView is the same.
      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title bar is bound right after it is found and before tvSecondTheme is looked up, so
      // any failure inside TitleBarBinding.bind would surface ahead of a later missing id.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.tvSecondTheme;
      TextView tvSecondTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTheme == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.video_mode;
      MultiThemeImageView videoMode = ViewBindings.findChildViewById(rootView, id);
      if (videoMode == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded; the cast requires the layout's top view to
      // be a ConstraintLayout.
      return new ChooseColorActivityBinding((ConstraintLayout) rootView, applyButton, bubbleGame,
          colorInputGroup, colorPickerGroup, colorPickerView, firstAlphaSeekBar, firstTheme,
          firstThemeColor, gameFlow, guitarGame, ivB, ivC, ivD, ivE, ivF, menuFlow, rbColor,
          rbDevice, rbPicker, rvTheme, secondAlphaSeekBar, secondColorPickerView, secondTheme,
          secondThemeColor, sensorGame, shakeGame, switchTheme, binding_titleLayout, tvSecondTheme,
          tvTheme, videoMode);
    }
    // Example: if rb_device is the first missing view, id still holds its value, and
    // getResourceName turns it into a full package:type/entry name ending in id/rb_device for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller can ever hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
