@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * An effect that can be made conditional.
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public interface ConditionalScope : Effect {
    /**
     * States that the specified condition leads to the current effect (logical implication).
     */
    @ContractsDsl @ExperimentalContracts public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
