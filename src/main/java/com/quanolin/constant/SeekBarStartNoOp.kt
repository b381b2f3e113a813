/*
 * Start-tracking callback that does nothing; setSeekBarListener's default onStartTrackingTouch.
 */
package com.quanolin.constant

import android.widget.SeekBar

internal object SeekBarStartNoOp : (SeekBar?) -> Unit {
    override fun invoke(p1: SeekBar?) = Unit
}
