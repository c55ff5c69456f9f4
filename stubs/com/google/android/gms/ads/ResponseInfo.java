// Stand-in for Google Mobile Ads: which adapter answered a request; a stand-in load has no answer to describe.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String adapterClassName;
    private final String responseId;

    public ResponseInfo(String adapterClassName, String responseId) {
        this.adapterClassName = adapterClassName;
        this.responseId = responseId;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }
}
