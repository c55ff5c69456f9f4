package model;

import jp.obnotia.sscore.type.Optional;


/**
 * An optional value (a response body, a cached object, a header map): either present or empty.
 */
public final class ResponseData {
    private static final ResponseData EMPTY = new ResponseData(null);

    public final Object value;

    public ResponseData(Object value) {
        this.value = value;
    }

    public static ResponseData empty() {
        return EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Object get() throws Optional.NotPresentException {
        if (value == null) {
            throw new Optional.NotPresentException();
        }
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }
}
