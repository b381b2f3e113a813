/*
 * Collects a short line of text in a dialog and passes it to an AddFeelListener. onCreate inflates
 * the layout and wires both buttons through initViews. show widens the window and opens the soft
 * keyboard after a delay. The overridden dismiss hides the keyboard before closing. The add button
 * trims the input and rejects empty text or text over 24 characters with a toast, leaving the
 * dialog open so the user can correct it.
 */
package com.quanolin.dream.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;

public class AddFeelDialog extends Dialog {

    private AddFeelListener listener;
    EditText feelInput;
    TextView addView;
    TextView cancelView;
    TextView tipsView;

    public AddFeelDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Clears the field so the next show starts empty; the listener is not told about a cancel.
     */
    private void onCancelClick(View v) {
        feelInput.setText("");
        dismiss();
    }

    private void onAddClick(View v) {
        String inputText = feelInput.getText().toString().trim();
        // Length is counted after trim, so "  ab  " passes as 2 characters, while 25 characters
        // fail and keep the dialog open.
        if (inputText.isEmpty() || inputText.length() > 24) {
            ToastUtils.postShowShortText(String.format(getContext().getString(R.string.velsarenInputFeelLimit), Integer.valueOf(24)));
            return;
        }
        // With no listener the text is kept in the field, but the dialog still closes below.
        if (listener != null) {
            listener.onFeelAdded(inputText);
            feelInput.setText(""); // 后续不再显示
        }
        dismiss();
    }

    private void showKeyboard() {
        ScreenUtils.showSoftInput(feelInput);
    }

    /**
     * Sets the window width to 82% of the screen width with the fraction truncated, e.g. 1080 px
     * becomes 885 (from 885.6).
     */
    private void adjustWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.82);
        window.setAttributes(lp);
    }

    /**
     * Only works after setContentView, because the views are looked up in the content; onCreate
     * keeps that order.
     */
    public void initViews() {
        feelInput = findViewById(R.id.editFeel);
        addView = findViewById(R.id.tvAdd);
        cancelView = findViewById(R.id.tvCancel);
        tipsView = findViewById(R.id.tvTips2);
        tipsView.setText(String.format(getContext().getString(R.string.velsarenInputFeelLimit), Integer.valueOf(24)));
        cancelView.setOnClickListener(this::onCancelClick);
        addView.setOnClickListener(this::onAddClick);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the input view is still attached, on both the add and cancel
        // paths.
        ScreenUtils.hideSoftInput(feelInput);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_velsaren_add_feel);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    public void setOnAddListener(AddFeelListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        adjustWidth();
        feelInput.postDelayed(this::showKeyboard, 500); // 延迟弹出软键盘
    }

    public interface AddFeelListener {
        void onFeelAdded(String feel);
    }
}
