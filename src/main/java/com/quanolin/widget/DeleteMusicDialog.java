/*
 * Confirmation dialog whose layout comes from getLayoutId and whose message view is bound by
 * DeleteMusicDialog_ViewBinding. bindViews wires both buttons to onClick and sets the delete-music
 * message; each button reports to the optional ConfirmListener, then dismisses the dialog.
 */
package com.quanolin.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;

public class DeleteMusicDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Must be bound before bindViews runs, since bindViews dereferences it.
     */
    @BindView(R.id.tvDialogMessage)
    TextView mTvDialogMessage;

    public DeleteMusicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_user;
    }

    @Override
    public void bindViews(View mRootView) {
        mRootView.findViewById(R.id.tvDialogNegative).setOnClickListener(this);
        mRootView.findViewById(R.id.tvDialogPositive).setOnClickListener(this);
        mTvDialogMessage.setText(R.string.music_delete_tip);
    }


    private ConfirmListener listener;

    @Override
    public void onClick(View v) {
        // The listener hears of the click before dismiss(); with no listener the dialog just
        // closes, and other ids are ignored.
        switch (v.getId()) {
            case R.id.tvDialogNegative:
                if (listener != null)
                    listener.onCancel();
                dismiss();
                break;
            case R.id.tvDialogPositive:
                if (listener != null)
                    listener.onConfirm();
                dismiss();
                break;
            default:
        }
    }


    public void setOnSelectClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onCancel();

        void onConfirm();
    }
}
