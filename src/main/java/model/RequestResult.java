package model;

/**
 * The outcome of a request or a cache write: a success with an optional value, or a failure with
 * its exception.
 */
public final class RequestResult {
    public final Object value;
    public final Exception error;

    private RequestResult(Object value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public static RequestResult success() {
        return new RequestResult(null, null);
    }

    public static RequestResult success(Object value) {
        return new RequestResult(value, null);
    }

    public static RequestResult failure(Exception error) {
        return new RequestResult(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "Success[" + value + "]" : "Failure[" + error + "]";
    }
}
