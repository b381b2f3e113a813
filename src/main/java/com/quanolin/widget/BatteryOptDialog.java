/*
 * Shows a dialog fragment with a confirm button, a cancel button and an optional checkbox, built
 * by chaining newInstance with the listener and checkbox setters before it is shown. onCreateView
 * inflates the layout and binds the three views, then onActivityCreated applies checkbox
 * visibility and attaches the click handlers. onResume sets the width to 80% of the display and
 * turns off cancelling, so only the two buttons close it. Each checkbox change is written straight
 * to the preference key battery_opt_dialog.
 */
package com.quanolin.widget;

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

    /**
     * Kept so onDestroyView can release the bound view fields.
     */
    private Unbinder binding;

    public interface OnConfirmListener {
        void onConfirm(boolean go);
    }

    private OnConfirmListener confirmListener;

    @BindView(R.id.go_setting)
    TextView mOk;

    @BindView(R.id.cancel)
    TextView mCancel;

    @BindView(R.id.cb)
    CheckBox mCheckBox;
    /**
     * Read only in initView, so it must be set before onActivityCreated runs; it defaults to
     * false, which hides the checkbox with GONE.
     */
    private boolean checkBoxVisible;

    private void initView() {
        mCheckBox.setVisibility(checkBoxVisible ? View.VISIBLE:View.GONE);
    }
    private void initData() {

    }
    private void setupListeners() {

        //确定
        ViewClickThrottle.setDefaultThrottledClick(mOk,this::onOkClicked);
        //取消
        ViewClickThrottle.setDefaultThrottledClick(mCancel,this::onCancelClicked);


        // Saves on every toggle, whether or not the user then confirms or cancels.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putValue("battery_opt_dialog",isChecked);
            }
        });
    }

    private void onOkClicked(View view) {
        dismiss();
        // Notifies only when a listener is set and always reports true; cancel only dismisses
        // and does not notify.
        if (confirmListener != null) {
            confirmListener.onConfirm(true);
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public static BatteryOptDialog newInstance() {
        return new BatteryOptDialog();
    }

    public BatteryOptDialog setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public BatteryOptDialog setCheckBoxVisible(boolean checkBoxVisible){
        this.checkBoxVisible = checkBoxVisible;
        return this;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
        initView();
        setupListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate, ahead of the dialog being created with it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_battery_opt, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView always assigns binding, so it is set here; unbinding nulls the three view
        // fields.
        binding.unbind();
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With cancelable off, back presses and outside taps do not dismiss the dialog.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width changes: a 1080 px wide display gives 864 px.
            params.width = (int) (dm.widthPixels * 0.8f);
            dialog.getWindow().setAttributes(params);

        }
        super.onResume();
    }
}
