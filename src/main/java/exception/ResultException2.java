/*
 * Builds a ScoreReport from an error code and message, then stores the result string through
 * setResult.
 */
package exception;

public class ResultException2 extends ScoreReport {
    private static final long serialVersionUID = 1L;

    public ResultException2(int errorCode, String errorMsg, String result) {
        super(errorCode, errorMsg);
        setResult(result);
    }
}
