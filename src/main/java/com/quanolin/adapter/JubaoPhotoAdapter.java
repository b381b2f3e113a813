/*
 * Shows the selected photos as square cells plus a trailing add cell, which exists only while the
 * list is below PictureSelectorHelper.maxSelectNum. Item count, view type and removal all compare
 * against that same limit. Binding loads either the add icon or a photo with Glide. When a
 * listener is present, a throttled click handler is attached that reports an add request or a
 * photo position. setData replaces the list by reference and refreshes everything.
 */
package com.quanolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.v.magicmotion.R;
import com.quanolin.pictureselecter.PictureSelectorHelper;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ScreenUtils;

import java.util.ArrayList;

public class JubaoPhotoAdapter extends RecyclerView.Adapter<JubaoPhotoAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LocalMedia> mediaList;
    private PhotoActionListener listener;
    /**
     * Codes used by getItemViewType and switched on in onBindViewHolder.
     */
    private final int addViewType = 1;
    private final int photoViewType = 2;

    /**
     * Square cell side in pixels: the screen width minus three 25 dp gaps, divided by three. For
     * example, 1080 px with 75 px gaps gives 285.
     */
    private final int itemSize;

    public JubaoPhotoAdapter(Context context) {
        super();
        this.context = context;
        mediaList = new ArrayList<>();
        itemSize = (ScreenUtils.getScreenWidth() - (int) SkinHelper.dpToPx(25) * 3) / 3;
    }

    private void onAddClick(View view) {
        // Only reached when a listener was present at bind time.
        listener.onAddClick();
    }

    private void onPhotoClick(ViewHolder holder, View view) {
        // Reads the current adapter position on each click, so the reported index stays correct
        // after removals.
        listener.onPhotoClick(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case addViewType: {
                // The add cell shows a fixed icon scaled to fit, with no animation.
                Glide.with(context).load(R.mipmap.picture_icon).centerInside().dontAnimate().into(holder.mImg);
                if (listener != null) {
                    com.quanolin.drkegel.utils.ViewClickThrottle.setDefaultThrottledClick(holder.itemView, this::onAddClick);
                }
                break;
            }
            case photoViewType: {
                // Photos fill indexes 0 to size - 1 ahead of any add cell, so position maps
                // straight into mediaList.
                Glide.with(context)
                        .load(mediaList.get(position).getAvailablePath())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.mImg);
                if (listener != null) {
                    com.quanolin.drkegel.utils.ViewClickThrottle.setDefaultThrottledClick(holder.itemView, view -> onPhotoClick(holder, view));
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photo_item, parent, false);
        return new ViewHolder(view);
    }

    public void removeItem(int position) {
        // Out-of-range positions at or past the end are ignored. At the limit the add cell comes
        // back at the end, so it is announced as inserted after the removal.
        if (mediaList != null && position < mediaList.size()) {
            // Checked before removing. For example, with maxSelectNum = 3 and 3 photos, removing
            // one leaves 2, and the add cell is announced at index 2.
            boolean atLimit = mediaList.size() >= PictureSelectorHelper.maxSelectNum;
            mediaList.remove(position);
            notifyItemRemoved(position);
            if (atLimit) {
                notifyItemInserted(mediaList.size());
            }
        }
    }

    public void setData(ArrayList<LocalMedia> list) {
        // No copy is made, and the adapter sees the caller's later edits to the list.
        mediaList = list;
        notifyDataSetChanged();
    }

    public ArrayList<LocalMedia> getData() {
        // The adapter's own list; changes made through it need a notify call.
        return mediaList;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the "add photo" item while below the limit
        return mediaList.size() >= PictureSelectorHelper.maxSelectNum ? mediaList.size() :
                mediaList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Once the limit is reached, no add cell is shown and every position is a photo.
        if (mediaList.size() >= PictureSelectorHelper.maxSelectNum) {
            return photoViewType;
        } else {
            // Below the limit, the add cell takes the slot after the last photo.
            if (position == getItemCount() - 1) {
                return addViewType;
            } else {
                return photoViewType;
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView mImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Relies on the RecyclerView LayoutParams that the row gets from inflating with the
            // parent.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            params.width = itemSize;
            params.height = itemSize;

            itemView.setLayoutParams(params);
        }
    }

    /**
     * Rows bound before this is called get no click handler until they are bound again.
     */
    public void setOnItemClickListener(PhotoActionListener l) {
        listener = l;
    }

    public interface PhotoActionListener {
        void onAddClick();

        void onPhotoClick(int position);
    }
}
