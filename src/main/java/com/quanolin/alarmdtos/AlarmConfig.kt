/*
 * Gson model of alarm settings: nullable ring and repeat strings read from alarm_ring and
 * alarm_repeat.
 */
package com.quanolin.alarmdtos

import com.google.gson.annotations.SerializedName

class AlarmConfig(
    @SerializedName("alarm_ring") val ring: String?,
    @SerializedName("alarm_repeat") val repeat: String?
)
