/*
 * Custom vibration mode reply: a nested set of vibration levels, plus a version string, custom_id
 * and seq_id.
 */
package com.quanolin.dream.bean

import com.google.gson.annotations.SerializedName

class VelsarenCustomModeSetBean {
    @SerializedName("custom")
    var custom: CustomBean? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("custom_id")
    var customId = 0

    @SerializedName("seq_id")
    var seqId = 0

    /**
     * Three vibration levels held as non-null Ints, so any level left unassigned stays 0.
     */
    class CustomBean {
        @SerializedName("vib_strength_level")
        var vibStrengthLevel = 0

        @SerializedName("vib_duration_level")
        var vibDurationLevel = 0

        @SerializedName("vib_freq_level")
        var vibFreqLevel = 0
    }
}
