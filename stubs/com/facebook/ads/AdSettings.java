// Stand-in for the Facebook Audience Network SDK: test settings, kept and never used (no ad is ever requested).
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();
    private static TestAdType testAdType = TestAdType.DEFAULT;

    public enum TestAdType {
        DEFAULT,
        IMG_16_9_APP_INSTALL,
        VIDEO_HD_16_9_15S_APP_INSTALL,
        CAROUSEL_IMG_SQUARE_APP_INSTALL,
    }

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static synchronized void setTestAdType(TestAdType type) {
        testAdType = type;
    }
}
