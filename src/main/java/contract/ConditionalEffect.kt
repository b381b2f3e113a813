@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Effect that holds only under a condition, see [ConditionalScope.implies].
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public interface ConditionalEffect : Effect
