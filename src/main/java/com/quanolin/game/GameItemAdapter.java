/*
 * Shows a list of GameItem entries as square image tiles with names and forwards throttled clicks
 * to an optional listener. setData swaps the list and rebinds everything; each ViewHolder binds
 * its views through Butter Knife, then sizes the image from the screen width.
 */
package com.quanolin.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MultiThemeImageView;

import app.context.LocaleHelper;

import java.util.List;

public class GameItemAdapter extends RecyclerView.Adapter<GameItemAdapter.ViewHolder> {

    /**
     * 26.67% of screen width, truncated; a 1080 px wide screen gives 288 px square images.
     */
    private final int itemSize = (int) (ScreenUtils.getScreenWidth() * 0.2667);
    private List<GameItem> items;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Position and item are captured at bind time, and the click reports these values.
        final int position = i;
        final GameItem gameItem = items.get(position);

        holder.mGameBg.setImageArray(gameItem.getImagesRes());
        // The name string is resolved through the app context from LocaleHelper, not the view's
        // context.
        holder.mGameName.setText(
                LocaleHelper.getAppContext().getResources().getString(gameItem.getNameRes()));
        ViewClickThrottle.setDefaultThrottledClick(
                holder.itemView, view -> onItemClicked(position, gameItem, view));
    }

    private void onItemClicked(int position, GameItem item, View view) {
        // Clicks do nothing until a listener is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, item);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.adapter_game_item, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, reports zero items.
        return items == null ? 0 : items.size();
    }

    public void setData(List<GameItem> itemList) {
        // The list is kept by reference; later changes by the caller need another notify to show.
        this.items = itemList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gameBg)
        MultiThemeImageView mGameBg;

        @BindView(R.id.gameName)
        TextView mGameName;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast requires gameBg to sit in a LinearLayout in the item layout.
            LinearLayout.LayoutParams imageParams =
                    (LinearLayout.LayoutParams) mGameBg.getLayoutParams();
            imageParams.width = itemSize;
            imageParams.height = itemSize;
            mGameBg.setLayoutParams(imageParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GameItem item); // 回调方法
    }
}
