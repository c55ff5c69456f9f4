/*
 * Holds the build version string as a single public constant.
 */
package com.draratro.csx.ad.mobile.common;

public class Version {
    public static final String BUILD_VERSION = "1.5.0.20171205020825";
}
