@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * A syntax scope for defining [ConditionalEffect]'s for functions, that has non-null return value
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public interface ReturnsNotNullScope : ConditionalScope {

}
