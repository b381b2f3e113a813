/*
 * Shows a three-column grid of share platforms and, on a tap, shares the current game's title, its
 * icon, a fixed description and a link through VTShare. setShareContent must be called before any
 * tap, because the tap handler reads gameInfo and shareUrl. On success, a broadcast limited to
 * this app's package reports the result and the dialog closes.
 */
package com.quanolin.webgames;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.share.VTShare;
import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.utils.ShareItem;
import com.quanolin.utils.ToastUtils;

import java.util.List;

/**
 * 社交分享
 */
public class ShareDialog extends Dialog {
    private final Context context;
    private RecyclerView recyclerView;
    private GameShareAdapter adapter;
    private List<ShareItem> platforms;
    private GameInfo gameInfo;
    private String shareUrl;
    private int selectedPlatform;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    private void setupPlatforms() {
        platforms = ShareItem.getShareItems();
        recyclerView = findViewById(R.id.rvGame);
        // Three columns, matching the adapter's cell width of a third of 0.8 of the screen.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new GameShareAdapter(context, platforms);
        recyclerView.setAdapter(adapter);
        // The listener type is written with its full package because this class has the same
        // simple name, ShareDialog.
        adapter.setOnItemClickListener(new com.quanolin.widget.dialog.ShareDialog.ShareListener() {

            @Override
            public void onShareSelected(int position, int platform) {
                String titleText = gameInfo.title;
                String description = context.getString(R.string.game_share_info);
                VTImage image = new VTImage(gameInfo.iconRes);
                VTMedia media = new VTMedia(image);
                media.setTitle(titleText);
                media.setDescription(description);
                media.setTargetUrl(shareUrl);

                // Kept in a field so shareListener can check which platform finished.
                selectedPlatform = platform;
                VTShare.shareMedia(context, selectedPlatform, media, shareListener);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private VTShareListener shareListener = new VTShareListener() {
        @Override
        public void shareSuccess() {
            // The toast is shown only when the stored platform equals 7.
            if (selectedPlatform == 7) ToastUtils.postShowLongRes(R.string.im_copy_success);

            Intent intent = new Intent("com.quanolin.webgames.share");
            // Setting the package restricts delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("share_result", 0);//成功

            context.sendBroadcast(intent);
            dismiss();
        }

        @Override
        public void shareFailure(Exception e) {

        }

        @Override
        public void shareCancel() {

        }

        @Override
        public void onWarning(int type) {

        }
    };



    /**
     * 设置分享标题和内容
     *
     * @param gameId 游戏ID
     * @param shareUrl   点击分享后的跳转地址
     */
    public void setShareContent(int gameId, String shareUrl) {
        this.shareUrl = shareUrl;
        gameInfo = GameInfoProvider.getInstance(context).getGameInfo(gameId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupPlatforms runs, because its findViewById would
        // otherwise return null.
        setContentView(R.layout.game_share);

        setupPlatforms();

    }
}
