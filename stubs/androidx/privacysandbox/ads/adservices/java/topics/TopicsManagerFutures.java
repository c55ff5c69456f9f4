// Stand-in for the privacy sandbox ad services (Topics and Measurement): the app only makes these wrappers
package androidx.privacysandbox.ads.adservices.java.topics;

public abstract class TopicsManagerFutures {
    public static class Api33Ext4JavaImpl extends TopicsManagerFutures {
        public final androidx.privacysandbox.ads.adservices.topics.d_2 a;
        public Api33Ext4JavaImpl(androidx.privacysandbox.ads.adservices.topics.d_2 manager) { a = manager; }
    }
}
