/*
 * Shows another user's profile from a nickname and an avatar address passed in the launching
 * intent, and offers a report flow in a bottom sheet. start packs both values into intent extras,
 * and initData reads them back; an empty or missing value leaves that view as the layout defines
 * it. Tapping the more icon reuses one BottomSheetDialog but gives it a newly inflated report view
 * each time. In that view the report button reveals the reason rows and a cancel button. Tapping a
 * reason dismisses the sheet and opens MMReportActivity with that reason's text.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.v.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.UserPreferences;

public class OtherProfileActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initData; the two must stay in step or the profile shows
     * nothing.
     */
    private static final String EXTRA_PARAM1 = "param1";
    private static final String EXTRA_PARAM2 = "param2";
    private static String TAG = OtherProfileActivity.class.getName();

    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;              // 返回按钮
    @BindView(butterknife.R.id.title)
    TextView mTitle;              // 标题

    @BindView(R.id.nick_value)
    TextView nickValue;              // 昵称

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.avatar_image)
    ImageFilterView mAvatarImg; // 头像

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile2;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title is left blank, the back icon uses its white variant, and the right icon
        // becomes the visible more button that opens the report sheet.
        mTitle.setText("");
        mBack.setImageResource(R.mipmap.back_icon_white);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.mipmap.more);
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    protected void initData() {
        String nickName = getIntent().getStringExtra(EXTRA_PARAM1); //昵称
        String avatar = getIntent().getStringExtra(EXTRA_PARAM2); //头像地址

        if (!TextUtils.isEmpty(avatar)) {
            UserPreferences.loadAvatar(this, avatar, mAvatarImg);
        }
        if (!TextUtils.isEmpty(nickName)) {
            nickValue.setText(nickName);
        }

    }

    @Override
    protected void initListener() {
        // Both buttons go through ViewClickThrottle, so quick repeated taps do not stack back
        // presses or sheet openings.
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mRightImg, this::onMoreClick);
    }

    public static void start(Context context, String nick, String avatar) {
        Intent intent = new Intent(context, OtherProfileActivity.class);
        intent.putExtra(EXTRA_PARAM1, nick);
        intent.putExtra(EXTRA_PARAM2, avatar);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Created on the first more tap and kept afterwards, so onReportItemClick and
     * onCancelReportClick can dismiss whichever sheet is showing.
     */
    private BottomSheetDialog dialog;

    private void onMoreClick(View view) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            dialog.setCanceledOnTouchOutside(true);
        }
        // The content is re-inflated on every opening, so visibility changes made by
        // showReportConfirm during an earlier opening do not carry over.
        dialog.setContentView(createReportView());
        dialog.show();
    }

    /**
     * String ids in row order; a row's index maps back here. For example, tapping the third row
     * passes position 2 and reports the text of report_type3.
     */
    private int[] reportTypes = new int[]{R.string.report_type1, R.string.report_type2, R.string.report_type3, R.string.report_type4, R.string.report_type5, R.string.report_type6};

    private View createReportView() {
        // The decor view is passed only so layout params resolve; attachToRoot is false, so the
        // dialog receives a detached view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_report, (ViewGroup) getWindow().getDecorView(), false);
        setReportView(view);
        return view;
    }

    public void setReportView(View view) {
        TextView report = (TextView) view.findViewById(R.id.tv_report);
        TextView report_cancel = (TextView) view.findViewById(R.id.tv_report_cancel);
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        // Clears the container before adding one row per reason, so exactly six rows are present.
        ll_report.removeAllViews();
        for (int i = 0; i < reportTypes.length; i++) {
            View childView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_report_item, null);
            TextView tv_report_item = (TextView) childView.findViewById(R.id.tv_report_item);
            tv_report_item.setText(reportTypes[i]);
            ll_report.addView(childView);
            // Copies the loop index into a final local so each row's lambda keeps its own
            // position.
            final int finalI = i;
            childView.setOnClickListener(v -> onReportItemClick(finalI, v));
        }
        // The report button hides itself and shows the reason list and the cancel button.
        report.setOnClickListener(v -> showReportConfirm(report, ll_report, report_cancel, v));
        report_cancel.setOnClickListener(v -> onCancelReportClick(v));
    }

    private void onReportItemClick(int position, View view) {
        dialog.dismiss();
        // Passes the localized reason text, not the resource id.
        MMReportActivity.launch(this, getString(reportTypes[position]));
    }

    private static void showReportConfirm(TextView report, LinearLayout ll_report, TextView report_cancel, View v) {
        report.setVisibility(View.GONE);
        ll_report.setVisibility(View.VISIBLE);
        report_cancel.setVisibility(View.VISIBLE);
    }

    private void onCancelReportClick(View view) {
        dialog.dismiss();
    }
}
