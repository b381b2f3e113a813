/*
 * Gson model of script data: a list of VTKvdbScript entries, an id and two key-size entries of
 * that type, per-key duration lists and alarm settings. Every field may be null.
 */
package com.quanolin.alarmdtos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.quanolin.vtble.kvdb.VTKvdbScript

@Keep
class DtosKvdbScriptData (
    @SerializedName("array") val array: ArrayList<VTKvdbScript>?,
    @SerializedName("id") val id: VTKvdbScript?,
    @SerializedName("key0_size") val key0Size: VTKvdbScript?,
    @SerializedName("key1_size") val key1Size: VTKvdbScript?,
    @SerializedName("key_duration") val keyDuration: KeyDurationData?,
    @SerializedName("alarm") val alarm: AlarmConfig?,
)
