package callback;

/**
 * A page that plays on the toy: told to stop its output for a while (a call, another page taking
 * the toy) and when it may play again.
 */
public interface PlayStateListener {

    void onSuspendPlay();

    void onSuspend();

    void onRestore();
}
