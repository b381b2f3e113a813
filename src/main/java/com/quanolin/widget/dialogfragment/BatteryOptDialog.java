/*
 * Confirmation dialog with OK and cancel buttons and a checkbox that can be hidden. ButterKnife
 * binds the three views in onCreateView. onActivityCreated then shows or hides the checkbox and
 * attaches throttled click handlers. onResume makes the dialog non-cancelable and 80% of the
 * display width. setShowCheckBox has to be called before the view is set up. The flag is not kept
 * across recreation, so a recreated dialog hides the checkbox.
 */
package com.quanolin.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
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

public class BatteryOptDialog extends DialogFragment {
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.go_setting)
    TextView mOk;
    @BindView(R.id.cb)
    CheckBox mCheckBox;
    
    /**
     * Read only in initView, so changing it after the view exists has no visible effect.
     */
    private boolean showCheckBox;
    private Unbinder unbinder;
    
    private OnOptChangeListener callback;
    
    private void initData() {
    
    }
    
    private void initView() {
        mCheckBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
    }
    
    private void bindListeners() {
        
        ViewClickThrottle.setDefaultThrottledClick(mOk, this::onOkClicked);
        ViewClickThrottle.setDefaultThrottledClick(mCancel, this::onCancelClicked);
        
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle writes the current checked state under the fixed key
                // "battery_opt_dialog", so the stored value is the state the user last left it in.
                PreferenceUtils.putValue("battery_opt_dialog", isChecked);
            }
        });
        
    }
    
    /**
     * The dialog is dismissed first, then the callback runs if one is set (after recreation none
     * is). The argument is always true.
     */
    private void onOkClicked(View v) {
        dismiss();
        if (callback != null) {
            callback.onConfirm(true);
        }
    }
    
    private void onCancelClicked(View v) {
        dismiss();
    }
    
    
    public interface OnOptChangeListener {
        void onConfirm(boolean enableCheckBox);
    }
    
    public static BatteryOptDialog newInstance() {
        return new BatteryOptDialog();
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
        // setStyle is called before super.onCreate so the style is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
        
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_battery_opt, container, false);
        // A new Unbinder is made for each view creation and kept so that onDestroyView can clear
        // the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding the same binder twice throws, so this depends on onCreateView having made a
        // fresh binder for the current view.
        unbinder.unbind();
    }
    
    
    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches no longer dismiss it, so within this class only the
            // two buttons close it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //获取整个屏幕区域的大小
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the display width in pixels, e.g. 1080 gives 864. The height
            // keeps the window's current value.
            params.width = (int) (displayMetrics.widthPixels * 0.8f);
            dialog.getWindow().setAttributes(params);
            
        }
        super.onResume();
    }
    
    
    public BatteryOptDialog setCallback(OnOptChangeListener callback) {
        this.callback = callback;
        return this;
    }
    
    /**
     * Chained like setCallback, and it must be called before onActivityCreated for the checkbox to
     * appear.
     */
    public BatteryOptDialog setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        return this;
    }
}
