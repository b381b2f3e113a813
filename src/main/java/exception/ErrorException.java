/*
 * IOException subtype built only from a detail message, with BaseIoException behavior.
 */
package exception;

public class ErrorException extends BaseIoException {

    private static final long serialVersionUID = 1L;

    public ErrorException(String detailMessage) {
        super(detailMessage);
    }

}
