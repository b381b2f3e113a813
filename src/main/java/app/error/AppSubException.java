/*
 * Checked subclass of AppException with the same four constructors, so callers can catch it apart
 * from other AppExceptions.
 */
package app.error;

public class AppSubException extends AppException {
	private static final long serialVersionUID = 1L;

	public AppSubException() {
		super();
	}

	public AppSubException(String detailMessage) {
		super(detailMessage);
	}

	public AppSubException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppSubException(Throwable throwable) {
		super(throwable);
	}
}
