/*
 * Gson model holding two nullable lists of Long values, under key0 and key1.
 */
package com.quanolin.alarmdtos

import com.google.gson.annotations.SerializedName

class KeyDurationData (
    @SerializedName("key0") val key0: ArrayList<Long>?,
    @SerializedName("key1") val key1: ArrayList<Long>?,
)
