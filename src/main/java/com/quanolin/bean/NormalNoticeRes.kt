/*
 * Gson-mapped, serializable page of notices: a page number plus a list of notices, each with a
 * creation time, title and content. Every field stays null when its key is absent.
 */
package com.quanolin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NormalNoticeRes :Serializable {
    @SerializedName("page")
    var page: Int? = null

    @SerializedName("notices")
    var notices: List<Notice>? = null

    class Notice : Serializable {
        @SerializedName("created")
        var created: Long? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: String? = null
    }

}
