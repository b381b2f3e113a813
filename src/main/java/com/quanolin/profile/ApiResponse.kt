/*
 * Wraps a server reply whose success flag must be the exact string "true"; any other value,
 * including null, makes both checks throw ApiException carrying errcode with code 4004.
 */
package com.quanolin.profile

import app.error2.ApiException
import java.io.Serializable

class ApiResponse<T> : Serializable {
    private var success: String? = null
    private var msg: String = ""
    private var result: T? = null
    private var errcode: String = ""

    @Throws(ApiException::class)
    fun isSuccess(): Boolean {
        if ("true" == success) {
            return true
        }
        throw ApiException(errcode, 4004)
    }

    fun result(): T {
        if (isSuccess()) return result!!
        throw ApiException(errcode, 4004)
    }
}
