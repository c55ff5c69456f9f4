/*
 * Single-method callback through which an AdResponse result is handed over.
 */
package com.draratro.nfx.app.sfrc.ad;

public interface AdResultListener {
    public void onResult(AdResponse adResponse);
}
