/*
 * Billing purchases-updated listener type that declares no fields or methods of its own.
 */
package app.dispatch2;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
}
