/*
 * Shows a confirmation dialog that displays the nick held by the Friend singleton and reports a
 * tap on its yes button to an AlarmOpenListener. onCreate sets the layout and then calls
 * initViews, which sizes the window, wires both buttons and fills in the nick; both buttons close
 * the dialog.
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
import com.quanolin.bean.Friend;

public class AlarmCardOpenDialog extends Dialog {
	private static final String TAG = AlarmCardOpenDialog.class.getSimpleName();
	private Context context;

	private TextView nickView;
	private AlarmOpenListener listener;
	public interface AlarmOpenListener {
		void onConfirm();
	}

	public AlarmCardOpenDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
	}

	private void initViews() {
		setDialogWidth();

		findViewById(R.id.alarm_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		findViewById(R.id.alarm_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnAlarmOpenListener must have been called before the yes button is tapped,
				// because onConfirm is called directly; the dialog closes only after the callback
				// returns.
				listener.onConfirm();
				dismiss();
			}
		});
		nickView = findViewById(R.id.nick);
		nickView.setText(Friend.getInstance().getNick());
	}

	private void setDialogWidth() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 设置窗口宽度为屏幕占比
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// For example, a 1080-pixel-wide display gives 864 pixels, and the int cast drops any
		// fraction.
		lp.width = (int)(d.widthPixels * 0.8); // 宽度为屏幕的80%
		dialogWindow.setAttributes(lp);
	}

	public void setOnAlarmOpenListener(AlarmOpenListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_im_alarm_open);
		initViews();
		this.setCanceledOnTouchOutside(true);
	}
}
