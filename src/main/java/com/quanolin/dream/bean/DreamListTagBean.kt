/*
 * Holds a nullable, mutable list of DreamTagBean entries under tags.
 */
package com.quanolin.dream.bean

class DreamListTagBean {
    var tags: MutableList<DreamTagBean>? = null
}
