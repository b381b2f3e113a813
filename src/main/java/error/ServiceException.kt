/*
 * Throwable holding an error message string and an integer error code.
 */
package error

class ServiceException(val errorMessage: String, val errorCode: Int) : Throwable() {}
