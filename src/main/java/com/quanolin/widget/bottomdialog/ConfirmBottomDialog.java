/*
 * Two-button confirmation sheet on the dialog_delete_user layout. Each button first notifies
 * OnDialogActionListener (onCancel or onConfirm) and then dismisses. Outside taps and swiping are
 * disabled, so one of the buttons must be used to close it.
 */
package com.quanolin.widget.bottomdialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;

public class ConfirmBottomDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    private OnDialogActionListener listener;

    public ConfirmBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Both branches notify before calling dismiss, so the listener runs while the dialog is
        // still showing.
        switch (v.getId()) {
            case R.id.tvDialogNegative:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tvDialogPositive:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setOnSelectClickListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        // Listeners are attached by id on the inflated view, so this class needs no ButterKnife
        // fields.
        view.findViewById(R.id.tvDialogNegative).setOnClickListener(this);
        view.findViewById(R.id.tvDialogPositive).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_user;
    }

    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }
}
