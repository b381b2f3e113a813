/*
 * Shows each surround pattern as a square image cell, sized to 12 percent of the screen width and
 * marked selected from its item. Taps on the image go to the owner's item child click listener.
 */
package com.quanolin.surround;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class SurroundAdapter extends BaseQuickAdapter<SurroundItem, BaseViewHolder> {
    private final int itemSize;

    public SurroundAdapter() {
        super(R.layout.adapter_surround_item);
        // The cast truncates: on a 1080 px wide screen, 1080 * 0.12 = 129.6, so each cell is 129
        // px.
        itemSize = (int) (ScreenUtils.getScreenWidth()*0.12);
        addChildClickViewIds(R.id.iv_surround);
    }

    @Override protected void convert(@NotNull BaseViewHolder helper, SurroundItem item) {
        ImageView iv = helper.getView(R.id.iv_surround);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        iv.setImageResource(item.getImageResId());
        iv.setSelected(item.isSelected());
    }
}
