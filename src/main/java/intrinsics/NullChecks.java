package intrinsics;

/**
 * The null checks under the name this caller uses; see checks.NullChecks.
 */
public final class NullChecks extends checks.NullChecks {
    private NullChecks() {
    }
}
