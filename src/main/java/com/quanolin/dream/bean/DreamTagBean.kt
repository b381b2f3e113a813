/*
 * Tag record with an id, name and type that maps to snake_case JSON keys and can be passed through
 * an Android Parcel. writeToParcel, the protected Parcel constructor and readFromParcel all use
 * the same order: tagId, tagName, tagType. Any new field must be added at the same position in all
 * three, or later fields will be read from the wrong slot.
 */
package com.quanolin.dream.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class DreamTagBean : Parcelable {
    @SerializedName("tag_id")
    var tagId = 0

    @SerializedName("tag_name")
    var tagName: String? = null

    @SerializedName("tag_type")
    var tagType = 0

    constructor(tagId: Int, tagName: String?, tagType: Int) {
        this.tagId = tagId
        this.tagName = tagName
        this.tagType = tagType
    }

    /**
     * Refills an existing instance rather than creating one, so it must read in the same order
     * that writeToParcel writes.
     */
    fun readFromParcel(source: Parcel) {
        tagId = source.readInt()
        tagName = source.readString()
        tagType = source.readInt()
    }

    override fun toString(): String {
        return "DreamTagBean{" +
                "tagId=" + tagId +
                ", tagName='" + tagName + '\'' +
                ", tagType=" + tagType +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tagId)
        dest.writeString(tagName)
        dest.writeInt(tagType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used only through CREATOR.createFromParcel to rebuild a tag from a Parcel.
     */
    protected constructor(`in`: Parcel) {
        tagId = `in`.readInt()
        tagName = `in`.readString()
        tagType = `in`.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DreamTagBean> =
            object : Parcelable.Creator<DreamTagBean> {
                override fun createFromParcel(source: Parcel): DreamTagBean {
                    return DreamTagBean(source)
                }

                override fun newArray(size: Int): Array<DreamTagBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
