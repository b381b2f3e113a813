@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

/**
 * Defines function's contract — a list of observable effects for this function, described in [ContractScope].
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") @InlineOnly inline fun contract(builder: ContractScope.() -> Unit) { }
