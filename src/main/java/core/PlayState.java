package core;

/**
 * Course player states; status is the number logged for each.
 */
public enum PlayState {
    STATUS_IDLE(0),
    STATUS_PLAY(1),
    STATUS_PAUSED(2);

    public final int status;

    PlayState(int status) {
        this.status = status;
    }
}
