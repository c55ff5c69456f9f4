/*
 * Wraps DTBAdNetworkInfo with a public constructor that passes an ApsAdNetwork straight to the
 * superclass.
 */
package app.ads.bridge;

import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;

public final class ApsNetworkInfo extends DTBAdNetworkInfo {

    public ApsNetworkInfo(ApsAdNetwork network) {
        super(network);
    }

}
