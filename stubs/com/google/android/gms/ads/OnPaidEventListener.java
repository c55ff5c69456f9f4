// Stand-in for Google Mobile Ads: told when an ad earned revenue.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
