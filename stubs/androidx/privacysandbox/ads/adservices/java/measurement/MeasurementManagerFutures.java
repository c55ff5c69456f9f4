// Stand-in for the privacy sandbox ad services (Topics and Measurement): the app only makes these wrappers
package androidx.privacysandbox.ads.adservices.java.measurement;

public abstract class MeasurementManagerFutures {
    public static class Api33Ext5JavaImpl extends MeasurementManagerFutures {
        public final Object a;
        public Api33Ext5JavaImpl(Object manager) { a = manager; }
    }
}
