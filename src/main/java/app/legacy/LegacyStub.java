/*
 * Empty class whose int constructor ignores its argument and delegates.
 */
package app.legacy;

public class LegacyStub {
    public LegacyStub() {
        super();
    }

    public LegacyStub(int parameter) {
        this();
    }
}
