package jp.obnotia.sscore.type;

/**
 * The empty-optional exception's outer name; the optional value itself is model.ResponseData.
 */
public final class Optional {
    private Optional() {
    }

    /** Thrown when a value is read from an empty optional. */
    public static final class NotPresentException extends Exception {
        public NotPresentException() {
            super("Value is not present.");
        }
    }
}
