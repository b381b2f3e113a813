/*
 * Checked base exception whose four constructors forward message and cause unchanged to Exception.
 */
package app.error;

/**
 * 自定义的异常
*/
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException() {
		super();
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

	public AppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppException(Throwable throwable) {
		super(throwable);
	}
}
