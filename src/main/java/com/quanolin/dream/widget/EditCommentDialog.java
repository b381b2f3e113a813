/*
 * A dialog for editing the comment of a saved dream, docked full-width at the bottom of the
 * screen. Text passed to setComment is kept in pendingComment. It is written into the input at
 * once if the views exist, or otherwise during onCreate. Send passes non-empty trimmed text to the
 * CommentListener and closes the dialog. Every dismiss also reports the current trimmed text, so a
 * send triggers onSendClicked and then onDismissWithText.
 */
package com.quanolin.dream.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;

/**
 * 梦境-已保存梦境-编辑评论
 */
public class EditCommentDialog extends Dialog implements View.OnClickListener {

    // === UI组件 ===
    private EditText commentInput;
    private ImageView sendButton;
    private CommentListener listener;

    /**
     * Holds the text that may arrive before onCreate creates the input.
     */
    private String pendingComment; // 保存待设置的评论内容


    public EditCommentDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_comment_layout);
        // restoreComment writes into commentInput, so initViews must run before it.
        initViews();
        restoreComment();
        setupWindow();
        // A tap outside also closes through dismiss(), so the typed text is still reported to the
        // listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        commentInput = findViewById(com.vt.magicmotion.R.id.mEtComment);
        sendButton = findViewById(com.vt.magicmotion.R.id.mIvSend);
        sendButton.setOnClickListener(this);
        // The keyboard is requested 500 ms after the views are set up, which here happens during
        // onCreate.
        commentInput.postDelayed(this::showKeyboard,500);

    }

    private void showKeyboard() {
        ScreenUtils.showSoftInput(commentInput);
    }

    @Override
    public void dismiss() {
        ScreenUtils.hideSoftInput(commentInput);
        // This runs for every way of closing, including after a successful send, and passes the
        // trimmed text even when it is empty.
        if (listener != null) {
            String comment = commentInput.getText().toString().trim();
            listener.onDismissWithText(comment);
        }
        super.dismiss();
    }

    /**
     * 恢复之前保存的评论内容
     */
    private void restoreComment() {
        if (!TextUtils.isEmpty(pendingComment)) {
            commentInput.setText(pendingComment);
            // 将光标移动到文本末尾
            commentInput.setSelection(pendingComment.length());
        }
    }

    /**
     * 接收评论内容参数
     */
    public void setComment(String comment) {
        this.pendingComment = comment;
        // commentInput is assigned in onCreate, which restores a comment set before it.
        if (commentInput != null) {
            restoreComment();
        }
    }

    /**
     * 配置窗口参数
     */
    public void setupWindow() {
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, match-parent width and wrap-content height dock the dialog to the bottom
        // edge across the full screen width.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.vt.magicmotion.R.id.mIvSend) {
            // Without a listener, the send button does nothing, not even the empty-text toast.
            if (listener != null) {
                String s = commentInput.getText().toString().trim();
                // Whitespace-only text trims to empty, so it shows the error toast and the dialog
                // stays open.
                if (!TextUtils.isEmpty(s)) {
                    listener.onSendClicked(s);
                    dismiss();
                } else {
                    ToastUtils.postShowShortRes(R.string.dreamCommentErrorNull);
                }

            }
        }
    }


    public void setOnClickListener(CommentListener listener) {
        this.listener = listener;
    }

    public interface CommentListener {

        void onSendClicked(String s);

        void onDismissWithText(String text);
    }
}
