/*
 * Exposes an Android view's ad settings to the page's JavaScript and receives the page's load,
 * error and impression callbacks. ADJSProperty is built once from the caller's parameters, with
 * window IDs and network parameters turned into JSON strings, and the getters read it back, giving
 * "" or 0 when it is absent. loadFinished and loadError take WebAdView.lock and check its ready
 * flag, so a report that arrives after a timeout or an earlier report is dropped. Otherwise they
 * update loadStatus, resize the view and post the listener call to the UI thread. The listener
 * call takes the same lock again.
 */
package com.draratro.csx.ad.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.draratro.csx.ad.mobile.common.AdProperty.LoadStatus;
import com.draratro.csx.ad.mobile.common.AdProperty.ProgressType;
import com.draratro.csx.ad.mobile.common.AdUtil;
import com.draratro.csx.ad.mobile.exception.AdException;
import com.draratro.csx.ad.mobile.param.AdNetworkParams;
import com.draratro.csx.ad.mobile.param.WebAdOnTappedParam;
import com.draratro.csx.ad.mobile.param.WindowIdParam;

import org.json.JSONObject;

/**
 * WebAdViewをサポートするクラスです。<br>
 * WebAdViewを動作させるためのパラメータの受け渡し等を実施します。<br>
 */
public class WebAdJavaScriptInterface {

    /**
     * ActivityのContextを保持します。
     */
    Activity activity;

    /**
     * Activityが保持するWebAdViewのインスタンスです。
     */
    WebAdView webAdView;

    /**
     * WebAdJavaScriptInterfaceに渡すパラメータを格納するクラスです。<br>
     * コンストラクタは引数付きのみです。
     */
    public static class ADJSProperty {
        /**
         * <p>
         * entityIdです。
         * </p>
         */
        public String entityId;
        /**
         * <p>
         * 表示領域の幅です。
         * </p>
         */
        public int width;
        /**
         * <p>
         * 表示領域の高さです。
         * </p>
         */
        public int height;
        /**
         * <p>
         * 言語コードです。
         * </p>
         */
        public String lang;
        /**
         * <p>
         * 国コードです。
         * </p>
         */
        public String country;
        /**
         * <p>
         * アプリケーションからの配信依頼用IDです。
         * </p>
         */
        public String uniqueId;
        /**
         * <p>
         * impressionFinished時にCookieをフラッシュするかどうかです。<br>
         * trueの場合フラッシュします。<br>
         * falseの場合フラッシュしません。
         * </p>
         */
        public boolean flushCookie = false;
        /**
         * <p>
         * ディスプレイ密度ごとのWindowIDのJson文字列です。
         * </p>
         */
        public String windowIds;
        /**
         * <p>
         * 広告ネットワーク毎の柔軟な対応を可能にするパラメータ追加領域のJson文字列です。
         * </p>
         */
        public String flexibleParam;

        /**
         * コンストラクタです。
         *
         * @param entityId
         *            EntityID
         * @param widParam
         *            WindowIDが格納されたオブジェクトです。
         * @param width
         *            広告表示領域の幅
         * @param height
         *            広告表示領域の高さ
         * @param lang
         *            言語コード
         * @param country
         *            国コード
         * @param uniqueId
         *            アプリケーションからの配信依頼用ID
         * @param flushCookie
         *            impressionFinished時にCookieをフラッシュするかどうか
         * @param adNetParams
         *            広告ネットワーク毎の柔軟な対応を可能にするパラメータ追加領域のクラス
         * @throws AdException
         *             json変換に失敗した場合の例外
         */
        public ADJSProperty(String entityId, WindowIdParam widParam, int width,
                            int height, String lang, String country, String uniqueId,
                            boolean flushCookie, AdNetworkParams adNetParams)
                throws AdException {
            this.entityId = entityId;
            this.width = width;
            this.height = height;
            this.lang = lang;
            this.country = country;
            this.uniqueId = uniqueId;
            this.flushCookie = flushCookie;
            // The window ID map is serialized to JSON, and windowIds stays null when the
            // conversion yields null.
            JSONObject json = AdUtil.mapToJsonObject(widParam.getWindowIdMap());
            if (json != null) {
                this.windowIds = json.toString();
            }
            Log.d("mobilead", windowIds);
            // flexibleParam is filled only when network parameters are given. WebAdView.init
            // always passes the non-null result of applySamEnv.
            if (adNetParams != null) {
                JSONObject jsonparam = AdUtil.mapToJsonObject(adNetParams
                        .getAdNetworkParams());
                if (jsonparam != null) {
                    this.flexibleParam = jsonparam.toString();
                }
                Log.d("mobilead", flexibleParam);
            }
        }
    }

    /**
     * WebAdViewに渡すプロパティの内部情報を保持エンティティです。
     */
    private ADJSProperty jsProperty = null;

    /**
     * ログ出力用のタグ名です。
     */
    private static final String TAG = WebAdJavaScriptInterface.class
            .getSimpleName();

    /**
     * <p>
     * 指定したサイズにViewTreeにあるWebAdViewを再設定します。<br/>
     * この処理はUIスレッドで実行します。
     * </p>
     *
     * @param width
     *            リサイズする幅
     * @param height
     *            リサイズする高さ
     */
    private void applySize(final int width, final int height) {
        // The new size is stored first so that getWidth, getHeight and the onAdLoaded report all
        // see the value the page sent.
        jsProperty.width = width;
        jsProperty.height = height;

        // The stored size is in units already divided by density (see WebAdView.toPixels), so
        // multiplying restores pixels. For example, width 320 at density 2.0 gives 640 px, and
        // width 101 at density 1.5 gives 151.5, which the int cast truncates to 151.
        final float density = webAdView.getDensity();
        // sizeは現段階ではdpっぽい
        final float resizeWidth = jsProperty.width * density;
        final float resizeHeight = jsProperty.height * density;

        // The layout params object is edited on the calling thread, but it is only applied to the
        // view inside the posted runnable, because view changes belong on the UI thread.
        final ViewGroup.LayoutParams layoutParams = webAdView.getLayoutParams();
        layoutParams.width = (int) resizeWidth;
        layoutParams.height = (int) resizeHeight;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Any throwable is caught and logged so that a failure on the UI thread does
                    // not crash the app.
                    webAdView.setLayoutParams(layoutParams);
                } catch (Throwable e) {
                    Log.e(TAG, "guard against failure on UI Thread.", e);
                }
            }
        });
    }

    /**
     * コンストラクタです。<br>
     *
     * @param context
     *            呼び出し元であるActivityのContext
     * @param webAdView
     *            呼び出し元であるWebAdViewのインスタンス
     * @param jsProperty
     *            初期化パラメータ
     */
    public WebAdJavaScriptInterface(Context context, WebAdView webAdView,
                                    ADJSProperty jsProperty) {
        // The cast requires the context to be an Activity; runOnUiThread is needed for every UI
        // update below.
        this.activity = (Activity) context;
        this.webAdView = webAdView;
        this.jsProperty = jsProperty;
    }


    /**
     * WebAd の *.min.js バージョンを取得します. このメソッドは, Native 側が *.min.js または,
     * *.js のどちらを読み込んだかを調べるために利用されます.
     *
     * @return min.js バージョン
     */
    @JavascriptInterface
    public String getWebAdViewVersion() {
        // android.min.js のバージョンを取得する.
        return "1.5.0.20171205020825";
    }

    /**
     * <p>
     * 広告ネットワーク毎の柔軟な対応を可能にするパラメータ追加領域を取得します。
     * </p>
     */
    @JavascriptInterface
    public String getAdNetworkParams() {
        // This and the getters below return "" or 0 only when no property object was given. A
        // field that is itself null, such as windowIds after a failed JSON conversion, is returned
        // as null.
        return jsProperty != null ? jsProperty.flexibleParam : "";
    }

    /**
     * <p>
     * 国コードを返します。
     * </p>
     */
    @JavascriptInterface
    public String getCountry() {
        return jsProperty != null ? jsProperty.country : "";
    }

    /**
     * <p>
     * entityIdを取得します。
     * </p>
     */
    @JavascriptInterface
    public String getEntityId() {
        return jsProperty != null ? jsProperty.entityId : "";
    }

    /**
     * 領域の高さを取得します。
     */
    @JavascriptInterface
    public int getHeight() {
        return jsProperty != null ? jsProperty.height : 0;
    }

    /**
     * <p>
     * 言語コードを取得します。
     * </p>
     */
    @JavascriptInterface
    public String getLang() {
        return jsProperty != null ? jsProperty.lang : "";
    }

    /**
     * <p>
     * リクエスト毎にアプリが個別に割り当てる識別Idを取得します。
     * </p>
     */
    @JavascriptInterface
    public String getUniqueId() {
        return jsProperty != null ? jsProperty.uniqueId : "";
    }

    /**
     * <p>
     * ディスプレイ密度ごとのWindowIDのJson文字列を取得します。
     * </p>
     */
    @JavascriptInterface
    public String getWindowIds() {
        return jsProperty != null ? jsProperty.windowIds : "";
    }

    /**
     * いわゆるwidthを取得します。
     */
    @JavascriptInterface
    public int getWidth() {
        // The width is in the density-divided units stored by init or applySize, not in pixels.
        return jsProperty != null ? jsProperty.width : 0;
    }

    /**
     * インプレッション完了時に呼ばれ、必要に応じてCookieをフラッシュします。
     */
    @JavascriptInterface
    public void impressionFinished() {
        // The flag is fixed when ADJSProperty is built. flush writes the cookie store to
        // persistent storage.
        if (jsProperty.flushCookie) {
            CookieManager.getInstance().flush();
        }
    }

    /**
     * エラー時の処理を作ります。
     *
     * @param errorCode
     *            エラーコード
     * @param type
     *            読み込み処理の種類
     */
    @JavascriptInterface
    public void loadError(final String errorCode, final int type) {
        Log.i("mobilead", "loadError" + " errorCode[" + errorCode + "]"
                + ", type[" + type + "]");
        // The raw int from JavaScript is mapped to ProgressType once for the checks below. The
        // runnable converts it again itself.
        final ProgressType progressType = ProgressType.valueOf(type);
        synchronized (webAdView.lock) {
            // ready is true when no load or reload is outstanding, for example after the timer
            // already reported TIME_OUT. A late LOAD_AD or RELOAD_AD error is then ignored.
            // RESIZE_AD passes, because tryReload starts no timer for a resize and ready stays
            // true.
            if (webAdView.ready && !ProgressType.RESIZE_AD.equals(progressType)) {
                Log.i("mobilead", "loadError canceled.");
                return;
            }
            // Only a failed first load returns to INIT_FINISHED, which lets beginLoad start again.
            // A failed reload keeps LOAD_FINISHED, so reload, resize and impression calls stay
            // possible.
            if (ProgressType.LOAD_AD.equals(progressType)) {
                webAdView.loadStatus = LoadStatus.INIT_FINISHED;
            }
            if (webAdView.listener != null) {
                if (!ProgressType.RESIZE_AD.equals(progressType)) {
                    // Setting ready here also makes the pending TimerTask skip its TIME_OUT report
                    // when it fires.
                    webAdView.ready = true;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The listener runs while holding the lock, so it cannot interleave
                            // with the timer task, tryReload or init changing the shared state.
                            synchronized (webAdView.lock) {
                                webAdView.listener.onLoadAdError(
                                        ProgressType.valueOf(type), errorCode);
                            }
                        } catch (Throwable e) {
                            Log.e(TAG, "guard against failure on UI Thread.", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * 広告読み込み完了時の処理を行います。
     *
     * @param width
     *            広告の幅
     * @param height
     *            広告の高さ
     * @param impBound
     *            Impressionが発火する割合
     * @param type
     *            読み込み処理の種類
     * @param secondaryLandingUrl
     *            セカンダリのランディングURL
     */
    @JavascriptInterface
    public void loadFinished(final int width, final int height,
                             final int impBound, final int type, final String secondaryLandingUrl) {
        Log.i("mobilead", "loadFinished width[" + width + "]"
                + ", height[" + height + "]"
                + ", impBound[" + impBound + "]"
                + ", type[" + type + "]"
                + ", secondaryLandingUrl[" + secondaryLandingUrl + "]"
        );
        final ProgressType progressType = ProgressType.valueOf(type);
        // The previous tapped param is kept so that it can be restored if this report is dropped
        // or fails.
        final WebAdOnTappedParam orgTappedParam = webAdView.getOnTappedParam();
        // 1つ前の secondaryLandingUrl を引きずらないように専用のインスタンスを設定
        webAdView.setOnTappedParam(new WebAdOnTappedParam());
        try {
            synchronized (webAdView.lock) {
                if (webAdView.ready && !ProgressType.RESIZE_AD.equals(progressType)) {
                    Log.i("mobilead", "loadFinished canceled.");
                    // A dropped report puts the old param back, so a late callback cannot wipe the
                    // current ad's tap data.
                    webAdView.setOnTappedParam(orgTappedParam);
                    return;
                }
                // The page's width and height become both the view's layout size and the values
                // reported to the listener.
                applySize(width, height);
                // The fresh instance set above receives only this load's secondary URL.
                webAdView.getOnTappedParam().setSecondaryUrl(secondaryLandingUrl);
                // Only the first load moves to LOAD_FINISHED. A reload or resize report leaves the
                // status at LOAD_FINISHED, which tryReload already required.
                if (ProgressType.LOAD_AD.equals(progressType)) {
                    webAdView.loadStatus = LoadStatus.LOAD_FINISHED;
                }
                if (webAdView.listener != null) {
                    if (!ProgressType.RESIZE_AD.equals(progressType)) {
                        webAdView.ready = true;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                synchronized (webAdView.lock) {
                                    // jsProperty width and height are read at run time. They hold
                                    // the values applySize just stored, unless a later report
                                    // changed them first.
                                    webAdView.listener.onAdLoaded(
                                            jsProperty.width,
                                            jsProperty.height, impBound,
                                            ProgressType.valueOf(type));
                                }
                            } catch (Throwable e) {
                                Log.e(TAG, "guard against failure on UI Thread.", e);
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            // On any failure the tapped param is restored and the error goes through loadError
            // with a null code. loadError repeats the ready check, so if ready was already set
            // true here, a non-resize error is dropped.
            Log.e("mobilead", "loadFinished is failed." + "\n"
                    + e.getClass().getName() + " : " + e.getMessage());
            // 1つ前の OnTappedParam に戻す
            webAdView.setOnTappedParam(orgTappedParam);
            loadError(null, type);
        }
    }
}
