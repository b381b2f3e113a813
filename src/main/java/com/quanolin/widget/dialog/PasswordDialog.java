/*
 * Asks for a password in a full-width dialog and hands the typed text to a PasswordListener when
 * the enter button is tapped. initViews, called from onCreate, posts a request to show the soft
 * keyboard for the input 200 ms after setup. dismiss() hides the keyboard before closing the
 * window.
 */
package com.quanolin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.PasswordInputView;

public class PasswordDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = PasswordDialog.class.getSimpleName();
	private Context context;

	private PasswordInputView passwordInput;
	private TextView enterButton;
	private PasswordListener listener;
	public interface PasswordListener {
		void onPasswordEntered(String password);
	}

	public PasswordDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
	}

	private void initViews() {
		passwordInput = findViewById(R.id.passwordInputView);
		enterButton = findViewById(R.id.dialog_enter_bt);
		enterButton.setOnClickListener(this);
		setDialogWidth();
		// Posting to the input view's queue with a 200 ms delay moves the keyboard request out of
		// the current onCreate pass.
		passwordInput.postDelayed(() -> showKeyboard(), 200);
	}

	/**
	 * 显示键盘
	 */
	private void showKeyboard() {
		ScreenUtils.showSoftInput(passwordInput);
	}

	private void setDialogWidth() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 设置窗口宽度为屏幕占比
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		dialogWindow.setAttributes(lp);
	}

	public void setOnPasswordListener(PasswordListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden first, while the input view is still attached to the window that
		// is about to close.
		ScreenUtils.hideSoftInput(passwordInput);
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.dialog_enter_bt) {
			if (listener != null) {
				// The text may be empty. The dialog stays open after the callback, so the listener
				// decides whether to dismiss it.
				listener.onPasswordEntered(passwordInput.getText().toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaolog_enter_secret_talk);
		initViews();
		this.setCanceledOnTouchOutside(true);
	}
}
