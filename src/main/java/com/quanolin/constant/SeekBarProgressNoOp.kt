/*
 * Progress callback that ignores its arguments; setSeekBarListener's default onProgressChanged.
 */
package com.quanolin.constant

import android.widget.SeekBar

internal object SeekBarProgressNoOp : (SeekBar?, Int, Boolean) -> Unit {
    override fun invoke(p1: SeekBar?, p2: Int, p3: Boolean) = Unit
}
