// Stand-in for the AdGeneration SDK: open-measurement support; no measurement session is ever started.
package com.socdm.d.adgeneration;

import android.webkit.WebView;

public class Measurement {
    public static class MeasurementConsts {
        public enum webViewEvent { loaded, impression }

        public enum mediaEvents { start, firstQuartile, midpoint, thirdQuartile, complete, pause, resume, skipped, volumeChange }
    }

    public static class WebViewMeasurementManager {
        public boolean startMeasurement(WebView webView) {
            return false;
        }

        public void sendWebViewEvent(MeasurementConsts.webViewEvent event) {
        }
    }
}
