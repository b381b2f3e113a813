/*
 * Top-level UI helpers: a network check that toasts on failure, a permission check, SeekBar
 * listener installers, RecyclerView setup, and keyboard and toast shortcuts. Most delegate to
 * ScreenUtils or ToastUtils, and the SeekBar helpers return the installed listener so callers can
 * keep it.
 */
package com.quanolin.constant

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.v.magicmotion.R
import com.quanolin.utils.MainApplication
import com.quanolin.utils.ScreenUtils
import com.quanolin.utils.ToastUtils

/**
 * Returns the availability flag either way, and the toast appears only when it is false.
 */
fun checkNetwork(): Boolean {
    val ok = ScreenUtils.isNetworkAvailable(MainApplication.getInstance2())
    if (!ok) {
        ToastUtils.postShowShortRes(R.string.mm_network_failed)
    }
    return ok
}

/**
 * An empty array yields true, since all() holds vacuously.
 */
fun RxPermissions.hasAllPermissions(permissions: Array<String>): Boolean {
    return permissions.all { isGranted(it) }
}

fun SeekBar.setOnSeekBarChange(action: (seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit): SeekBar.OnSeekBarChangeListener {
    val listener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            action(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
    }
    // A SeekBar keeps a single change listener, so this replaces any listener set earlier.
    setOnSeekBarChangeListener(listener)
    return listener
}

fun View.hideKeyboard() = ScreenUtils.hideSoftInput(this)

fun RecyclerView.setupRecyclerView(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>
): RecyclerView {
    this.layoutManager = layoutManger
    // Lets RecyclerView skip relaying out itself when adapter contents change, which is correct
    // only if its own size never depends on them.
    setHasFixedSize(true)
    adapter = bindAdapter
    return this
}

/**
 * The parameter order is stop, start, progress, so one positional lambda sets onStopTrackingTouch,
 * while a trailing lambda sets onProgressChanged.
 */
fun SeekBar.setSeekBarListener(
    onStopTrackingTouch: (seekBar: SeekBar?) -> Unit = SeekBarStopNoOp,
    onStartTrackingTouch: (seekBar: SeekBar?) -> Unit = SeekBarStartNoOp,
    onProgressChanged: (seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit = SeekBarProgressNoOp
): SeekBar.OnSeekBarChangeListener {
    val listener = SeekBarListener(
        onProgressChanged = onProgressChanged,
        onStartTrackingTouch = onStartTrackingTouch,
        onStopTrackingTouch = onStopTrackingTouch
    )
    setOnSeekBarChangeListener(listener)
    return listener
}

fun EditText.showKeyboard() = ScreenUtils.showSoftInput(this)

fun showToastRes(@StringRes resId: Int) = ToastUtils.postShowShortRes(resId)

fun showToastText(content: String) = ToastUtils.postShowShortText(content)

/**
 * Uses ToastUtils' center variants, whereas showToastRes and showToastText use the postShowShort
 * ones.
 */
fun showLongToastRes(@StringRes resId: Int) = ToastUtils.showCenterRes(resId)

fun showLongToastText(content: String) = ToastUtils.showCenterText(content)
