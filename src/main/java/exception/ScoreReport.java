package exception;

/**
 * A failure answered by the server: its code, its message and the result text it sent.
 */
public class ScoreReport extends BaseIoException {
    private static final long serialVersionUID = 1L;
    private final int errorCode;
    private String result;

    public ScoreReport(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
