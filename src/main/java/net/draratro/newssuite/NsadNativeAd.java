/*
 * Holds parsed native ads and drives their loading. Each NativeAdData starts its own load through
 * a shared worker pool and retries up to a cap. Once the cap is spent, the ad waits in a static
 * parked list until some other ad loads. The loading, loaded and cancelled flags stop load() from
 * starting a new attempt while one runs, after success, or after cancellation.
 */
package net.draratro.newssuite;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NsadNativeAd {
    /**
     * The queue has no bound, so tasks wait in it instead of starting a third thread; because core
     * timeout is allowed, every thread ends after 30 idle seconds.
     */
    public static final Executor executor = new ThreadPoolExecutor(2, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    static {
        ((ThreadPoolExecutor)executor).allowCoreThreadTimeOut(true);
    }
    public enum AdResponseType
    {
        Web("html"),
        Native("native");

        private final String value;

        private AdResponseType(String v)
        {
            value = v;
        }

        /**
         * Returns the wire value, html or native.
         */
        public String getString()
        {
            return value;
        }
    }

    public List<NativeAdData> ads = new ArrayList<NativeAdData>();
    public AdResponseType responseType;
    /** 再試行上限に達し、次の読み込み成功時に再読み込みする広告 */
    public static ArrayList<NativeAdData> pendingAds = new ArrayList<NativeAdData>();

    public static class NativeAdData
    {
        public String title;
        public String body;
        public String iconUrl;
        public String imageUrl;
        public Integer width;
        public Integer height;
        public String callToAction;
        public NsadNativeAdContainerView.NativeAdEventListener listener;
        public String clickUrl;
        public String impressionUrl;
        public String trackingUrl;

        public Handler handler;
        public boolean cancelled = false;
        public boolean loading = false;
        public boolean loaded = false;

        public int retryCount = 0;

        public String url;
        public String extraUrl;
        public String userAgent;

        public void load(final Context context)
        {
            if(loaded)return;

            if(loading)
                return;
            if(cancelled)
                return;
            loading = true;
            if(handler == null)
                handler = new Handler();

            // Five attempts run in total, with retryCount going from 0 to 5 across them. The sixth
            // call, which arrives through RetryLoadTask after the fifth failure, parks the ad and
            // resets the count, so a later restart gets five fresh attempts.
            if(retryCount < 5)
            {
                retryCount++;
                executor.execute(new AdLoadTask(this, context));
            }
            else {
                // 再試行上限に達したら保留リストへ
                loading = false;
                retryCount = 0;
                if(!pendingAds.contains(this)) {
                    synchronized (pendingAds) {
                        pendingAds.add(this);
                    }
                }
            }
        }
    }
}
