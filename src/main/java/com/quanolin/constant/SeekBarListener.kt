/*
 * Adapts three Kotlin function values into one SeekBar.OnSeekBarChangeListener, forwarding each
 * callback's arguments unchanged; setSeekBarListener builds it and fills omitted callbacks with
 * the no-op objects.
 */
package com.quanolin.constant

import android.widget.SeekBar

/**
 * All three callbacks are required, so callers must pass no-ops explicitly.
 */
internal class SeekBarListener(
    private val onProgressChanged: (seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit,
    private val onStartTrackingTouch: (seekBar: SeekBar?) -> Unit,
    private val onStopTrackingTouch: (seekBar: SeekBar?) -> Unit
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        onProgressChanged.invoke(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        onStartTrackingTouch.invoke(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        onStopTrackingTouch.invoke(seekBar)
    }

}
