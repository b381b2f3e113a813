/*
 * Binds rc_extension_input_panel, a ConstraintLayout holding a RongEditText, five ImageViews, a
 * nested ConstraintLayout, a send Button, a divider, a TextView and a menu box. bind resolves
 * eleven children in a fixed order. The last one, rc_menu_box, is not kept as a raw view: it is
 * handed to ChatExtensionMenuBinding.bind and stored as menuBinding. A missing child stops binding
 * with a NullPointerException naming its resource, and inflate only produces the tree and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;

import io.rong.imkit.widget.RongEditText;

public final class RcExtensionInputPanelBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RongEditText editText;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ConstraintLayout addOrSendLayout;

  @NonNull
  public final ImageView alarmButton;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageView voiceToggle;

  /**
   * This field is typed only as View because the lookup for line is not cast, so any view class
   * with that ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView pressToSpeechText;

  /**
   * Holds a nested binding built from the view with ID rc_menu_box, not that view itself.
   */
  @NonNull
  public final ChatExtensionMenuBinding menuBinding;

  private RcExtensionInputPanelBinding(@NonNull ConstraintLayout root,
      @NonNull RongEditText editText, @NonNull ImageView addButton,
      @NonNull ConstraintLayout addOrSendLayout, @NonNull ImageView alarmButton,
      @NonNull ImageView emojiButton, @NonNull ImageView imageButton, @NonNull Button sendButton,
      @NonNull ImageView voiceToggle, @NonNull View divider,
      @NonNull TextView pressToSpeechText, @NonNull ChatExtensionMenuBinding menuBinding) {
    this.root = root;
    this.editText = editText;
    this.addButton = addButton;
    this.addOrSendLayout = addOrSendLayout;
    this.alarmButton = alarmButton;
    this.emojiButton = emojiButton;
    this.imageButton = imageButton;
    this.sendButton = sendButton;
    this.voiceToggle = voiceToggle;
    this.divider = divider;
    this.pressToSpeechText = pressToSpeechText;
    this.menuBinding = menuBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RcExtensionInputPanelBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Field names are not the IDs. editText comes from edit_btn, divider from line,
      // pressToSpeechText from press_to_speech_btn, and menuBinding from rc_menu_box.
      id = R.id.edit_btn;
      RongEditText editText = (RongEditText) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_panel_add_btn;
      ImageView addButton = (ImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (addButton == null) {
        break missingId;
      }

      // addOrSendLayout is a ConstraintLayout found under the root. The cast throws
      // ClassCastException if the layout declares another type for this ID.
      id = R.id.input_panel_add_or_send;
      ConstraintLayout addOrSendLayout = (ConstraintLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (addOrSendLayout == null) {
        break missingId;
      }

      id = R.id.input_panel_alarm_btn;
      ImageView alarmButton = (ImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.input_panel_emoji_btn;
      ImageView emojiButton = (ImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.input_panel_image_btn;
      ImageView imageButton = (ImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.input_panel_send_btn;
      Button sendButton = (Button) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.input_panel_voice_toggle;
      ImageView voiceToggle = (ImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (voiceToggle == null) {
        break missingId;
      }

      id = R.id.line;
      // There is no cast here, so this step can fail only by returning null.
      View divider = app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.press_to_speech_btn;
      TextView pressToSpeechText = (TextView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (pressToSpeechText == null) {
        break missingId;
      }

      id = R.id.rc_menu_box;
      // The menu box is checked for null before ChatExtensionMenuBinding.bind is called, so a
      // missing box is reported under rc_menu_box by this method's own message.
      View rc_menu_box = app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (rc_menu_box == null) {
        break missingId;
      }
      ChatExtensionMenuBinding binding_menuBinding = ChatExtensionMenuBinding.bind(rc_menu_box);

      // The twelve constructor arguments are positional and several types repeat, including five
      // ImageViews. Swapping two of them still compiles but binds the wrong views to the fields.
      return new RcExtensionInputPanelBinding((ConstraintLayout) view, editText, addButton,
          addOrSendLayout, alarmButton, emojiButton, imageButton, sendButton, voiceToggle, divider,
          pressToSpeechText, binding_menuBinding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RcExtensionInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcExtensionInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because parent.addView is called without a
    // check.
    View root = inflater.inflate(R.layout.rc_extension_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
