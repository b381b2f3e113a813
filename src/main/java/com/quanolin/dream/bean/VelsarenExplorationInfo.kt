/*
 * Parcelable bundle describing one dream exploration: the nested dream data, three display
 * strings, three integer resource values and a sent flag. The secondary constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must always change together.
 */
package com.quanolin.dream.bean

import android.os.Parcel
import android.os.Parcelable

class VelsarenExplorationInfo(var dreamData: VelsarenDataBean?,
                               var dreamName: String?,
                               var dreamForPeople: String?,
                               var dreamDifficult: String?,
                               var smallBgRes: Int,
                               var bigBgRes: Int,
                               var textColorRes: Int,
                               var isSend: Boolean)
    : Parcelable {

    /**
     * dreamData is read with VelsarenDataBean's class loader, so VelsarenDataBean has to be
     * Parcelable; a null written by writeParcelable comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(VelsarenDataBean::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dreamData, flags)
        parcel.writeString(dreamName)
        parcel.writeString(dreamForPeople)
        parcel.writeString(dreamDifficult)
        parcel.writeInt(smallBgRes)
        parcel.writeInt(bigBgRes)
        parcel.writeInt(textColorRes)
        // isSend travels as one byte: true writes 1 and false writes 0, and on reading, any
        // nonzero byte becomes true.
        parcel.writeByte(if (isSend) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object named CREATOR serves as the static Parcelable.Creator that the platform
     * looks up to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<VelsarenExplorationInfo> {
        override fun createFromParcel(parcel: Parcel): VelsarenExplorationInfo {
            return VelsarenExplorationInfo(parcel)
        }

        override fun newArray(size: Int): Array<VelsarenExplorationInfo?> {
            return arrayOfNulls(size)
        }
    }

}
