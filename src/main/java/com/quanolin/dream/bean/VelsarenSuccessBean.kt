package com.quanolin.dream.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * How often one dream programme of a version worked; successRate is a fraction, 0.87 for 87 %.
 */
class VelsarenSuccessBean(@SerializedName("success_rate") var successRate: Double) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(successRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VelsarenSuccessBean> {
        override fun createFromParcel(parcel: Parcel): VelsarenSuccessBean {
            return VelsarenSuccessBean(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<VelsarenSuccessBean?> {
            return arrayOfNulls(size)
        }
    }
}
