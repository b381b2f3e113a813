/*
 * Stop-tracking callback that does nothing; setSeekBarListener's default onStopTrackingTouch.
 */
package com.quanolin.constant

import android.widget.SeekBar

internal object SeekBarStopNoOp : (SeekBar?) -> Unit {
    override fun invoke(p1: SeekBar?) = Unit
}
