/*
 * A SimpleQueue that negotiates a fusion mode through requestFusion, using bit flags where ANY is
 * SYNC | ASYNC, that is 3.
 */
package reactive;

public interface QueueFuseable<T> extends SimpleQueue<T> {
    int NONE = 0;
    int SYNC = 1;
    int ASYNC = 2;
    int BOUNDARY = 4;
    int ANY = SYNC | ASYNC;

    int requestFusion(int requestedMode);
}
