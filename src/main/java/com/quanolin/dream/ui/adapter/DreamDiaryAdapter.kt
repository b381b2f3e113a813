/*
 * Binds diary rows that show a dream's icon, name, bed-to-wake time range and a horizontal strip
 * of feeling tags. The dream id drives both the icon level and the name lookup. Each tag becomes
 * an inflated label whose background comes from its tag id. The tvAddFeel view is a registered
 * child click, so taps on it reach the adapter's child click listener.
 */
package com.quanolin.dream.ui.adapter

import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.v.magicmotion.R
import com.quanolin.dream.bean.DreamDetailBean
import com.quanolin.utils.DateUtils
import velsaren.DreamAlarmManager
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class DreamDiaryAdapter : BaseQuickAdapter<DreamDetailBean, BaseViewHolder>(R.layout.adapter_velsaren_diary_item),
    LoadMoreModule {
    init {
        addChildClickViewIds(com.vt.magicmotion.R.id.tvAddFeel)
    }

    override fun convert(holder: BaseViewHolder, item: DreamDetailBean) {
        val levelIcon = holder.getView<AppCompatImageView>(com.vt.magicmotion.R.id.ivDreamRoundLogo)
        // The dream id is set as the drawable level, so a level-based drawable picks the picture
        // for that dream.
        levelIcon.setImageLevel(item.dreamId)

        val scrollView = holder.getView<HorizontalScrollView>(com.vt.magicmotion.R.id.feelLabelBox)
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)
        holder.setText(com.vt.magicmotion.R.id.tvDreamName, DreamAlarmManager.getDreamName(item.dreamId))
            .setText(
                com.vt.magicmotion.R.id.tvDreamTime,
                DateUtils.formatLocalizedDateTime(item.bedTime) + " - " + DateUtils.formatLocalizedDateTime(item.wakeupTime)
            )

        holder.setGone(R.id.feelGroup, item.tags.size != 0)

        val box = holder.getView<LinearLayout>(com.vt.magicmotion.R.id.feelLabel)
        // Recycled holders still carry the previous row's labels, so the box is emptied before the
        // early return. Without this, labels would pile up across binds.
        if (box.childCount > 0) {
            box.removeAllViews()
        }
        if (item.tags.size == 0) {
            return
        }
        val inflater = LayoutInflater.from(context)
        for (tag in item.tags) {
            // Inflated against box with attachToRoot false so it gets the box's layout params,
            // then added explicitly below.
            val label = inflater.inflate(R.layout.layout_feel_label_item, box, false) as TextView

            label.text = tag.tagName
            label.background = DreamAlarmManager.createVibLabelBackground(tag.tagId)
            box.addView(label)
        }
    }
}
