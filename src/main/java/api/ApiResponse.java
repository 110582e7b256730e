package api;

/**
 * The server's answer to a command whose data has a model. The screens ask for success under
 * several names, as a property or a call; one answer stands behind them all.
 */
public class ApiResponse<T> {
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    /** The status, as some screens name it. */
    public String getResult() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Only the exact "SUCCESS" counts; null or any other case gives false.
        return "SUCCESS".equals(status);
    }

    /**
     * The same answer under the other names the screens use.
     */
    public boolean getSuccess() {
        return isSuccess();
    }

    public boolean isSuccessful() {
        return isSuccess();
    }
}
