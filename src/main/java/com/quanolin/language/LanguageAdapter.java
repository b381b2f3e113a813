/*
 * Fills each layout_language_item row from a LanguageItem: tv_language_name gets the item's
 * getName() text, and iv_language_select is visible only for selected items.
 */
package com.quanolin.language;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.v.magicmotion.R;

import java.util.List;

/**
 * <功能描述>语言列表适配器<br/>
 */
public class LanguageAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {

    public LanguageAdapter(@Nullable List<LanguageItem> data) {
        super(R.layout.layout_language_item, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        // getName returns the string passed first to the LanguageItem constructor.
        helper.setText(R.id.tv_language_name, item.getName());
        helper.setVisible(R.id.iv_language_select,item.isSelected());
    }
}
