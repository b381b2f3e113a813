/*
 * Subtype of BaseIoException whose four constructors pass straight through, so the cause-only form
 * also takes its message from the cause.
 */
package exception;

public class FailureException extends BaseIoException {

    private static final long serialVersionUID = 1L;

    public FailureException() {
        super();
    }

    public FailureException(String detailMessage) {
        super(detailMessage);
    }

    public FailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public FailureException(Throwable cause) {
        super(cause);
    }

}
