// Stand-in for Google Mobile Ads: one adapter's start-up state.
package com.google.android.gms.ads.initialization;

/**
 * Unlike Google Mobile Ads, there is no getLatency here.
 */
public final class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State state;
    private final String description;

    public AdapterStatus(State state, String description) {
        this.state = state;
        this.description = description;
    }

    public State getInitializationState() {
        return state;
    }

    public String getDescription() {
        return description;
    }
}
