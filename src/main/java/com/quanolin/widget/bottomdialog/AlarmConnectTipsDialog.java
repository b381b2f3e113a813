/*
 * Bottom sheet that asks the user to confirm, with a negative and a positive button. Both buttons
 * close the sheet, and only the positive one reports back, through OnConfirmListener.
 */
package com.quanolin.widget.bottomdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class AlarmConnectTipsDialog extends BaseBottomSheetDialog {

    @BindView(R.id.tvDialogNegative)
    TextView mTvDialogNegative;
    @BindView(R.id.tvDialogPositive)
    TextView mTvDialogPositive;
    /**
     * Optional. When it is null, the positive button still dismisses but calls nothing.
     */
    private OnConfirmListener listener;

    public AlarmConnectTipsDialog(@NonNull Context context) {
        super(context);
    }

    private void onNegativeClick(View v){
        dismiss();
    }

    /**
     * Dismisses first and then notifies, so the listener runs while the sheet is already closing.
     */
    private void onPositiveClick(View v){
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setOnItemClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        // ButterKnife binds these fields in the base constructor just before initView, so they are
        // non-null here.
        ViewClickThrottle.setDefaultThrottledClick(mTvDialogNegative, (v)->onNegativeClick(v));
        ViewClickThrottle.setDefaultThrottledClick(mTvDialogPositive, (v)->onPositiveClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alarm_connect_tips;
    }
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Returning false also stops the sheet from being swiped away, because the base passes this
     * same value to setHideable.
     */
    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }
}
