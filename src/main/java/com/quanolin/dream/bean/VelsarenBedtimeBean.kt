/*
 * Bedtime configuration reply: a nested conf with bed and wake times, plus a version string and
 * cnf_id.
 */
package com.quanolin.dream.bean

import com.google.gson.annotations.SerializedName

class VelsarenBedtimeBean {
    @SerializedName("conf")
    var conf: ConfBean? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("cnf_id")
    var cnfId = 0

    /**
     * Times are kept as strings; sleepDepthLevel is 0 when it is not assigned.
     */
    class ConfBean {
        @SerializedName("bed_time")
        var bedTime: String? = null

        @SerializedName("wake_up")
        var wakeUp: String? = null

        @SerializedName("sleep_depth_level")
        var sleepDepthLevel = 0
    }
}
