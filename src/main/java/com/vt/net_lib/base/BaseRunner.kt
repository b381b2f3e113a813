/*
 * Base for runner classes: caches the runtime subclass's simple name and lets subclasses run a
 * suspending block on Dispatchers.IO, returning its result.
 */
package com.vt.net_lib.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Description:
 * 载体Runner基类
 */
open class BaseRunner{
    protected var simpleName : String

    init {
        simpleName = javaClass.simpleName
    }

    protected suspend fun <T> runOnIo(block : suspend () -> T) : T{
        return withContext(Dispatchers.IO){
            block.invoke()
        }
    }
}
