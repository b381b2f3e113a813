/*
 * Gson model of one notice message with an id, text, type and start and end timestamps. Any field
 * stays null when its key is missing.
 */
package com.quanolin.bean

import com.google.gson.annotations.SerializedName

class NoticeMsg {
    @SerializedName("notice_id")
    var noticeId: Int? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("end_ts")
    var endTs: Long? = null

    @SerializedName("start_ts")
    var startTs: Long? = null

    @SerializedName("notice_type")
    var noticeType: Int? = null
}
