/*
 * Lists how often a contract says a lambda runs in place; callsInPlace uses UNKNOWN when no kind
 * is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ContractsDsl @ExperimentalContracts @SinceKotlin("1.3") public enum class InvocationKind {
    @ContractsDsl
    AT_MOST_ONCE,
    @ContractsDsl
    AT_LEAST_ONCE,
    @ContractsDsl
    EXACTLY_ONCE,
    @ContractsDsl
    UNKNOWN
}
