/*
 * Base for a draggable floating panel. Subclasses supply a layout and set up its views, and this
 * class handles dragging and edge docking. Touch interception starts a drag only after the finger
 * moves more than 2 dp from where it went down, so taps still reach child views. From then on,
 * onTouchEvent moves the view with the finger, clamped vertically between the status bar and the
 * bottom. On release the view docks to the nearer side edge. Detaching from the window calls
 * dismissPopup so subclasses can clean up.
 */
package com.quanolin.widget.floatview

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.quanolin.utils.ScreenUtils
import kotlin.math.abs

/**
 * 悬浮窗 View
 */
abstract class BaseFloatView(context: Context?) :
    RelativeLayout(context) {

    var mContext: Context? = context

    var screenWidth = 0
    private var screenHeight = 0
    private var rawX = 0f
    private var rawY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Finger offset inside the view at the last intercepted move. It is subtracted from raw
     * coordinates so the view keeps the same grab point while being dragged.
     */
    private var touchY = 0f
    private var touchX = 0f
    private var statusBarHeight = 0
    private var touchSlop = 0f

    /**
     * The layout is inflated before initViews so subclasses can look up their views. These
     * abstract calls run inside the constructor, before the subclass's own property initializers
     * have run.
     */
    init {
        val view = LayoutInflater.from(context).inflate(getLayoutRes(), this)
        initScreenMetrics()
        initViews(view)
    }

    companion object {
        private const val TAG = "BaseFloatView"
        private const val MODE_LEFT = 0
        private const val MODE_RIGHT = 1
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initViews(view: View?)

    private fun initScreenMetrics() {
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        statusBarHeight = ScreenUtils.getStatusBarHeight()
        touchSlop = ScreenUtils.dpToPx(2.0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                touchX = ev.x
                touchY = ev.y
                val deltaX = abs(ev.rawX - downRawX)
                val deltaY = abs(ev.rawY - downRawY)
                // Returning true takes the gesture away from child views, so the following events
                // go to onTouchEvent. Smaller moves stay taps for the children.
                return deltaX > touchSlop || deltaY > touchSlop
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        rawX = event.rawX
        rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                moveWithTouch()
            }
            MotionEvent.ACTION_UP -> {
                snapToNearestEdge()
            }
        }
        // Consuming every event ensures the view keeps receiving the MOVE and UP events that
        // follow.
        return true
    }

    private fun moveWithTouch() {
        val targetX = rawX - touchX
        var targetY = rawY - touchY

        // Example: with screen height 2000, status bar 80 and view height 200, targetY is clamped
        // to the range 80..1720.
        val bottomLimit = screenHeight - statusBarHeight - height
        val topLimit = statusBarHeight

        if (targetY < topLimit) targetY = topLimit.toFloat()
        if (targetY > bottomLimit) targetY = bottomLimit.toFloat()

        x = targetX
        y = targetY
    }

    private fun snapToNearestEdge() {
        val location = IntArray(2)
        getLocationOnScreen(location)

        // This is the left position the view would have if centred. Example: screen width 1080 and
        // view width 216 give 432, so a view left of 432 docks left.
        val centerX = screenWidth / 2 - this.width / 2

        val targetSide = if (location[0] < centerX) MODE_LEFT else MODE_RIGHT
        dockToSide(targetSide)
    }

    private fun dockToSide(mode: Int) {
        x = when (mode) {
            MODE_LEFT -> 0f
            MODE_RIGHT -> (screenWidth - this.width).toFloat()
            else -> rawX
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissPopup()
    }

    abstract fun dismissPopup()

    /** A view of this float view by id; subclasses may keep the views they look up. */
    open fun findCachedViewById(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}
}
