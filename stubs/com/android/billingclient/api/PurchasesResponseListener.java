// Stand-in for Google Play Billing: the listeners the app's code names; no purchase is ever reported, so the app stays unpaid
package com.android.billingclient.api;

public interface PurchasesResponseListener {
}
