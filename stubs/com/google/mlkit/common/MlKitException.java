// Stand-in for ML Kit face detection: no detection model is linked, so no face is ever found and the app centers its crop
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public MlKitException(String message, int code) { super(message); this.code = code; }
    private final int code;
    public int getErrorCode() { return code; }
}
