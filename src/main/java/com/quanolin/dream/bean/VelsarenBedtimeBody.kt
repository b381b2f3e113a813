/*
 * Payload with uuuid, version and conf, where conf is a plain String rather than a ConfBean.
 */
package com.quanolin.dream.bean

class VelsarenBedtimeBody {
    var uuuid: String? = null
    var version: String? = null
    var conf: String? = null
}
