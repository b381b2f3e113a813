/*
 * Binds a list of ShareItem entries to grid cells that show an icon and a localized name, with
 * each cell a fixed fraction of the screen wide. A tap goes through ViewClickThrottle to
 * onItemClick. onItemClick forwards the position and the item's type to the
 * ShareDialog.ShareListener set by setOnItemClickListener.
 */
package com.quanolin.webgames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ShareItem;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialog.ShareDialog;

import java.util.List;

/**
 * Shows share platforms as icon and name cells and reports taps through a
 * ShareDialog.ShareListener.
 */
public class GameShareAdapter extends RecyclerView.Adapter<GameShareAdapter.ViewHolder2> {
    private final List<ShareItem> platforms;
    private Context context;

    /**
     * Cell width in pixels is 0.8 of the screen width split over three columns; for example, a
     * 1080 px screen gives 288 px.
     */
    private final float itemWidth;
    private ShareDialog.ShareListener itemClickListener;

    public GameShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.platforms = items;
        this.itemWidth = 0.8f * ScreenUtils.getScreenWidth() / 3;
    }

    /**
     * Does nothing if no listener was set; the view argument is not used.
     */
    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onShareSelected(position, platforms.get(position).type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GameShareAdapter.ViewHolder2 holder, int position) {
        holder.iconView.setImageResource(platforms.get(position).icon);
        // name holds a string resource id, which is resolved here against the adapter's context.
        holder.nameView.setText(context.getResources().getString(platforms.get(position).name));
        // The click handler is attached again on every bind through ViewClickThrottle. It
        // captures the position at bind time.
        ViewClickThrottle.setDefaultThrottledClick(holder.itemView, view -> onItemClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.game_share_item, parent, false);
        return new ViewHolder2(itemView);
    }

    public void setOnItemClickListener(ShareDialog.ShareListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are created.
        return platforms == null ? 0 : platforms.size();
    }

    /**
     * view holder
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * icon
         */
        ImageView iconView;
        /**
         * name
         */
        TextView nameView;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.platform_icon);
            nameView = itemView.findViewById(R.id.platform_name);

            // The cast relies on the view having been inflated with parent, which gives it
            // RecyclerView layout params. The width is truncated, so 288.0 becomes 288.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            itemView.setLayoutParams(layoutParams);
        }

    }

}
