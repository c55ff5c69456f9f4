// Stand-in for the AdGeneration SDK: its error codes and the ad server's web view base URL.
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        UNKNOWN,
        COMMUNICATION_ERROR,
        RECEIVED_FILLER,
        NO_AD,
        NEED_CONNECTION,
        EXCEED_LIMIT,
        TEMPLATE_FAILED,
    }

    public static String getWebViewBaseUrl() {
        return "https://d.socdm.com/";
    }
}
