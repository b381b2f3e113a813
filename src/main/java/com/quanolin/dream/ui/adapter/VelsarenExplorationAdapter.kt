/*
 * Shows exploration cards in a RecyclerView. Each card has a background image, dream name, target
 * audience text and an explore button whose look and text follow isSend. Holders fix each card at
 * 83% of screen width. Binding wires throttled click handlers that report the row position to a
 * single OnVelsarenClickListener: tapping the card calls onItemClick, and tapping the button calls
 * onExploreClick only while the item is not yet sent. setDataList swaps the list without
 * notifying, so callers must notify the adapter themselves.
 */
package com.quanolin.dream.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.v.magicmotion.R
import com.quanolin.dream.bean.VelsarenExplorationInfo
import com.quanolin.utils.ScreenUtils
import com.quanolin.drkegel.utils.ViewClickThrottle

class VelsarenExplorationAdapter(private var dataList: ArrayList<VelsarenExplorationInfo>) :
    RecyclerView.Adapter<VelsarenExplorationAdapter.VelsarenExplorationViewHolder>() {


    /**
     * Read at click time; clicks before it is set are dropped.
     */
    private var listener: OnVelsarenClickListener? = null

    override fun onBindViewHolder(holder: VelsarenExplorationViewHolder, i: Int) {
        val info = dataList[i]
        holder.getBgView().setImageResource(info.smallBgRes)
        holder.getNameView().text = info.dreamName
        holder.getForPeopleView().text = info.dreamForPeople
        holder.getExploreView().setBackgroundResource(
            if (info.isSend) R.drawable.shape_velsaren_exploring else R.drawable.ripple_white_25dp_radius
        )
        holder.getExploreView().setText(if (info.isSend) R.string.velsarenExploring else R.string.velsarenExplore)
        // info and i are captured at bind time, so a change to isSend or a move of the row only
        // takes effect after the row is rebound. An already-sent item's button does nothing.
        ViewClickThrottle.setDefaultThrottledClick(holder.getExploreView()) {
            if (!info.isSend) {
                listener?.onExploreClick(i)
            }
        }
        ViewClickThrottle.setDefaultThrottledClick(holder.itemView) {
            listener?.onItemClick(i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VelsarenExplorationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_velsaren_item, parent, false)
        return VelsarenExplorationViewHolder(view)
    }

    class VelsarenExplorationViewHolder : RecyclerView.ViewHolder {

        fun getBgView(): AppCompatImageView {
            return bgView
        }

        fun getForPeopleView(): TextView {
            return forPeopleView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getExploreView(): TextView {
            return exploreView
        }

        private val bgView: AppCompatImageView
        private val nameView: TextView
        private val forPeopleView: TextView
        private val exploreView: TextView

        constructor(itemView: View) : super(itemView) {
            bgView = itemView.findViewById(com.vt.magicmotion.R.id.ivVelsarenBg)
            nameView = itemView.findViewById(com.vt.magicmotion.R.id.tvVelsarenName)
            forPeopleView = itemView.findViewById(R.id.tvVelsarenForPeople)
            exploreView = itemView.findViewById(R.id.tvExploration)
            // Sets the card width from the screen, e.g. 1080 px × 0.83 = 896.4, truncated to 896
            // px. Layout params exist because the view was inflated against the parent.
            itemView.layoutParams.width = (ScreenUtils.getScreenWidth() * 0.83f).toInt()
        }
    }

    fun setDataList(dataList: ArrayList<VelsarenExplorationInfo>) {
        this.dataList = dataList
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnVelsarenClickListener(listener: OnVelsarenClickListener) {
        this.listener = listener
    }

    fun getDataList(): ArrayList<VelsarenExplorationInfo> {
        return dataList
    }

    interface OnVelsarenClickListener {
        fun onExploreClick(p0: Int)
        fun onItemClick(p0: Int)
    }
}
