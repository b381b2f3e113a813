/*
 * A FlowableSubscriber that can also take an item through tryOnNext, which returns whether the
 * item was accepted.
 */
package reactive;

import io.reactivex.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {

    boolean tryOnNext(T t);
}
