package jp.obnotia.sscore.type;

/**
 * Thrown when a value is read from an empty optional (model.ResponseData).
 */
public class Optional$NotPresentException extends Exception {
    public Optional$NotPresentException() {
        super("Value is not present.");
    }
}
