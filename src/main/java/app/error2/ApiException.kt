/*
 * Throwable carrying an error message string and an integer error code.
 */
package app.error2

class ApiException(val errorMessage: String, val errorCode: Int) : Throwable() {}
