/*
 * Gson model of a button event whose type string is compared against fixed event names; only
 * button-1 click and double click have checks.
 */
package com.quanolin.alarmdtos

import com.google.gson.annotations.SerializedName

class ButtonEvent(
    @SerializedName("cmd") val cmd: Int?,
    @SerializedName("type") val type: String?
) {
    /**
     * A null or unknown type returns false here, as it does in isButton1Click.
     */
    fun isButton1DoubleClick(): Boolean {
        return BUTTON1_DOUBLE_CLICK == type
    }

    fun isButton1Click(): Boolean {
        return BUTTON1_CLICK == type
    }

    companion object {
        private const val BUTTON1_DOUBLE_CLICK = "button1_double_click"
        private const val BUTTON2_DOUBLE_CLICK = "button2_double_click"
        private const val BUTTON3_DOUBLE_CLICK = "button3_double_click"
        private const val BUTTON3_LONG_PRESS = "button3_long_press"
        private const val BUTTON1_CLICK = "button1_click"
        private const val BUTTON2_CLICK = "button2_click"
        private const val BUTTON3_CLICK = "button3_click"
    }
}
