package jp.obnotia.sscore.type;

/**
 * Holds the nested name of the empty-optional exception for Kotlin callers
 * (Optional.NotPresentException); the optional value itself is model.ResponseData.
 */
public final class Optional {
    private Optional() {
    }

    public static final class NotPresentException extends Optional$NotPresentException {
    }
}
