/*
 * Shows up to three value/description string pairs as styled lines in a RecyclerView. addMessage
 * appends to two parallel lists and drops the oldest pair beyond three. onBindViewHolder picks
 * size and opacity from the list size and the row's position, so the last row is always largest
 * and opaque while older rows shrink and fade. Every bind also replays a staggered slide-up
 * fade-in.
 */
package com.quanolin.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.v.magicmotion.R
import com.quanolin.skin.SkinHelper
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.SpanUtils

class SensorMessageAdapter : RecyclerView.Adapter<SensorMessageAdapter.MessageViewHolder>() {
    /**
     * Parallel to descriptions: index i of both lists forms one row, so both must grow and shrink
     * together or styleText reads past the shorter list.
     */
    private val values = mutableListOf<String>()
    private val descriptions = mutableListOf<String>()

    /**
     * Builds one span: the value in the bundled asset font and orange, a dp2px(4f) gap, then the
     * description in the default typeface; alpha scales both colours, and -1 is the ARGB int for
     * opaque white.
     */
    private fun styleText(textView: TextView,valueSize: Int,desSize: Int,alpha: Float,position: Int){
        SpanUtils.with(textView)
            .append(values[position])
            .setTypeface(Typeface.createFromAsset(textView.context.assets,"font/hanti.ttf"))
            .setFontSize(valueSize,true)
            .setForegroundColor(SkinHelper.applyAlpha(Color.parseColor("#FF9E46"),alpha))
            .appendSpace(ScreenUtils.dp2px(4f))
            .append(descriptions[position])
            .setTypeface(Typeface.DEFAULT)
            .setFontSize(desSize,true)
            .setForegroundColor(SkinHelper.applyAlpha(-1,alpha))
            .create()
    }

    private fun animateItem(view: View, position: Int) {
        val translationY = PropertyValuesHolder.ofFloat("translationY", 50f, 0f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        ObjectAnimator.ofPropertyValuesHolder(view, translationY, alpha).apply {
            duration = 500
            // Row 0 starts at once and row 2 waits 200 ms, so rows appear from top to bottom.
            startDelay = position * 100L
            start()
        }
    }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageView: TextView = view.findViewById(R.id.message)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // With two rows, row 0 gets sizes 22/12 at 0.4 alpha and row 1 gets 32/17 at full alpha;
        // with three, a 16/10 row at 0.2 sits on top. Positions above 2 get no styling, but the
        // three-row cap in addMessage keeps them from arising.
        when(values.size){
            1 ->{
                styleText(holder.messageView,32,17,1F,position)
            }
            2 ->{
                when(position){
                    0 ->{
                        styleText(holder.messageView,22, 12,0.4F,position)
                    }
                    1 ->{
                        styleText(holder.messageView,32,17,1F,position)
                    }
                }
            }
            else ->{
                when (position) {
                    0 -> {
                        styleText(holder.messageView,16,10,0.2F,position)
                    }
                    1 -> {
                        styleText(holder.messageView,22,12,0.4F,position)
                    }
                    2 -> {
                        styleText(holder.messageView,32,17,1F,position)
                    }
                }
            }
        }
        animateItem(holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sensor_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount() = values.size

    fun addMessage(valueMessage: String,descriptionMessage: String) {
        values.add(valueMessage)
        descriptions.add(descriptionMessage)
        // With three rows present, a fourth add makes the size 4, so index 0, the oldest pair, is
        // removed and the newest three remain.
        if (values.size > 3) {
            values.removeAt(0)
            descriptions.removeAt(0)
            notifyItemRemoved(0)
        }
        notifyDataSetChanged()
    }

    fun clearMessages(){
        values.clear()
        descriptions.clear()
        values.forEachIndexed { index, s ->
            values.removeAt(index)
            descriptions.removeAt(index)
            notifyItemRemoved(index)
        }
        notifyDataSetChanged()
    }
}
