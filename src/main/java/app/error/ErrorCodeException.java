/*
 * Checked AppException that can also carry an integer code read through getExceptionCode.
 */
package app.error;

public class ErrorCodeException extends AppException {
	private static final long serialVersionUID = 1L;

	public ErrorCodeException() {
		super();
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	/**
	 * Left at 0 by constructors that take no code.
	 */
	private int exceptionCode;


	public ErrorCodeException(String detailMessage) {
		super(detailMessage);
	}

	public ErrorCodeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ErrorCodeException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Only the code is set; message and cause stay empty.
	 */
	public ErrorCodeException(int exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public ErrorCodeException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public ErrorCodeException(int exceptionCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.exceptionCode = exceptionCode;
	}

	public ErrorCodeException(int exceptionCode, Throwable throwable) {
		super(throwable);
		this.exceptionCode = exceptionCode;
	}
}
