/*
 * Wraps one optional DreamTagBean under the property tag.
 */
package com.quanolin.dream.bean

class DreamCreateTagBean {
    var tag: DreamTagBean? = null
}
