/*
 * Holds ApiType, an IntDef annotation over the ints 0 to 5; marking an Int with @ApiType lets lint
 * flag other values.
 */
package com.vt.net_lib.base

import androidx.annotation.IntDef

object CustomTypes {

    /**
     * SOURCE retention means the annotation is checked at build time only and is absent from the
     * compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ApiType.USER_INFO_API,
        ApiType.FEEDBACK_API,
        ApiType.DREAM_API,
        ApiType.NOTICE_API,
        ApiType.KEGEL_API,
        ApiType.DOMAIN_API
    )
    annotation class ApiType {
        companion object {
            //用户api
            const val USER_INFO_API = 0
            //反馈api
            const val FEEDBACK_API = 1
            //梦境api
            const val DREAM_API = 2
            //通知api
            const val NOTICE_API = 3
            //提肌api
            const val KEGEL_API = 4

            const val DOMAIN_API = 5
        }
    }
}
