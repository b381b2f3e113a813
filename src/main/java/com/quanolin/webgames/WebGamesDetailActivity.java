/*
 * Shows one web game's detail page (icon, title, description and a single row of screenshots) and
 * starts the live session from its invite button. initData looks up GameInfo from the "game_index"
 * extra before initView fills the views, and initView needs that result. Invite clicks first
 * require a connected device, then network access, and only then open WebGamesActivity.
 */
package com.quanolin.webgames;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialog.CustomDialog;
import app.context.LocaleHelper;

public class WebGamesDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.icon)
    ImageView mIconImage;
    @BindView(R.id.name)
    TextView mNameTextView;
    @BindView(R.id.info)
    TextView mInfoTextView;
    @BindView(R.id.invite)
    TextView mTvInvite;
    @BindView(R.id.introduction)
    TextView mIntroduction;
    @BindView(R.id.screen_gridview)
    GridView mScreenShotGridView;
    private GameInfo gameInfo;

    /**
     * Puts the value under "game_index", the same extra key that WebGamesActivity reads.
     */
    public static void start(Context context, int gameId) {
        Intent intent = new Intent(context, WebGamesDetailActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("game_index", gameId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.web_game_details_layout;
    }

    @Override
    protected void initData() {
        int gameIndex = getIntent().getIntExtra("game_index", -1);

        GameInfoProvider manager = GameInfoProvider.getInstance(this);
        gameInfo = manager.getGameInfo(gameIndex);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(R.string.game_details);
        mIconImage.setImageResource(gameInfo.iconRes);
        mNameTextView.setText(gameInfo.title);
        mInfoTextView.setText(gameInfo.description);
        // Invite background is a rounded drawable in the skin's primary colour.
        mTvInvite.setBackground(DrawableUtils.createCornerDrawable(4, 0, 0, SkinHelper.getPrimaryColor()));

        // Transparent selector so that tapping a screenshot shows no highlight.
        mScreenShotGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mScreenShotGridView.setAdapter(new ScreenshotAdapter(getLayoutInflater(), gameInfo.screenshots));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // Sizes the grid as one row with one column per screenshot, each a third of the screen
        // wide, with a 20 dp gap. For example, width 1080 px and density 3 give columns of 360,
        // spacing 60, width 3 × 420 − 60 = 1200 for three shots, and height 1080 × 16 / 27 = 640.
        int columnWidth = screenWidth / 3;
        float spacing = density * 20.0F;
        int gridViewWidth = (int) (gameInfo.screenshots.length * (columnWidth + spacing) - spacing);
        int gridViewHeight = screenWidth * 16 / 27;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight);
        mScreenShotGridView.setLayoutParams(params);
        mScreenShotGridView.setColumnWidth(columnWidth);
        mScreenShotGridView.setHorizontalSpacing((int) spacing);
        mScreenShotGridView.setStretchMode(GridView.NO_STRETCH);
        mScreenShotGridView.setNumColumns(gameInfo.screenshots.length);

    }

    @Override
    protected void initListener() {
        // Back and invite clicks go through the throttle helper, so rapid repeated taps are
        // filtered before reaching the handlers.
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvInvite, this::onInviteClick);
    }

    @Override
    protected void initAfterView() {

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Click handler for the prompt's positive button: it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {

        dialog.dismiss();

    }

    /**
     * Checks in order: no connected device shows an explanatory dialog, no network shows a toast,
     * and otherwise the session opens with the game's id passed as the index extra.
     */
    private void onInviteClick(View v) {

        if (!DeviceController.getInstance().isConnected()) {
            CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(this);
            dialogBuilder.setTitle(getResources().getString(R.string.prompt));
            dialogBuilder.setMessage(getResources().getString(R.string.game_connect_device_tip));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.game_sure),  WebGamesDetailActivity::dismissDialog);
            dialogBuilder.create().show();

        } else if (!ScreenUtils.isNetworkAvailable(this)) {
            ToastUtils.postShowShortRes(R.string.mm_network_failed);
        } else {

            WebGamesActivity.start2(WebGamesDetailActivity.this, gameInfo.gameId);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Feeds screenshot drawable ids to the grid. A null array counts as zero items.
     */
    private class ScreenshotAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int[] screenshots;

        public ScreenshotAdapter(LayoutInflater inflater, int[] screenshot) {
            this.inflater = inflater;
            screenshots = screenshot;
        }

        @Override
        public int getCount() {
            return screenshots == null ? 0 : screenshots.length;
        }

        @Override
        public Object getItem(int position) {
            return screenshots[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through the holder tag. Each new row's button gets the same third-of-width
         * by 16/27 size as the grid cells, and every bind sets the image and a 1-based "picture N"
         * description.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScreenshotHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.web_game_screenshot_listitem, null);
                holder = new ScreenshotHolder();
                holder.screenButton = convertView.findViewById(R.id.screen_shot);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3,
                        screenWidth * 16 / 27);
                holder.screenButton.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ScreenshotHolder) convertView.getTag();
            }

            int resId = (int) getItem(position);
            holder.screenButton.setBackgroundResource(resId);
            holder.screenButton.setContentDescription(
                    String.format(LocaleHelper.getAppContext().
                            getString(R.string.description_pictureDesc), position + 1));

            holder.screenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }

    static class ScreenshotHolder {
        ImageButton screenButton;
    }
}
