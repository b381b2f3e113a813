/*
 * Shows a welcome screen laid out as a fixed chat of two questions and their answers, built from
 * string resources in onActivityCreated. The chat is a RecyclerView inside a NestedScrollView that
 * has a bounce effect. The open button marks the first open as done and asks the hosting
 * VelsarenMainActivity to enter, and back either finishes the activity or pops the navigator.
 * ChatMessage holds one bubble's text and side for DreamMessageAdapter.
 */
package com.quanolin.dream.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.v.magicmotion.R
import com.quanolin.dream.ui.adapter.DreamMessageAdapter
import com.quanolin.dream.widget.NestedScrollAdapter
import com.quanolin.drkegel.utils.ViewClickThrottle
import velsaren.DreamAlarmManager
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator

class DreamWelcomeFragment : BaseFragment() {
    /**
     * These views are looked up on every access through requireView, so they are valid only while
     * the view exists.
     */
    private val scrollView get() = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)
    private val rvMessage get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMessage)
    private val openVelsaren get() = requireView().findViewById<android.widget.TextView>(R.id.openVelsaren)
    private val back get() = requireView().findViewById<View>(R.id.back)
    private val velsarenStatusBar get() = requireView().findViewById<View>(R.id.velsarenStatusBar)
    companion object {
        @JvmStatic
        fun newInstance(): DreamWelcomeFragment {
            val fragment = DreamWelcomeFragment()
            // The arguments bundle is empty; nothing is read from it.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The list is rebuilt in full each time onActivityCreated runs.
     */
    private val messages = ArrayList<ChatMessage>()

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {

        return inflater?.inflate(R.layout.fragment_velsaren_welcome, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The decorator is not kept; building it over the scroll view is what installs the bounce
        // effect.
        VerticalOverScrollBounceEffectDecorator(NestedScrollAdapter(scrollView))
        // Clearing first stops a recreated view from showing every message twice.
        messages.clear()
        // Questions pass false and answers pass true as the side flag that isRightMessage returns.
        messages.add(ChatMessage(getString(R.string.velsarenWelcomeQuestion1), false))
        // The first answer is a format string with one resource string put in as its argument.
        messages.add(
            ChatMessage(
                String.format(
                    getString(R.string.velsarenWelcomeAnswer1),
                    getString(R.string.VT_VTOY_SMV27)
                ),
                true
            )
        )
        messages.add(ChatMessage(getString(R.string.velsarenWelcomeQuestion2), false))
        // The five parts are joined with newlines into a single answer bubble.
        messages.add(ChatMessage(getString(R.string.velsarenWelcomeAnswer2_1) + "\n" +
                getString(R.string.velsarenWelcomeAnswer2_2) + "\n" +
                getString(R.string.velsarenWelcomeAnswer2_3) + "\n" +
                getString(R.string.velsarenWelcomeAnswer2_4) + "\n" +
                getString(R.string.velsarenWelcomeAnswer2_5), true))

        rvMessage.setLayoutManager(LinearLayoutManager(context))
        rvMessage.adapter = DreamMessageAdapter(messages)
        // The list does not scroll itself, so the outer NestedScrollView scrolls the whole chat.
        rvMessage.isNestedScrollingEnabled = false
        rvMessage.isFocusable = false
        ViewClickThrottle.setDefaultThrottledClick(openVelsaren) {
            // The first-open flag is set on every click, before enterVelsaren is called.
            DreamAlarmManager.markFirstOpenDone()
            (activity as com.quanolin.dream.ui.activity.VelsarenMainActivity).enterVelsaren()
        }
        ViewClickThrottle.setDefaultThrottledClick(back) {
            // Finish the activity when this is the only fragment left, otherwise pop back
            if (navigator.stepCount == 1 && navigator.topFragment() is DreamWelcomeFragment) {
                requireActivity().finish()
            } else {
                navigator.goBack()

            }

        }
    }

    override fun setStatusBarHeight(statusBarHeight: Int) {
        velsarenStatusBar.layoutParams.height = statusBarHeight
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Holds a message's text and side as they were passed to the constructor; neither can change
     * afterwards.
     */
    class ChatMessage(message: String, right: Boolean) {
        private val message: String
        private val isRight: Boolean

        init {
            this.message = message
            isRight = right
        }

        fun getMessage(): String {
            return message
        }

        fun isRightMessage(): Boolean {
            return isRight
        }
    }
}
