/*
 * Stand-in for the IM SDK (io.rong, not served): the input row (layout rc_extension_input_panel):
 * text field, send, emoticon, plugin and voice buttons. Send hands the text to the extension and
 * clears the field; every button is reported to the click listener.
 */
package io.rong.imkit.conversation.extension.component.inputpanel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.rong.imkit.R;

public class InputPanel {
    public interface IExtensionClickListener {
        void onSendToggleClick();

        void onEmoticonToggleClick();

        void onPluginToggleClick();

        void onVoiceInputToggleTouch();

        void onVoicePermission();

        void closeExpand();
    }

    public interface OnSendListener {
        void onSend(String text);
    }

    private final View root;
    private final EditText editText;
    private IExtensionClickListener listener;
    private OnSendListener sendListener;

    public InputPanel(ViewGroup parent) {
        root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_extension_input_panel, parent, false);
        parent.addView(root);
        editText = root.findViewById(R.id.edit_btn);
        root.findViewById(R.id.input_panel_send_btn).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) return;
            editText.setText("");
            if (sendListener != null) sendListener.onSend(text);
            if (listener != null) listener.onSendToggleClick();
        });
        root.findViewById(R.id.input_panel_emoji_btn).setOnClickListener(v -> {
            if (listener != null) listener.onEmoticonToggleClick();
        });
        root.findViewById(R.id.input_panel_add_btn).setOnClickListener(v -> {
            if (listener != null) listener.onPluginToggleClick();
        });
        root.findViewById(R.id.input_panel_voice_toggle).setOnClickListener(v -> {
            if (listener != null) {
                listener.onVoicePermission();
                listener.onVoiceInputToggleTouch();
            }
        });
    }

    public View getRootView() {
        return root;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }
}
