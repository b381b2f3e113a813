@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * An alias, so catching either name catches the same JVM type; the helpers below attach the cause
 * with initCause.
 */
@SinceKotlin("1.4")
public typealias CancellationException = java.util.concurrent.CancellationException

/**
 * Creates a [CancellationException] with the specified [message] and [cause].
 *
 */
@SinceKotlin("1.4")
@InlineOnly
public inline fun createCancellationException(message: String, cause: Throwable): CancellationException =
        CancellationException(message).also { it.initCause(cause) }

/**
 * Creates a [CancellationException] whose message is the receiver's string form and whose cause is the receiver.
 */
@SinceKotlin("1.4")
@InlineOnly
public inline fun Throwable?.toCancellationException(): CancellationException =
        CancellationException(this?.toString()).also { it.initCause(this) }
