// Stand-in for the User Messaging Platform (consent): the consent server is not reached; consent answers not required, so no form is shown
package com.google.android.ump;

public final class FormError {
    private final int code;
    private final String message;
    public FormError(int errorCode, String message) { this.code = errorCode; this.message = message; }
    public int getErrorCode() { return code; }
    public String getMessage() { return message; }
    public static interface ErrorCode {
        int INTERNAL_ERROR = 1;
        int INTERNET_ERROR = 2;
        int INVALID_OPERATION = 3;
        int TIME_OUT = 4;
    }
}
