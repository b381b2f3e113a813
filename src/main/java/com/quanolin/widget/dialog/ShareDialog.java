/*
 * Shows a full-width share sheet whose horizontal list of share items comes from
 * ShareItem.getShareItems() through a GameShareAdapter. Item clicks go from the adapter to the
 * ShareListener, and the cancel button reports onCancel and then dismisses the dialog. The
 * listener is kept in a field and handed to the adapter both in initViews and in setShareListener,
 * so it can be set before or after the dialog is first shown.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.utils.ShareItem;
import com.quanolin.webgames.GameShareAdapter;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener{
	private static final String TAG = ShareDialog.class.getSimpleName();
	private Context context;
	private RecyclerView recyclerView;
	private GameShareAdapter adapter;
	private TextView roomIdView;
	private List<ShareItem> shareModes;
	public interface ShareListener {
		void onCancel();
		void onShareSelected(int pos, int item);
	}
	private ShareListener listener;

	public ShareDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
	}

	private void initViews() {
		recyclerView = findViewById(R.id.rvShareMode);
		shareModes = ShareItem.getShareItems();
		adapter = new GameShareAdapter(context, shareModes);
		// A listener set before show() is handed on here.
		adapter.setOnItemClickListener(listener);
		recyclerView.setAdapter(adapter);
		// A horizontal, non-reversed layout places items from left to right in list order.
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		roomIdView = findViewById(R.id.tvRoomId);
		findViewById(R.id.dialog_cancle_bt).setOnClickListener(this);
		setDialogWidth();
	}

	private void setDialogWidth() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 设置窗口宽度为屏幕占比
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		dialogWindow.setAttributes(lp);
	}

	public void setShareListener(ShareListener listener) {
		this.listener = listener;
		// The adapter exists only after onCreate, which hands on a listener set before show(). A
		// null listener leaves the adapter's listener unchanged.
		if (adapter != null && listener != null) {
			adapter.setOnItemClickListener(listener);
		}
	}

	/**
	 * roomIdView is found only in onCreate, so a call made before then is ignored.
	 */
	public void setRoomId(String id) {
		if (roomIdView != null) {
			roomIdView.setText(id);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.dialog_cancle_bt) {
			if (listener != null) {
				listener.onCancel();
			}
			// The dialog is dismissed even when no listener is set; if one is set, onCancel runs
			// before the dismiss.
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		initViews();
		// A touch outside the sheet does not close it, so only the cancel button or code can close
		// it.
		this.setCanceledOnTouchOutside(false);
	}
}
