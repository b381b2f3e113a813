/*
 * Renders permission cards from CourseCardBean items through BaseQuickAdapter. An enabled card
 * gets the granted background and a status icon, and hides its open button. A disabled card gets a
 * white background and shows the open button, whose taps go through the adapter's child-click
 * mechanism.
 */
package com.quanolin.drkegel.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.bean.CourseCardBean;
import com.quanolin.utils.SpanUtils;

import java.util.List;

/**
 * Kegel权限adapter
 */
public class PermissionAdapter extends BaseQuickAdapter<CourseCardBean, BaseViewHolder> {
    public PermissionAdapter(List<CourseCardBean> data) {
        // Passes the item layout and initial data to BaseQuickAdapter, which inflates and binds
        // each row through `convert`.
        super(R.layout.kegel_layout_permission_item, data);
        // Registers the open button so taps on it reach the adapter's child-click listener rather
        // than the item click.
        addChildClickViewIds(R.id.tv_permission_open);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CourseCardBean cardBean) {
        baseViewHolder.setImageResource(R.id.iv_permission, cardBean.getIconRes());
        // The background is either a drawable shape (enabled) or a plain color resource
        // (disabled).
        baseViewHolder.setBackgroundResource(R.id.rootView, cardBean.isEnabled() ? R.drawable.kegel_shape_permission_granted : R.color.kegel_white);
        // The status icon and the open button are mutually exclusive: exactly one is shown for any
        // card.
        baseViewHolder.setGone(R.id.iv_permission_status, !cardBean.isEnabled());
        baseViewHolder.setGone(R.id.tv_permission_open, cardBean.isEnabled());
        TextView textView = baseViewHolder.getView(R.id.tv_permission_title);
        // Builds the title as two spans: the name at size 16, then the extra text at size 14, each
        // followed by a line break.
        SpanUtils.with(textView)
                .append(cardBean.getName()).setFontSize(16, true).appendLine()
                .append(cardBean.getExtra()).setFontSize(14, true).appendLine()
                .create();
        baseViewHolder.setText(R.id.tv_permission_desc, cardBean.getDescription());
    }
}
