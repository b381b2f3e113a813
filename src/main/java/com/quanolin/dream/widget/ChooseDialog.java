/*
 * Shows a two-button choice dialog with an optional title and button texts. The chainable setters
 * only store strings; initViews copies them into the views when onCreate runs, so they must be set
 * before the dialog is first created. Null or empty strings leave the layout's own text. Each
 * button calls the matching ChooseListener method, if one is set, and then dismisses; touches
 * outside do not close the dialog.
 */
package com.quanolin.dream.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class ChooseDialog extends Dialog {

    private ChooseListener listener;


    private TextView saveView;
    private TextView abandonView;
    private TextView titleView;
    // 文本
    private String saveText;
    private String abandonText;
    private String titleText;


    public ChooseDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing.
     */
    private void onSaveClick(View v) {
        if (listener != null) {
            listener.onSave();
        }
        dismiss();
    }

    private void onAbandonClick(View v) {
        if (listener != null) {
            listener.onAbandon();
        }
        dismiss();
    }

    private void adjustWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.82);
        window.setAttributes(lp);
    }

    /**
     * Views are looked up in the content set by onCreate, so this must run after setContentView.
     */
    public void initViews() {
        titleView = findViewById(R.id.tvTitle);
        saveView = findViewById(R.id.tv_save);
        abandonView = findViewById(R.id.tv_abandon);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(saveText)) {
            saveView.setText(saveText);
        }
        if (!TextUtils.isEmpty(abandonText)) {
            abandonView.setText(abandonText);
        }
        // Both buttons are registered through ViewClickThrottle's default throttled click rather
        // than a plain click listener.
        ViewClickThrottle.setDefaultThrottledClick(saveView, this::onSaveClick);
        ViewClickThrottle.setDefaultThrottledClick(abandonView, this::onAbandonClick);
    }

    /**
     * Stored only; the view picks the text up in initViews, so a call after the first show has no
     * visible effect.
     */
    public ChooseDialog setAbandonText(String abandonText) {
        this.abandonText = abandonText;
        return this;
    }

    public ChooseDialog setSaveText(String saveText) {
        this.saveText = saveText;
        return this;
    }

    public ChooseDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dream_set_change);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void setOnChooseClickListener(ChooseListener listener) {
        this.listener = listener;
    }

    /**
     * The width is applied after super.show(), e.g. on a 720 px screen the window becomes 590 px
     * (590.4 truncated).
     */
    @Override
    public void show() {
        super.show();
        adjustWidth();
    }

    public interface ChooseListener {
        void onSave();

        void onAbandon();
    }
}
