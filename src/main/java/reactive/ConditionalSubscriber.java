package reactive;

import io.reactivex.q_2;

public interface ConditionalSubscriber<T> extends q_2<T> {

    /**
     * Returns whether the value was taken; false means it was not consumed.
     */
    boolean tryOnNext(T t);
}
