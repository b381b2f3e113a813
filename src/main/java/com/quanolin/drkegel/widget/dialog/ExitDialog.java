/*
 * Shows a plain two-button dialog whose message and button texts are given as string resource ids
 * through chaining setters. The setters must be called before the dialog is first shown, because
 * onCreate reads the ids only once, in setupViews. Each button calls the listener, if one is set,
 * and then dismisses.
 */
package com.quanolin.drkegel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quanolin.drkegel.R;

import app.binding.DialogCustomBinding;

/**
 * Dialog 退出
 *
 */

public class ExitDialog extends Dialog {
    private static final String TAG = "ExitDialog";
    private DialogCustomBinding binding;
    private ExitDialogListener listener;
    private int titleResId;
    /**
     * -1 marks an unset id, in which case the button keeps the text from the layout.
     */
    private int positiveTextResId = -1;
    private int negativeTextResId = -1;
    private Context context;


    public ExitDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public ExitDialog setTitleRes(int resId) {
        this.titleResId = resId;
        return this;
    }

    public ExitDialog setNegativeTextRes(int resId) {
        this.negativeTextResId = resId;
        return this;
    }

    public ExitDialog setListener(ExitDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ExitDialog setPositiveTextRes(int resId) {
        this.positiveTextResId = resId;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCustomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
        setCanceledOnTouchOutside(false);
    }

    private void setupViews() {
        // The title id is used without any check, so setTitleRes has to be called before the
        // dialog is shown.
        binding.message.setText(titleResId);
        if (positiveTextResId != -1) {
            binding.okTv.setText(positiveTextResId);
        }
        if (negativeTextResId != -1) {
            binding.cancelTv.setText(negativeTextResId);
        }

        // cancelTv is wired to onPositiveClicked, which calls onConfirm, and okTv is wired to
        // onNegativeClicked, which calls onCancel.
        binding.cancelTv.setOnClickListener(this::onPositiveClicked);
        binding.okTv.setOnClickListener(this::onNegativeClicked);

        adjustWidth();
    }

    private void onPositiveClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void onNegativeClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void adjustWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen width in pixels; for example, 1080 gives 864.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        window.setAttributes(params);
    }

    public interface ExitDialogListener {
        void onConfirm();
        void onCancel();
    }
}
