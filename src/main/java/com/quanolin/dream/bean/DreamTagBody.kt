/*
 * Request payload pairing a list of tag ids with a uuid and a dream_id.
 */
package com.quanolin.dream.bean

class DreamTagBody {
    var tags: List<Int>? = null
    var uuid: String? = null
    var dream_id: Int? = null
}
