/*
 * Shows a chat-style list of welcome messages with two layouts. Messages whose isRightMessage is
 * true use the right-hand item; all others use the left. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts back to
 * that holder and sets its text. The list passed in is kept as is, so getItemCount and binding
 * read its contents at each call.
 */
package com.quanolin.dream.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.v.magicmotion.R
import com.quanolin.dream.ui.fragment.DreamWelcomeFragment

class DreamMessageAdapter(private val messages: ArrayList<DreamWelcomeFragment.ChatMessage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var leftType = 0
    private val rightType = 1
    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        if (messages[position].isRightMessage()) {
            return rightType
        }
        return leftType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast relies on onCreateViewHolder having built a LeftMessageViewHolder for leftType
        // and a RightMessageViewHolder for any other type.
        if (getItemViewType(i) == leftType) {
            (holder as LeftMessageViewHolder).getTextView().text = messages[i].getMessage()
        } else {
            (holder as RightMessageViewHolder).getTextView().text = messages[i].getMessage();
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == leftType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_welcome_left_message_item, parent, false)
            LeftMessageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_welcome_right_message_item, parent, false)
            RightMessageViewHolder(view)
        }
    }

    class LeftMessageViewHolder : RecyclerView.ViewHolder {
        /**
         * The text view is found once in the constructor, so binding does no view lookup.
         */
        fun getTextView(): TextView {
            return textView
        }

        private val textView: TextView

        constructor(itemView: View) : super(itemView) {
            textView = itemView.findViewById(R.id.tvLeftMessage)
        }

    }

    class RightMessageViewHolder : RecyclerView.ViewHolder {
        fun getTextView(): TextView {
            return textView
        }

        private val textView: TextView

        constructor(itemView: View) : super(itemView) {
            textView = itemView.findViewById(R.id.tvRightMessage)
        }
    }
}
