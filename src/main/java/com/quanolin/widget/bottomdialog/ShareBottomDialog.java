/*
 * Share sheet that lists share targets in a four-column grid. Tapping a target calls shareTo with
 * its type, which passes the current VTMedia and VTShareListener to VTShare and closes the sheet.
 * initView installs a default item list from ShareItem.getShareItems along with a click listener.
 * setItems swaps in a new adapter for another list and reuses that listener. setMedia must be
 * called before a target is tapped, because both share paths read media.
 */
package com.quanolin.widget.bottomdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.share.VTShare;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.utils.ShareItem;

import java.util.List;

public class ShareBottomDialog extends BaseBottomSheetDialog {

    /**
     * Passed to VTShare as it is, and stays null if never set.
     */
    private VTShareListener shareListener;
    private RecyclerView recyclerView;
    private List<ShareItem> items;
    private VTMedia media;

    public ShareBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Type 6 goes to shareText and every other type goes to shareMedia with the full media object.
     * For type 6 the text is the title, description and target URL joined with no separator, so
     * "A", "B" and "C" become "ABC".
     */
    public void shareTo(int type){
        if(type != 6){
            VTShare.shareMedia(getContext(),type
                    , media
                    , shareListener);
        }else{
            // 类型 6 以纯文本方式分享
            VTShare.shareText(getContext(), 6,
                    media.getTitle()+media.getDescription()+media.getTargetUrl(),
                    shareListener);
        }
        // Closes the sheet as soon as the VTShare call returns.
        this.dismiss();
    }

    public void setShareListener(VTShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setMedia(VTMedia media) {
        this.media = media;
    }

    /**
     * Relies on initView having already installed an adapter, and copies its listener so clicks
     * keep reaching shareTo. Each call copies from the previous adapter, so the listener survives
     * repeated replacement.
     */
    public void setItems(List<ShareItem> items) {
        this.items = items;
        ShareAdapter adapter = new ShareAdapter(items);
        adapter.setOnItemClickListener(((ShareAdapter) recyclerView.getAdapter()).itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(),4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list. A later setItems replaces the field and installs a new
        // adapter with the supplied list.
        items = ShareItem.getShareItems();
        ShareAdapter adapter = new ShareAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShareAdapter.OnShareItemClickListener() {
            @Override
            public void onItemClick(int type) {
               shareTo(type);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bottom_share;
    }

    /**
     * Adapter over ShareItem. The outer dialog reads its click-listener field directly when it
     * builds a replacement adapter.
     */
    static class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        private final List<ShareItem> items;
        private OnShareItemClickListener itemClickListener;

        public ShareAdapter(List<ShareItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of throwing.
            return null == items ? 0 : items.size();
        }

        public void setOnItemClickListener(OnShareItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public interface OnShareItemClickListener {
            void onItemClick(int type);
        }

        @Override
        public void onBindViewHolder(final ShareViewHolder holder, int position) {
            final ShareItem item = items.get(position);
            holder.icon.setImageResource(item.icon);
            holder.name.setText(item.name);
            // The field is read at click time, so a listener set after binding still receives
            // clicks. With no listener set, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item.type);
                    }
                }
            });
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so RecyclerView adds the item view itself while the parent's
            // layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vt_socialize_shareboard_item, parent, false);
            return new ShareViewHolder(view);
        }

        public class ShareViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            public ShareViewHolder(View itemView) {
                super(itemView);
                // The views are looked up once per holder and reused on every bind.
                icon = itemView.findViewById(R.id.vt_social_image);
                name = itemView.findViewById(R.id.vt_social_name);
            }
        }
    }
}
