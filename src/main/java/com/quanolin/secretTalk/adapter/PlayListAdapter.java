/*
 * Shows PlayListItem rows through BaseQuickAdapter, highlighting the row whose position equals
 * selectedIndex. A selected row gets a background from SkinHelper.applyAlpha with its item color
 * and 0.1, text in the item color and a visible status icon; other rows get background 0, white
 * text and a hidden icon.
 */
package com.quanolin.secretTalk.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.v.magicmotion.R;
import com.quanolin.secretTalk.PlayListItem;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ScreenUtils;

/**
 * @Description: 歌单列表的 适配器
 */

public class PlayListAdapter extends BaseQuickAdapter<PlayListItem, BaseViewHolder> {


    public PlayListAdapter() {
        super(R.layout.adapter_play_list_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PlayListItem playListItem) {

        // getItemPosition looks the item up in the adapter's data so its position can be compared
        // with selectedIndex.
        boolean isSelected = selectedIndex == getItemPosition(playListItem);
        // 设置背景颜色
        holder.setBackgroundColor(R.id.content_layout, isSelected ? SkinHelper.applyAlpha(playListItem.getColor(), 0.1f) : 0);

        // 设置文字颜色
        TextView tvName = holder.getView(R.id.tv_item_name);
        ImageView ivIcon = holder.getView(R.id.iv_play_status);
        
        tvName.setTextColor(isSelected ? playListItem.getColor() : Color.WHITE);
        ivIcon.setColorFilter(playListItem.getColor());
        // 设置图标状态
        holder.setGone(R.id.iv_play_status, !isSelected); // 播放状态只在选中时显示
        
        holder.setText(R.id.tv_item_name, playListItem.getName());
        // A duration of -1 hides the duration view; its text is still set.
        holder.setGone(R.id.tv_item_duration, playListItem.getDuration() == -1);
        holder.setText(R.id.tv_item_duration, ScreenUtils.formatTime(playListItem.getDuration()));

    }

    /**
     * Defaults to 0, so the first row shows as selected until set.
     */
    private int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so both the old and the new selected row redraw.
        notifyDataSetChanged();
    }
}
