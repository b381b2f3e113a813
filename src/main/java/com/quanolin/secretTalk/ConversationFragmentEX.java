/*
 * Extends the chat conversation screen so that its input panel works with a clock box owned by the
 * host ConversationActivity. Focusing the text field, the emoticon, plugin, send and voice
 * toggles, and closing the expanded panel all hide the box, while the panel's alarm button
 * collapses the extension and shows it. onCreateView must find the extension before onViewCreated
 * reads the input panel from it. Voice input first checks RECORD_AUDIO and opens a permission
 * dialog when it is not granted.
 */
package com.quanolin.secretTalk;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;
import com.v.magicmotion.R;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.VTPermission;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;

import java.util.Objects;

/**
 * The fragment registers itself as the input panel's click listener in onViewCreated, which is how
 * the toggle callbacks below reach this class.
 */
public class ConversationFragmentEX extends ConversationFragment implements InputPanel.IExtensionClickListener {
    private ImageView alarmButton;
    private EditText editText;
    private String  tag = ConversationFragmentEX.class.getSimpleName();
    private RongExtension extension;

    @Override
    public void closeExpand() {
        // The base collapse runs first, then the clock box is hidden, so closing the panel also
        // closes the box.
        super.closeExpand();
        collapseConversation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // onViewCreated uses this field without a null check, so the inflated layout must contain
        // rc_extension.
        extension = view.findViewById(R.id.rc_extension);
        return view;
    }

    @Override
    public void onEmoticonToggleClick() {
        collapseConversation();
    }

    @Override
    public void onPluginToggleClick() {
        collapseConversation();
    }

    @Override
    public void onSendToggleClick() {
        collapseConversation();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputPanel inputPanel = extension.getInputPanel();
        inputPanel.setExtensionClickListener(this);
        View rootLayout = inputPanel.getRootView();
        editText = inputPanel.getEditText();
        // The alarm button is looked up in the input panel's root view by the chat library's own
        // resource id, not this app's R.
        alarmButton = rootLayout.findViewById(io.rong.imkit.R.id.input_panel_alarm_btn);
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji or plugin extension is collapsed before the box is shown;
                // getActivity() is cast, so the host must be a ConversationActivity.
                if (null != extension) {
                    extension.collapseExtension();
                }
                ((ConversationActivity) getActivity()).showClockBox();
            }
        });
        // Only gaining focus hides the clock box; losing focus does nothing.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            onEditFocusChanged(v, hasFocus);
        });

    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            collapseConversation();
        }
    }

    /**
     * This is the single place every input-panel interaction routes to when it needs the clock box
     * hidden.
     */
    private void collapseConversation() {
        ((ConversationActivity) getActivity()).hideClockBox();
    }


    @Override
    public void onVoiceInputToggleTouch() {
        collapseConversation();
    }

    @Override
    public void onVoicePermission() {
        // requireNonNull makes this throw if the fragment is no longer attached to an activity.
        RxPermissions rxPermission = new RxPermissions(Objects.requireNonNull(getActivity()));
        // When the permission is already granted nothing happens; otherwise a dialog carries the
        // title, description, rejection text and a one-entry permission array.
        if (!rxPermission.isGranted(Manifest.permission.RECORD_AUDIO)) {
            PermissionDialogFragment dialog = new PermissionDialogFragment();
            VTPermission vtPermission = new VTPermission(getString(R.string.permission_title_record_audio), getString(R.string.permission_desc_voice), getString(R.string.permission_reject_record_audio), new String[]{Manifest.permission.RECORD_AUDIO});
            dialog.setPermission(vtPermission).setCallback(result -> ConversationFragmentEX.onPermissionResult(result)).show(Objects.requireNonNull(getFragmentManager()), "");
        }
    }

    private static void onPermissionResult(Permission result) {
    }


    /**
     * This does nothing until onCreateView has set extension.
     */
    public void showKeyboard() {
        if (extension != null) {
            extension.showSoftInput();
        }
    }

}
