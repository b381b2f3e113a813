/*
 * IOException base for the package's failure types; the cause constructors set the message and
 * then attach the cause separately through initCause.
 */
package exception;

import java.io.IOException;

public class BaseIoException extends IOException {
    private static final long serialVersionUID = 1L;

    public BaseIoException() {
        super();
    }

    public BaseIoException(String message) {
        super(message);
    }

    public BaseIoException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    /**
     * The message is taken from the cause, so a null cause throws NullPointerException here.
     */
    public BaseIoException(Throwable cause) {
        super(cause.getMessage());
        initCause(cause);
    }

}
