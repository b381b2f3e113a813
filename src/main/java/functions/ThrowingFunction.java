package functions;

/**
 * An RxJava mapping step that may throw (used with flatMap).
 */
public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> {
}
