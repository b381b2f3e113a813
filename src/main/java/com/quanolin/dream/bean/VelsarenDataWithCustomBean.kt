/*
 * Combined reply holding an optional bedtime setting, a list of VelsarenDataBean sequences under
 * seq, and a list of custom vibration entries. Every field, down to the innermost levels, is
 * nullable, so readers must null-check at each step, for example
 * custom?.firstOrNull()?.custom?.vibFreqLevel.
 */
package com.quanolin.dream.bean

import com.google.gson.annotations.SerializedName

class VelsarenDataWithCustomBean {
    @SerializedName("bedtime")
    var bedtime: BedtimeBean? = null

    @SerializedName("seq")
    var seq: List<VelsarenDataBean>? = null

    @SerializedName("custom")
    var custom: List<CustomBean>? = null

    /**
     * Unlike VelsarenBedtimeBean.ConfBean, this also carries vib_strength, and every field can be
     * null.
     */
    class BedtimeBean {
        @SerializedName("sleep_depth_level")
        var sleepDepthLevel: Int? = null

        @SerializedName("vib_strength")
        var vibStrength: Int? = null

        @SerializedName("bed_time")
        var bedTime: String? = null

        @SerializedName("wake_up")
        var wakeUp: String? = null
    }

    /**
     * One custom mode entry with its own version and ids; the vibration levels sit one level
     * deeper, under custom.
     */
    class CustomBean {
        /**
         * seqId is a String here, unlike the Int seqId in VelsarenCustomModeSetBean.
         */
        @SerializedName("seq_id")
        var seqId: String? = null

        @SerializedName("custom_id")
        var customId: Int? = null

        @SerializedName("version")
        var version: String? = null

        @SerializedName("custom")
        var custom: CustomBeann? = null

        /**
         * Same three levels as VelsarenCustomModeSetBean.CustomBean, but each is nullable.
         */
        class CustomBeann {
            @SerializedName("vib_duration_level")
            var vibDurationLevel: Int? = null

            @SerializedName("vib_strength_level")
            var vibStrengthLevel: Int? = null

            @SerializedName("vib_freq_level")
            var vibFreqLevel: Int? = null
        }
    }
}
