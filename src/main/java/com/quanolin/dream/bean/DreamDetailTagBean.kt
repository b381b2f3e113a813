/*
 * Holds one tag's owner type, id and name, each bound to a snake_case JSON key.
 */
package com.quanolin.dream.bean

import com.google.gson.annotations.SerializedName

class DreamDetailTagBean(
    @SerializedName("owner_type")
    var ownerType: Int,
    @SerializedName("tag_id")
    var tagId: Int,
    @SerializedName("tag_name")
    var tagName: String?
) {}
