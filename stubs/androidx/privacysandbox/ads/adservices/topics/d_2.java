// Stand-in for the privacy sandbox ad services (Topics and Measurement): the app only makes these wrappers
package androidx.privacysandbox.ads.adservices.topics;

public class d_2 {
    public final android.adservices.topics.TopicsManager a;
    public final int b;
    public d_2(android.adservices.topics.TopicsManager manager, int version) { a = manager; b = version; }
}
