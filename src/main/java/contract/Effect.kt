@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Effect declaration in a simplified version of contract description language.
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public interface Effect
