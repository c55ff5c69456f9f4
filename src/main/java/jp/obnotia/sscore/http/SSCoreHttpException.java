/*
 * Checked exception that tags an HTTP failure with one of four codes. HttpClient.send builds it
 * through the static factories and wraps it in a failed RequestResult.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

public final class SSCoreHttpException extends Exception {
    @NonNull
    public final Code code;

    /**
     * In send, OPEN_CONNECTION_FAILED covers opening, ERROR_STATUS_CODE covers statuses outside
     * 200 to 399, and REQUEST_FAILED covers exceptions while reading the response.
     */
    public enum Code {
        REQUEST_FAILED,
        INVALID_REQUEST_PARAMETER,
        OPEN_CONNECTION_FAILED,
        ERROR_STATUS_CODE
    }

    public SSCoreHttpException(Code code, String message) {
        super(message);
        this.code = code;
    }

    @NonNull
    public static SSCoreHttpException errorStatusCode(int statusCode) {
        return new SSCoreHttpException(Code.ERROR_STATUS_CODE, "HTTP status code is " + statusCode);
    }

    /**
     * Each factory that takes an exception uses its message, or an empty message when the
     * exception or its message is null.
     */
    @NonNull
    public static SSCoreHttpException invalidRequestParameter(Exception exc) {
        String message;
        if (exc == null || exc.getMessage() == null) {
            message = "";
        } else {
            message = exc.getMessage();
        }
        return new SSCoreHttpException(Code.INVALID_REQUEST_PARAMETER, message);
    }

    @NonNull
    public static SSCoreHttpException openConnectionFailed(Exception exc) {
        String message;
        if (exc == null || exc.getMessage() == null) {
            message = "";
        } else {
            message = exc.getMessage();
        }
        return new SSCoreHttpException(Code.OPEN_CONNECTION_FAILED, message);
    }

    @NonNull
    public static SSCoreHttpException requestFailed(Exception exc) {
        String message;
        if (exc == null || exc.getMessage() == null) {
            message = "";
        } else {
            message = exc.getMessage();
        }
        return new SSCoreHttpException(Code.REQUEST_FAILED, message);
    }

    @Override // java.lang.Throwable
    @NonNull
    public String toString() {
        // For example, errorStatusCode(404) prints as SSCoreHttpException { code:
        // ERROR_STATUS_CODE, message: HTTP status code is 404 }.
        return "SSCoreHttpException { code: " + this.code.name() + ", message: " + getMessage() + " }";
    }
}
