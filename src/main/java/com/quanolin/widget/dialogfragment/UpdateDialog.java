/*
 * Update prompt showing a message, an OK button, and a cancel button and checkbox that can each be
 * hidden. ButterKnife binds the views in onCreateView. onActivityCreated applies the configured
 * message and visibility flags and attaches throttled clicks. The configuration fields are saved
 * in onSaveInstanceState and restored in onCreate, but the callback is not. onResume blocks back
 * and outside-touch cancelling and sets the window to 80% of the display width.
 */
package com.quanolin.widget.dialogfragment;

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
    
    /**
     * All these fields are read once in initView, so the chained setters must be called before the
     * view is set up. They are kept in the instance state, so a recreated dialog shows the same.
     */
    private boolean showCheckBox;
    private boolean showCancel;
    private String messageText;
    private Unbinder unbinder;
    private int versionCode;
    
    private void initData() {
    
    }
    
    private void initView() {
        mCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        mCheckBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        message.setText(messageText);
        // Lets a message longer than the view be scrolled by touch.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    
    private void bindListeners() {
        
        ViewClickThrottle.setDefaultThrottledClick(mOk, this::onOkClicked);
        ViewClickThrottle.setDefaultThrottledClick(mCancel, this::onCancelClicked);
        
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key includes the version code, so each version keeps its own stored choice,
                // e.g. 42 writes under "update_dialog-42". Without setVersionCode the key uses 0.
                PreferenceUtils.putValue("update_dialog-" + versionCode, isChecked);
            }
        });
    }
    
    /**
     * The dialog is dismissed before onUpdate runs, if a callback is set; after recreation none
     * is, so OK only closes it.
     */
    private void onOkClicked(View v) {
        dismiss();
        if (callback != null) {
            callback.onUpdate();
        }
    }
    
    private void onCancelClicked(View v) {
        dismiss();
    }
    
    
    public interface OnUpdateListener {
        void onUpdate();
    }
    
    public static UpdateDialog newInstance() {
        return new UpdateDialog();
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        bindListeners();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
        // Restoring happens after super.onCreate and before any view is built, so initView sees
        // the saved values. On a first creation the bundle is null and the setter values stay.
        if (savedInstanceState != null) {
            messageText = savedInstanceState.getString("messageText");
            versionCode = savedInstanceState.getInt("versionCode");
            showCancel = savedInstanceState.getBoolean("showCancel");
            showCheckBox = savedInstanceState.getBoolean("showCheckBox");
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, so renaming one means changing both
        // places.
        outState.putString("messageText", messageText);
        outState.putInt("versionCode", versionCode);
        outState.putBoolean("showCancel", showCancel);
        outState.putBoolean("showCheckBox", showCheckBox);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // A fresh binder is made per view and kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding the same binder twice throws, so this relies on each view creation having made
        // its own binder.
        unbinder.unbind();
    }
    
    
    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            // Together with setCancelable(false), this leaves the buttons as the only way to close
            // the dialog within this class.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //获取整个屏幕区域的大小
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the display width in pixels, e.g. 720 gives 576. The height is
            // left as it is.
            params.width = (int) (displayMetrics.widthPixels * 0.8f);
            dialog.getWindow().setAttributes(params);
            
        }
        super.onResume();
    }
    
    /**
     * Read only when OK is clicked, so it can be set at any time before that.
     */
    private OnUpdateListener callback;
    
    public UpdateDialog setCallback(OnUpdateListener callback) {
        this.callback = callback;
        return this;
    }
    
    public UpdateDialog setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        return this;
    }
    
    public UpdateDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }
    
    /**
     * A null message leaves the text view empty.
     */
    public UpdateDialog setMessage(String s) {
        this.messageText = s;
        return this;
    }
    
    /**
     * Used only to build the checkbox's preference key.
     */
    public UpdateDialog setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }
}
