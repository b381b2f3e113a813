/*
 * A non-cancelable dialog fragment showing a scrollable message with an OK button, plus a cancel
 * button and a checkbox that are each shown only when requested. Its settings come from chained
 * setters called before it is shown. onCreateView binds the views, and onActivityCreated then
 * copies the settings into them and attaches listeners. The settings are written to the
 * saved-state bundle and read back in onCreate, so a recreated dialog shows the same text and
 * controls. Each checkbox toggle stores its value in preferences under a key built from the dialog
 * id.
 */
package com.quanolin.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class UpdateDialog extends DialogFragment {

    @BindView(R.id.go_setting)
    TextView mOk;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.message_tv)
    TextView message;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.cb)
    CheckBox mCheckBox;

    private boolean checkBoxVisible;
    private boolean cancelVisible;
    private String messageText;
    /**
     * Left at 0 when setDialogId is never called, which gives the preference key
     * "update_dialog-0".
     */
    private int dialogId;


    private Unbinder unbinder;
    private OnConfirmListener confirmListener;

    /**
     * Settings are applied by chaining, e.g.
     * newInstance().setMessageText(text).setCancelVisible(true).
     */
    public static UpdateDialog newInstance() {
        return new UpdateDialog();
    }

    private void prepareData() {
    }

    /**
     * Needs the ButterKnife fields, which are bound in onCreateView before onActivityCreated runs.
     * GONE also frees the hidden control's layout space.
     */
    private void initView() {
        mCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        mCheckBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        message.setText(messageText);
        // 让 TextView 滚动
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void setupListeners() {
        ViewClickThrottle.setDefaultThrottledClick(mOk, this::onOkClicked);
        ViewClickThrottle.setDefaultThrottledClick(mCancel, this::onCancelClicked);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both checking and unchecking are saved, so the stored value follows the box;
                // dialog id 3 writes key "update_dialog-3".
                PreferenceUtils.putValue("update_dialog-" + dialogId, isChecked);
            }
        });
    }

    /**
     * Dismisses first, then calls the listener if one is set. After the system recreates the
     * dialog no listener is set, so OK only closes it.
     */
    private void onOkClicked(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Only closes; the confirm listener is not called.
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    public UpdateDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public UpdateDialog setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public UpdateDialog setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public UpdateDialog setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
        return this;
    }

    public UpdateDialog setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareData();
        initView();
        setupListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must come before the dialog is built, which happens later than onCreate.
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
        // Runs only on recreation; a fresh instance keeps the values set through the setters. The
        // keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            messageText = savedInstanceState.getString("messageText");
            dialogId = savedInstanceState.getInt("dialogId");
            cancelVisible = savedInstanceState.getBoolean("cancelVisible");
            checkBoxVisible = savedInstanceState.getBoolean("checkBoxVisible");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("messageText", messageText);
        outState.putInt("dialogId", dialogId);
        outState.putBoolean("cancelVisible", cancelVisible);
        outState.putBoolean("checkBoxVisible", checkBoxVisible);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the view in its dialog itself.
        View viewRoot = inflater.inflate(R.layout.dialog_update, container, false);
        unbinder = ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not held after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside taps no longer close it, leaving the buttons as the way
            // out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            // 80% of the display width, e.g. 864 px on a 1080-px-wide screen; the height is left
            // as the window had it.
            attributes.width = (int) (metrics.widthPixels * 0.8f);
            dialog.getWindow().setAttributes(attributes);
        }
        super.onResume();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
