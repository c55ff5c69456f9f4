package com.draratro.csx.ad.mobile.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the CSX web ad: the ad server environments, the load states and progress types of
 * a WebAdView, the standard ad sizes, and the parameter names getAd sends itself.
 */
public final class AdProperty {
    private AdProperty() {
    }

    /** Flexible parameters may not use these names; getAd sends them itself. */
    public static final List<String> GET_AD_REQUEST_PARAMS = Collections.unmodifiableList(
            Arrays.asList("entityId", "windowIds", "country", "lang", "uniqueId", "width", "height"));

    /** Ad server environment: where the ad page is loaded from and the SAM environment name. */
    public enum Env {
        PROD("https", "csx.adserver.example", "prod"),
        STAGE("https", "stage.csx.adserver.example", "stage"),
        QA("https", "qa.csx.adserver.example", "qa");

        private final String protocol;
        private final String host;
        private final String samEnv;

        Env(String protocol, String host, String samEnv) {
            this.protocol = protocol;
            this.host = host;
            this.samEnv = samEnv;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getHost() {
            return host;
        }

        public String getSamEnv() {
            return samEnv;
        }
    }

    public enum LoadStatus {
        INIT,
        NOW_LOADING,
        INIT_FINISHED,
        LOAD_FINISHED,
    }

    /** What a load of the ad page was for; the page reports it by its number (0 to 3). */
    public enum ProgressType {
        UNKNOWN_AD,
        LOAD_AD,
        RELOAD_AD,
        RESIZE_AD;

        /** The type the page reported by number; an unknown number gives UNKNOWN_AD. */
        public static ProgressType valueOf(int type) {
            ProgressType[] values = values();
            return type >= 0 && type < values.length ? values[type] : UNKNOWN_AD;
        }
    }

    public enum AdSize {
        BANNER(320, 50),
        LARGE_BANNER(320, 100),
        RECTANGLE(300, 250);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
