/*
 * A comment dialog with send and cancel buttons. show() sizes the window to part of the screen
 * width and opens the keyboard after a delay. Send checks the trimmed text and passes it to a
 * CommentSendListener. Both buttons close the dialog through dismiss(), which hides the keyboard
 * first. The views exist only after onCreate, which Dialog runs during the first show().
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

/**
 * 梦境-评论输入弹框
 * 提供评论编辑、发送和取消功能
 **/
public class CommentInputDialog extends Dialog {

    // === UI组件 ===
    EditText commentInput;
    TextView sendButton;
    TextView cancelButton;

    /**
     * Receives the accepted text; when null, sending still closes the dialog but the typed text
     * stays in the input.
     */
    private CommentSendListener listener;

    public CommentInputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        commentInput = findViewById(R.id.editComment);
        sendButton = findViewById(R.id.tvAdd);
        cancelButton = findViewById(R.id.tvCancel);

        cancelButton.setOnClickListener(this::onCancelClicked);
        sendButton.setOnClickListener(this::onSendClicked);
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClicked(View v) {
        // Clearing here means the dialog starts empty when it is shown again after a cancel.
        commentInput.setText("");
        dismiss();
    }

    /**
     * 发送按钮点击事件
     */
    private void onSendClicked(View v) {
        // Trimming first makes whitespace-only input count as empty, so "   " is rejected by the
        // check below.
        String input = commentInput.getText().toString().trim();

        // 文字输入限制
        if (input.length() > 100 || input.isEmpty()) {
            // The limit counts trimmed characters: 100 passes, while 101 shows this toast and
            // leaves the dialog open with the text intact.
            ToastUtils.postShowShortText(String.format(getContext().getString(R.string.velsarenInputFeelLimit), 100));
            return;
        }

        if (listener != null) {
            listener.onCommentSent(input);
            // Text is cleared only after a listener has taken it.
            commentInput.setText("");
        }
        dismiss();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
       ScreenUtils.showSoftInput(commentInput);
    }

    /**
     * 更新弹窗宽度
     */
    private void updateDialogWidth() {
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        float screenWidth = ScreenUtils.getScreenWidth();
        // Width is 82% of the screen width and the cast truncates, e.g. 1080 px gives 885.6 and so
        // 885.
        params.width = (int) (screenWidth * 0.82);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss() while the input is still attached; cancel
        // and send both close through here.
        ScreenUtils.hideSoftInput(commentInput);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_velsaren_send_comment);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置评论发送监听器
     */
    public void setOnSendCommentListener(CommentSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which assigns
        // commentInput and sets the content that the next two lines rely on.
        super.show();
        updateDialogWidth();
        // The keyboard request is posted on the input view and runs 500 ms after the dialog is
        // shown.
        commentInput.postDelayed(this::showKeyboard, 500);
    }

    /**
     * 评论发送监听器接口
     */
    public interface CommentSendListener {
        /**
         * 评论发送成功回调
         * @param commentContent 评论内容
         */
        void onCommentSent(String commentContent);
    }
}
