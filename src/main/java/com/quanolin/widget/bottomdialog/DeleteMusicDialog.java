/*
 * Same two-button flow as ConfirmBottomDialog on the same layout, but the message text is replaced
 * with the music-deletion tip. Outside taps and swiping still close this sheet, and that path
 * calls neither listener method. onCancel fires only from the negative button.
 */
package com.quanolin.widget.bottomdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;

public class DeleteMusicDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    private OnDeleteActionListener listener;
    /**
     * Filled in by DeleteMusicDialog_ViewBinding while the base constructor runs.
     */
    @BindView(R.id.tvDialogMessage)
    TextView mTvDialogMessage;

    public DeleteMusicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDialogNegative:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tvDialogPositive:
                // The listener is notified before dismiss, the reverse of the alarm dialog's
                // order.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setOnSelectClickListener(OnDeleteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tvDialogNegative).setOnClickListener(this);
        view.findViewById(R.id.tvDialogPositive).setOnClickListener(this);
        // Replaces whatever message the shared layout declares. This works because binding ran
        // just before initView.
        mTvDialogMessage.setText(R.string.music_delete_tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_user;
    }

    public interface OnDeleteActionListener {
        void onConfirm();

        void onCancel();
    }
}
