// Stand-in for the AdGeneration SDK: the banner/native ad view. start() ends with NO_AD on the main looper (no ad is ever served);
// the static accessors are the SDK-internal ones its web view client reads, by the names the code has.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.socdm.d.adgeneration.mraid.MRAIDHandler;
import com.socdm.d.adgeneration.observer.ADGMessage;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Imitates the ad view without serving ads. start() sets started and posts a NO_AD failure to the
 * listener on the main looper; the callback checks started when it runs, so a stop() or pause()
 * before then suppresses it. The static accessors hand out this view's own web view pair, options,
 * loggers, listener, MRAID and measurement slots. attachWebView and A fill the primary and
 * secondary slots, which WebViewPair reports back through current() and a(). notifyLoaded calls
 * onReceiveAd directly.
 */
public class ADG extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Loggers loggers = new Loggers();
    private final WebViewPair webViews = new WebViewPair();
    private final Options options = new Options();
    private final MraidState mraidState = new MraidState();
    private final ActivityLauncher activityLauncher = new ActivityLauncher();
    private ADGListener listener = new ADGListener() { };
    private String locationId;
    private AdFrameSize frameSize = AdFrameSize.SP;
    private double adScale = 1.0;
    private boolean closed;
    private boolean started;

    public ADG(Context context) {
        super(context);
    }

    public boolean hasOwnInterstitialTemplate() {
        return false;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUsePartsResponse(boolean use) {
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    public void setInformationIconViewDefault(boolean visible) {
    }

    public void setExpandFrame(boolean expand) {
    }

    public void setAdFrameSize(AdFrameSize size) {
        frameSize = size;
    }

    public void setAdScale(double scale) {
        adScale = scale;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener != null ? listener : new ADGListener() { };
    }

    /** Requests an ad: the request ends with NO_AD, reported on the main looper. */
    public void start() {
        started = true;
        closed = false;
        handler.post(() -> {
            if (started) listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
        });
    }

    public void stop() {
        started = false;
        closed = true;
    }

    public void pause() {
        started = false;
    }

    public void resume() {
    }

    public void sendMessage(ADGMessage message) {
    }

    public enum AdFrameSize {
        SP(320, 50),
        LARGE(320, 100),
        RECT(300, 250),
        TABLET(728, 90),
        FREE(0, 0);

        private int width;
        private int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Only FREE takes a size; the fixed sizes are returned unchanged. */
        public AdFrameSize setSize(int width, int height) {
            if (this == FREE) {
                this.width = width;
                this.height = height;
            }
            return this;
        }
    }

    /** The SDK's two loggers. */
    public static final class Loggers {
        public final ADGLogger logger = ADGLogger.getDefault();

        public ADGLogger getLogger() {
            return logger;
        }

        public ADGLogger getDevelopmentLogger() {
            return logger;
        }
    }

    /** Link options: b lets a non-URL link through. */
    public static final class Options {
        public boolean b;
    }

    public static final class MraidState {
        public boolean enabled;
    }

    /** An optional SDK part (the MRAID handler, the measurement manager). */
    public static final class Part<T> {
        public T value;

        public boolean isPresent() {
            return value != null;
        }

        public void ifPresent(java.util.function.Consumer<? super T> consumer) {
            if (value != null) consumer.accept(value);
        }
    }

    private final Part<MRAIDHandler> mraidHandler = new Part<>();
    private final Part<Object> measurementManager = new Part<>();
    private Timer refreshTimer;
    private TimerTask refreshTask;

    public static void A(ADG adg, WebView view) {
        adg.webViews.secondary.a = view;
        adg.webViews.secondary.value = view;
    }

    public static WebViewPair o(ADG adg) {
        return adg.webViews;
    }

    public static WebViewPair getWebViewPair(ADG adg) {
        return adg.webViews;
    }

    public static Options l(ADG adg) {
        return adg.options;
    }

    /** Whether a link asks the user before opening. */
    public static boolean t(ADG adg) {
        return false;
    }

    public static Context k(ADG adg) {
        return adg.getContext();
    }

    public static ADGListener n(ADG adg) {
        return adg.listener;
    }

    public static ADGListener getListener(ADG adg) {
        return adg.listener;
    }

    public static Loggers j(ADG adg) {
        return adg.loggers;
    }

    public static Loggers getAdgLogger(ADG adg) {
        return adg.loggers;
    }

    public static MraidState getMraidState(ADG adg) {
        return adg.mraidState;
    }

    public static Object getMraidContext(ADG adg) {
        return adg.getContext();
    }

    public static Part<MRAIDHandler> getMraidHandler(ADG adg) {
        return adg.mraidHandler;
    }

    public static Object getMediation(ADG adg) {
        return null;
    }

    public static ActivityLauncher getActivityLauncher(ADG adg) {
        return adg.activityLauncher;
    }

    public static boolean isClosed(ADG adg) {
        return adg.closed;
    }

    public static Timer getRefreshTimer(ADG adg) {
        return adg.refreshTimer;
    }

    public static TimerTask getRefreshTask(ADG adg) {
        return adg.refreshTask;
    }

    public static Handler getHandler(ADG adg) {
        return adg.handler;
    }

    public static void notifyLoaded(ADG adg) {
        adg.listener.onReceiveAd();
    }

    public static void scheduleRefresh(ADG adg) {
    }

    public static void attachWebView(ADG adg, WebView view) {
        adg.webViews.primary.a = view;
        adg.webViews.primary.value = view;
    }

    public static boolean isMeasurementEnabled(ADG adg) {
        return false;
    }

    public static Part<Object> getMeasurementManager(ADG adg) {
        return adg.measurementManager;
    }
}
