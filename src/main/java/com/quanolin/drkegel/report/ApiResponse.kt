/*
 * Holds a server reply whose code "0" means success; result() unwraps details only then.
 */
package com.quanolin.drkegel.report

import app.error2.ApiException
import java.io.Serializable

class ApiResponse<T> : Serializable {
    private var code: String? = null

    private var details: T? = null

    private var msg = ""

    fun isSuccess(): Boolean {
        return "0" == code
    }

    fun result(): T {
        // A null code also fails, throwing with msg.
        if (!isSuccess()) throw ApiException(msg, 4004)
        return details!!
    }
}
