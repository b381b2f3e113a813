/*
 * Holds the dialog texts and the permission names for one permission request.
 */
package com.quanolin.permission

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VTPermission(
    var title: String,
    var desc: String,
    var reject_msg: String,
    var ps: Array<out String>,
) : Serializable {

}
