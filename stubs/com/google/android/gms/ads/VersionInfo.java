// Stand-in for Google Mobile Ads: a version of an adapter or SDK.
package com.google.android.gms.ads;

public final class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    public int getMajorVersion() {
        return major;
    }

    public int getMinorVersion() {
        return minor;
    }

    public int getMicroVersion() {
        return micro;
    }
}
