/*
 * Payload with uuuid, version and custom as a string; seq_id defaults to 1.
 */
package com.quanolin.dream.bean

class VelsarenCustomModeSetBody {
    var uuuid: String? = null
    var version: String? = null
    var seq_id: Int = 1
    var custom: String? = null
}
