/*
 * Shows a full-width waiting dialog with the current account's avatar, a room id and a cancel
 * button, and a touch outside does not close it. onCreate sets the layout, looks up the views and
 * only then loads the avatar into avatarView. The cancel button only notifies a
 * ConnectingCancelListener, so the listener must dismiss the dialog. When the window detaches,
 * cancelAnimators is called on hhhView.
 */
package com.quanolin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.magicmotion.R;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.UserPreferences;
import com.quanolin.widget.view.HHHView;

public class ConnectingDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = ConnectingDialog.class.getSimpleName();
	private Context context;
	private TextView roomIdView;
	private TextView cancelView;
	private ImageView avatarView;
	private HHHView hhhView;
	public interface ConnectingCancelListener {
		void onCancel();
	}

	private ConnectingCancelListener cancelListener;

	public ConnectingDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
	}

	private void loadAvatar() {
		// A null or empty URL skips loading and leaves avatarView as the layout defines it.
		String avatarUrl = AccountManager.getInstance().getCurrentAccount().getAvatarUrl();
		if (!TextUtils.isEmpty(avatarUrl)) {
			UserPreferences.loadAvatar(context, avatarUrl, avatarView);
		}
	}

	private void initViews() {
		roomIdView = findViewById(R.id.tvRoomId);
		cancelView = findViewById(R.id.dialog_cancel);
		avatarView = findViewById(R.id.ivAccountHead);
		hhhView = findViewById(R.id.hhhView);
		cancelView.setOnClickListener(this);
		setDialogWidth();
	}

	private void setDialogWidth() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 设置窗口宽度为屏幕占比
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// Uses the full screen width in pixels; for example, a 1080-pixel-wide display gives a
		// 1080-pixel-wide window.
		lp.width = d.widthPixels;
		dialogWindow.setAttributes(lp);
	}

	public void setCancelListener(ConnectingCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * roomIdView is found only in onCreate, so a call made before the dialog is first shown is
	 * ignored, not stored.
	 */
	public void setRoomId(String id) {
		if (roomIdView != null) {
			roomIdView.setText(id);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.dialog_cancel) {
			if (cancelListener != null) {
				// With no listener set, tapping cancel does nothing at all.
				cancelListener.onCancel();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_connecting);
		this.setCanceledOnTouchOutside(false);
		initViews();
		loadAvatar();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (hhhView != null) {
			hhhView.cancelAnimators();
		}
	}
}
