/*
 * Billing purchases-response listener whose constructor takes a pb and stores nothing.
 */
package app.dispatch2;

import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.pb;

public final class PurchaseResponseHandler implements PurchasesResponseListener {
    public PurchaseResponseHandler(pb pbVar) {
    }
}
