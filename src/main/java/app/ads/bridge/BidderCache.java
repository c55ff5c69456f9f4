/*
 * Holds one static raw HashMap of bidders, shared process-wide and never reassigned.
 */
package app.ads.bridge;

import java.util.HashMap;

public abstract class BidderCache {

    public static final HashMap bidders = new HashMap<>();

}
