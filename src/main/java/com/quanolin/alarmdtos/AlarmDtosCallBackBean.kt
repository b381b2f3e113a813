/*
 * Gson model of an alarm callback: a command number, a type string and a data block holding open
 * and ring flags plus a countdown. Both classes are Serializable.
 */
package com.quanolin.alarmdtos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 闹钟设置解析数据结构
 */
@Keep
class AlarmDtosCallBackBean(
        @SerializedName("cmd") val cmd: Int?,
        @SerializedName("data") val data: CallBackInfo,
        @SerializedName("type") val type: String?
): Serializable {

    class CallBackInfo(
            @SerializedName("open") val open: Boolean,
            @SerializedName("ring") val ring: Boolean,
            @SerializedName("countdown") val countdown: Long
    ): Serializable {
        /**
         * Prints only the three data fields; the outer cmd and type are not included.
         */
        override fun toString(): String {
            return "CallBackBean(open=$open, ring=$ring, countdown=$countdown)"
        }
    }
}
