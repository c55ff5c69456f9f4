package debug;

/**
 * A request timeout in milliseconds.
 */
public final class DebugInfo {
    public final int value;

    public DebugInfo(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value + " ms";
    }
}
