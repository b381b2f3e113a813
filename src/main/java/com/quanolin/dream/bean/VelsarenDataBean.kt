package com.quanolin.dream.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * One dream programme: its id (1-based) and its vibration steps, each a mode run for duration
 * seconds after a delay of delay seconds.
 */
class VelsarenDataBean(
    @SerializedName("dream_id") var dreamId: Int,
    @SerializedName("dream_data") var dreamData: List<DreamStep>
) : Parcelable {

    // The steps travel as their JSON text, the form they are stored and served in.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Gson().fromJson<List<DreamStep>>(parcel.readString(), object : TypeToken<List<DreamStep>>() {}.type)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dreamId)
        parcel.writeString(Gson().toJson(dreamData))
    }

    override fun describeContents(): Int {
        return 0
    }

    class DreamStep(var mode: Int, var duration: Int, var delay: Int)

    companion object CREATOR : Parcelable.Creator<VelsarenDataBean> {
        override fun createFromParcel(parcel: Parcel): VelsarenDataBean {
            return VelsarenDataBean(parcel)
        }

        override fun newArray(size: Int): Array<VelsarenDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
