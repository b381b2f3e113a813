@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Effect stating that a function parameter (a lambda) is invoked in place.
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public interface CallsInPlaceEffect : Effect
