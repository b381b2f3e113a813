@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Scope for describing contract's effects.
 */
@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public interface ContractScope {

    /**
     * States that the function returns normally and this fact implies corresponding conditional effect.
     */
    @ContractsDsl public fun returns(): ReturnsScope

    /**
     * States that the function returns normally for the specified [value] and this fact implies corresponding conditional effect.
     *
     * For example, if function `returns(true)` then after the call function return value is known being `true`.
     *
     * @param value a value that function can return normally and lead to further clarifications about arguments.
     */
    @ContractsDsl public fun returns(value: Any?): ReturnsScope

    /**
     * States that a given [lambda] function will be called in the place and will be invoked by the function in the specified [kind] manner.
     */
    @ContractsDsl public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlaceEffect

    /**
     * States that the function returns not null value and this fact implies corresponding conditional effect.
     */
    @ContractsDsl public fun returnsNotNull(): ReturnsNotNullScope
}
