/*
 * Holds the SDK version string as a shared constant.
 */
package com.branodex.android.ad.sdk.internal;

public interface GlobalConstants {
    String APP_VERSION = "1.0.8";

}
