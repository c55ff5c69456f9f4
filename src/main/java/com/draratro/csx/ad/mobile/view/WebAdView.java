/*
 * Shows a single ad in a WebView: it loads an environment-specific HTML page and drives it through
 * javascript: URLs, while WebAdJavaScriptInterface, registered as "WebAd", carries the page's
 * results back. init validates the parameters, configures the WebView, builds the JS property
 * object and moves loadStatus from INIT to INIT_FINISHED. loadAd then sets NOW_LOADING, starts the
 * optional timeout and loads the page, and the bridge's loadFinished sets LOAD_FINISHED. reloadAd,
 * resizeAd and sendImpression act only in LOAD_FINISHED. loadStatus, progressType, ready and
 * listener are shared with the bridge, the Timer thread and UI-thread runnables, and are read and
 * changed under lock. So init must come before loadAd, and a successful load must come before the
 * other calls.
 */
package com.draratro.csx.ad.mobile.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draratro.csx.ad.mobile.common.AdProperty.Env;
import com.draratro.csx.ad.mobile.common.AdProperty.LoadStatus;
import com.draratro.csx.ad.mobile.common.AdProperty.ProgressType;
import com.draratro.csx.ad.mobile.common.AdUtil;
import com.draratro.csx.ad.mobile.exception.AdException;
import com.draratro.csx.ad.mobile.param.AdNetworkParams;
import com.draratro.csx.ad.mobile.param.AdNetworkParams.SAMParams;
import com.draratro.csx.ad.mobile.param.WebAdOnTappedParam;
import com.draratro.csx.ad.mobile.param.WebAdViewParam;
import com.draratro.csx.ad.mobile.param.WindowIdParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 広告の表示を行うクラスです。<br>
 * 1つのWebAdViewクラスは1つの広告しか表示しません。<br>
 */
public class WebAdView extends WebView {

  /**
   * This must be an Activity: setDensity and the timer's UI callback cast it.
   */
  private Context context;

  /**
   * Taskの定期実行に使用するTimerです。
   */
  Timer timer;

  /**
   * WebAdViewListenerの実装クラスです。<br>
   * initまたはsetAdListenerで受け取ります。
   */
  WebAdViewListener listener;


  /**
   * The bridge swaps this for a new instance on every loadFinished, so it holds only the latest
   * ad's tap data.
   */
  private WebAdOnTappedParam onTappedParam;

  /**
   * 環境のプロトコルです。<br>
   * https or http
   */
  private String protocol;

  /**
   * 環境のホスト名です。
   */
  private String host;

  /**
   * This is copied into the SAM network parameters' env by applySamEnv when the caller left it
   * unset.
   */
  private String samEnv;

  /**
   * 環境のhtmlのpathを返します。<br>
   * 本番環境は最小化されたhtmlを使用します。<br>
   * <pre>
   * /csx/csxwin/html/android.html     (検証)
   * /csx/csxwin/html/android.min.html (本番)
   * </pre>
   */
  private String path;

  /**
   * WebAdJavaScriptInterfaceに渡すプロパティのインスタンスです。<br>
   */
  WebAdJavaScriptInterface.ADJSProperty jsProperty = null;

  /**
   * 画面密度です。<br>
   * 画面のサイズの変換に使用します。
   */
  private float density = 0;

  /**
   * 読み込み処理の種類です。<br>
   * LOAD_AD、RELOAD_AD等の状態になります。<br>
   * UNKNOWN_ADで初期化します。
   */
  ProgressType progressType = ProgressType.UNKNOWN_AD;

  /**
   * 広告の読み込みステータス。<br>
   * 初期化が完了したかどうか、または読み込みに成功したかどうかの状態になります。
   */
  LoadStatus loadStatus = LoadStatus.INIT;

  /**
   * タイムアウト時間です。単位はミリ秒です。<br>
   * デフォルト0（タイマー動作なし）、ミリ秒単位で指定してください。
   */
  int timeout = 0;

  /**
   * timerが現在止まっているかの判定に使用します。<br>
   * 初期状態は止まっているので、trueになります。
   */
  boolean ready = true;

  /**
   * 状態の同期に使用するロックです。
   */
  final Object lock = new Object();

  /**
   * コンストラクタです。<br>
   *
   * @param context
   *            本クラスを実行しているActivityのコンテキスト
   */
  public WebAdView(Context context) {
    super(context);
    // Every constructor starts on the PROD environment and the minified page. init with a non-null
    // Env, setSecure, setDebugPath or setPath can change these later.
    Env defaultEnv = Env.PROD;
    this.protocol = defaultEnv.getProtocol();
    this.host = defaultEnv.getHost();
    this.samEnv = defaultEnv.getSamEnv();
    this.path = "/csx/csxwin/html/android.min.html";
    this.context = context;
  }

  /**
   * This is the constructor used by layout inflation. It does no validation, so init must still be
   * called before loadAd, which otherwise fails because loadStatus is INIT.
   */
  public WebAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Env defaultEnv = Env.PROD;
    this.protocol = defaultEnv.getProtocol();
    this.host = defaultEnv.getHost();
    this.samEnv = defaultEnv.getSamEnv();
    this.path = "/csx/csxwin/html/android.min.html";
    this.context = context;
  }

  /**
   * パラメータを指定して初期化するコンストラクタです。
   *
   * @param context
   *            本クラスを実行しているActivityのコンテキスト
   * @param param
   *            初期化パラメータ
   * @throws AdException
   *             パラメータがnull、または初期化に失敗した場合の例外
   */
  public WebAdView(Context context, WebAdViewParam param) throws AdException {
    super(context);
    Env defaultEnv = Env.PROD;
    this.protocol = defaultEnv.getProtocol();
    this.host = defaultEnv.getHost();
    this.samEnv = defaultEnv.getSamEnv();
    this.path = "/csx/csxwin/html/android.min.html";
    this.context = context;
    // A null param is rejected only after the defaults are set. Otherwise all validation is left
    // to init.
    if (param == null) {
      throw new AdException("WebAdViewParam is null.");
    }
    init(param.getEntityId(), param.getWidparam(), param.getEnv(), param.getListener(), param.getWidth(),
        param.getHeight(), param.getLang(), param.getCountry(), param.getUniqueId(), param.isFlushCookie(),
        param.getAdNetworkParams(), param.getTimeout());
  }

  /**
   * This static accessor lets the TimerTask's nested anonymous classes reach the Activity context.
   */
  public static Context contextOf(WebAdView webAdView) {
    return webAdView.context;
  }

  /**
   * サイズを画面密度(scaledDensity)で割った値に変換します。
   *
   * @param size
   *            変換するサイズ
   * @return 変換値
   */
  private int toPixels(final int size) {
    // The size is divided by scaledDensity and rounded. For example, 640 at 2.0 gives 320, and 100
    // at 1.5 gives 66.67, which rounds to 67. The bridge multiplies back in applySize.
    return Math.round(size / density);
  }

  /**
   * 広告の幅を変更します。高さは0として扱います。
   *
   * @param width
   *            幅
   * @throws AdException
   *             変更に失敗した場合の例外
   */
  public synchronized void resizeAd(int width) throws AdException {
    // Height 0 passes validation, because only negative heights are rejected.
    resizeAd(width, 0);
  }

  /**
   * 広告のサイズを変更します。
   *
   * @param width
   *            幅
   * @param height
   *            高さ
   * @throws AdException
   *             変更に失敗した場合の例外
   */
  public synchronized void resizeAd(int width, int height) throws AdException {
    // For RESIZE_AD, tryReload returns 0 in LOAD_FINISHED and -1 otherwise. It never returns 1 and
    // never starts a timer, so the size check runs only after the status check.
    int res = tryReload(ProgressType.RESIZE_AD);
    if (res == 0) {
      if (width < 1 || height < 0) {
        throw new AdException("width[" + width + "] or height[" + height + "] is illegal value.");
      }
      // The page receives the density-divided size. It is expected to answer through loadFinished
      // with the RESIZE_AD type, which then applies the size.
      this.loadUrl("javascript:resizeAd(" + toPixels(width) + ", " + toPixels(height) + ")");
    } else if (res == -1) {
      throw new AdException("resizeAd failure.");
    }
  }

  /**
   * 指定した種類の処理が実行可能かを判定します。<br>
   * RELOAD_ADの場合はタイマーを開始します。
   *
   * @param type
   *            処理の種類
   * @return 0:実行可能、1:リロード中、-1:実行不可
   * @throws AdException
   */
  public synchronized int tryReload(ProgressType type) throws AdException {
    Log.d("mobilead", "status : " + loadStatus);
    Log.d("mobilead", "callType : " + progressType);
    Log.d("mobilead", "type : " + type);
    boolean reload;
    // The checks and the progressType update happen under lock, so the bridge and the timer see a
    // consistent state.
    synchronized (lock) {
      if (!LoadStatus.LOAD_FINISHED.equals(loadStatus)) {
        return -1;
      }
      if (ProgressType.RELOAD_AD.equals(type)) {
        // When ready is false, a request is already outstanding. A repeated reload returns 1,
        // which the caller ignores, and a reload during any other pending type returns -1.
        if (!ready) {
          if (ProgressType.RELOAD_AD.equals(progressType)) {
            return 1;
          }
          return -1;
        }
        progressType = ProgressType.RELOAD_AD;
        reload = true;
      } else {
        reload = false;
      }
    }
    // The timer starts after the lock is released. This method is synchronized on this, which
    // serializes startTimer against beginLoad.
    if (reload) {
      startTimer();
    }
    return 0;
  }

  // SAMParams が未設定ならば追加し、env が未設定ならば環境の samEnv を設定します。
  private AdNetworkParams applySamEnv(AdNetworkParams params) throws AdException {
    // The parameters come back with a SAM entry under the "SCEWEB" key. A null argument gets a new
    // container with a new entry. An existing entry keeps its env if set. A missing entry is
    // created with this view's samEnv.
    boolean setParam = false;
    if (params == null) {
      params = new AdNetworkParams();
    } else {
      AdNetworkParams.SAMParams adnet = (SAMParams) params.getAdNetworkParams().get(
              "SCEWEB");
      setParam = adnet != null;
    }
    AdNetworkParams.SAMParams sam;
    if (setParam) {
      sam = (AdNetworkParams.SAMParams) params.getAdNetworkParams().get("SCEWEB");
      if (sam.getEnv() == null) {
        sam.setEnv(samEnv);
      }
    } else {
      sam = params.new SAMParams();
      sam.setEnv(samEnv);
      params.setAdNetworkParams(sam);
    }
    return params;
  }

  /**
   * 広告読み込みを開始するための処理を行います。
   *
   * @return 読み込みを開始した場合はtrue
   * @throws AdException
   */
  public boolean beginLoad() throws AdException {
    // The lock order is this, then lock, the same order as tryReload, which is a synchronized
    // method that then takes lock.
    synchronized (WebAdView.this) {
      synchronized (lock) {
        // A load is refused before init finishes (INIT), while a load is in progress
        // (NOW_LOADING), and while a reload is still pending (ready false). INIT_FINISHED and
        // LOAD_FINISHED both allow a new load.
        if (LoadStatus.INIT.equals(loadStatus)) {
          return false;
        }
        if (LoadStatus.NOW_LOADING.equals(loadStatus)) {
          return false;
        }
        if (!ready) {
          return false;
        }
        loadStatus = LoadStatus.NOW_LOADING;
        progressType = ProgressType.LOAD_AD;
      }
      startTimer();
    }
    return true;
  }

  public static String getTagName() {
    return TAG;
  }

  /**
   * ログ出力用のタグ名です。
   */
  private static final String TAG = WebAdView.class.getSimpleName();

  /**
   * タイマーを設定します。
   */
  private void startTimer() {

    // Clearing ready marks a request as outstanding, and only the bridge or the timeout sets it
    // back. With a timeout of 0 or less, no timer runs and ready waits for the page's report.
    Log.d("mobilead", "call setTimer");
    WebAdView.this.ready = false;
    // Any earlier timer is cancelled first, so that only the latest request can time out.
    if (WebAdView.this.timer != null) {
      WebAdView.this.timer.cancel();
    }
    if (WebAdView.this.timeout > 0) {
      final Timer newTimer = new Timer();
      WebAdView.this.timer = newTimer;
      newTimer.schedule(new TimerTask() {

        @Override
        public void run() {
          try {
            synchronized (WebAdView.this.lock) {
              // When ready is already true, the page reported first, and the timeout does nothing.
              if (WebAdView.this.ready) {
                Log.i("mobilead", "setTimer canceled.");
                return;
              }
              // A timed-out first load returns to INIT_FINISHED so that loadAd can be retried. A
              // timed-out reload keeps LOAD_FINISHED.
              if (ProgressType.LOAD_AD.equals(WebAdView.this.progressType)) {
                WebAdView.this.loadStatus = LoadStatus.INIT_FINISHED;
              }
              if (WebAdView.this.listener != null) {
                ((Activity) WebAdView.contextOf(WebAdView.this)).runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      synchronized (WebAdView.this.lock) {
                        // ready is set true on the UI thread, together with the TIME_OUT report.
                        // For example, with a timeout of 5000, the report comes after 5 s unless
                        // the bridge set ready first.
                        WebAdView.this.ready = true;
                        WebAdView.this.listener.onLoadAdError(
                                WebAdView.this.progressType, "TIME_OUT");
                      }
                    } catch (Throwable e) {
                      Log.e(WebAdView.getTagName(), "guard against failure on UI Thread.", e);
                    }
                  }
                });
              }
            }
          } finally {
            // Each Timer runs a single task, so cancelling it in finally ends its thread whether
            // or not the report was made.
            newTimer.cancel();
          }
        }
      }, WebAdView.this.timeout);
    }
  }

  /**
   * 画面密度を設定します。
   *
   * @param context
   *            Webviewの稼働しているActivityのContext
   */
  private void setDensity(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    Activity activity = (Activity) context;
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // scaledDensity includes the user's font scale. It is the only divisor toPixels and applySize
    // use.
    this.density = metrics.scaledDensity;
  }

  /**
   * 広告表示用のhtmlを読み込みます。<br>
   */
  public synchronized void loadPage() {
    // The URL is built from the current fields, for example https plus the host plus
    // /csx/csxwin/html/android.min.html. Changes to the protocol or path take effect on the next
    // call.
    WebAdView.this.loadUrl(this.protocol + "://" + this.host + this.path);
  }

  /**
   * JavaScriptのreloadAdを呼び出します。
   */
  public synchronized void invokeReloadAd() {
    // This runs the page's reloadAd function. Its result arrives through the bridge as RELOAD_AD.
    WebAdView.this.loadUrl("javascript:reloadAd()");
  }

  public float getDensity() {
    return density;
  }

  public WebAdOnTappedParam getOnTappedParam() {
    return onTappedParam;
  }

  /**
   * WebAdViewの基本的なコンフィグを設定します。
   *
   * @param entityId
   *            広告枠ID
   * @param widparam
   *            ディスプレイ密度ごとのWindowIDが格納されたオブジェクトです。
   * @param wal
   *            webadviewの接続先を設定するためのenum。<br>
   *            nullの場合は現在の設定のままです。<br>
   * @param listener
   *            WebAdViewListenerの実装インスタンス
   * @param width
   *            幅 1未満はエラーです。
   * @param height
   *            高さ 負の値はエラーです。
   * @param lang
   *            言語(ISO/IEC 639-1)
   * @param country
   *            国(ISO 3166-1 alpha-2)
   * @param uniqueId
   *            アプリケーションからの配信依頼用ID
   * @param flushCookie
   *            impressionFinished時にCookieをフラッシュするかどうか
   * @param adNetParams
   *            広告ネットワーク毎の柔軟な対応を可能にするパラメータを保持するオブジェクト
   * @param timeout
   *            タイムアウト時間です。デフォルト0（タイマー動作なし）、ミリ秒単位で指定してください。
   * @throws AdException
   *             初期化に失敗した場合の例外
   */
  @SuppressWarnings("deprecation")
  @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
  public void init(String entityId, WindowIdParam widparam, Env wal,
                   WebAdViewListener listener, int width, int height, String lang,
                   String country, String uniqueId, boolean flushCookie,
                   AdNetworkParams adNetParams, int timeout) throws AdException {

    // 初期化中は非表示にする
    this.setVisibility(View.GONE);

    // Every argument is checked before any state changes, except that the view is already hidden.
    // Any failure throws and leaves loadStatus and listener unchanged.
    if (!AdUtil.checkEntityId(entityId)) {
      throw new AdException(
          "EntityId"
              + "[" + entityId + "]"
              + " is illegal value."
      );
    }

    // widParamのチェック
    boolean widParamFlag = false;
    // Each density-specific window ID is optional, but every one that is present must pass
    // checkWindowId.
    if (widparam != null) {
      if (widparam.getCommonWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getCommonWid())) {
          throw new AdException("CommonWindowId[" + widparam.getCommonWid() + "] is illegal value.");
        }
      }
      if (widparam.getLdpiWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getLdpiWid())) {
          throw new AdException("LdpiWindowId[" + widparam.getLdpiWid() + "] is illegal value.");
        }
      }
      if (widparam.getMdpiWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getMdpiWid())) {
          throw new AdException("MdpiWindowId[" + widparam.getMdpiWid() + "] is illegal value.");
        }
      }
      if (widparam.getHdpiWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getHdpiWid())) {
          throw new AdException("HdipWindowId[" + widparam.getHdpiWid() + "] is illegal value.");
        }
      }
      if (widparam.getXhdpiWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getXhdpiWid())) {
          throw new AdException("XhdpiWindowId[" + widparam.getXhdpiWid() + "] is illegal value.");
        }
      }
      if (widparam.getXxhdpiWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getXxhdpiWid())) {
          throw new AdException(
              "XxhdpiWindowId[" + widparam.getXxhdpiWid() + "] is illegal value.");
        }
      }
      if (widparam.getXxxhdpiWid() != null) {
        widParamFlag = true;
        if (!AdUtil.checkWindowId(widparam.getXxxhdpiWid())) {
          throw new AdException(
              "XxxhdpiWindowId[" + widparam.getXxxhdpiWid() + "] is illegal value.");
        }
      }
    }
    // At least one window ID must be present. A null widparam also fails here.
    if (!widParamFlag) {
      throw new AdException("WindowId is required.");
    }

    // The width must be at least 1 and the height at least 0, the same limits resizeAd enforces.
    if (width < 1 || height < 0) {
      throw new AdException("width[" + width + "] or height[" + height + "] is illegal value.");
    }

    if (listener == null) {
      throw new AdException("WebAdViewListener is required.");
    }

    if (!AdUtil.checkLangCode(lang)) {
      throw new AdException("lang[" + lang + "]" + " is illegal value.");
    }

    if (!AdUtil.checkCountryCode(country)) {
      throw new AdException("country[" + country + "]" + " is illegal value.");
    }

    // Re-initializing during a load is refused. The listener is replaced under lock so that no
    // callback sees it change partway.
    synchronized (lock) {
      if (LoadStatus.NOW_LOADING.equals(loadStatus)) {
        throw new AdException("Ad is Loading.");
      }
      this.listener = listener;
    }

    // A null Env keeps the current protocol, host and samEnv, including any earlier setSecure
    // choice.
    if (wal != null) {
      this.protocol = wal.getProtocol();
      this.host = wal.getHost();
      this.samEnv = wal.getSamEnv();
    }

    // A timeout of 0 or less disables the timer in startTimer.
    this.timeout = timeout;

    try {
      this.getSettings().setJavaScriptEnabled(true);
      this.getSettings().setUseWideViewPort(true);
      this.getSettings().setLoadWithOverviewMode(true);
      this.getSettings().setSupportZoom(false);
      this.getSettings().setBuiltInZoomControls(false);
      this.getSettings().setTextZoom(100);
      this.getSettings().setDomStorageEnabled(true);

      // scrollbarのスタイル設定
      this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

      // Webview起動時のWebviewClientを設定
      this.setWebViewClient(new WebAdViewClient(this.context, this));

      // 標準のWebChromeClientを設定
      this.setWebChromeClient(new WebChromeClient());

      // The density must be set before the property object is built, because toPixels divides by
      // it. For example, a width of 640 at 2.0 is stored as 320.
      setDensity(this.context);

      // jsPropertyの生成
      jsProperty = new WebAdJavaScriptInterface.ADJSProperty(entityId, widparam,
          toPixels(width), toPixels(height), lang, country, uniqueId, flushCookie,
          applySamEnv(adNetParams));

      // JavaScriptからアクセス可能にする
      this.addJavascriptInterface(
          new WebAdJavaScriptInterface(this.context, this, jsProperty), "WebAd");

      // INIT_FINISHED is set only after every step succeeds, so a failed first init leaves INIT
      // and beginLoad keeps refusing.
      synchronized (lock) {
        loadStatus = LoadStatus.INIT_FINISHED;
      }
      Log.d("mobilead", "LoadStatus : " + loadStatus.name());

    } catch (Throwable e) {
      // Any throwable from the setup is rethrown as AdException with its class name and message.
      throw new AdException("init setting is failed." + "\n" + e.getClass().getName() + " : "
          + e.getMessage());
    }
  }

  /**
   * 広告を読み込みます。<br>
   * 読み込みを開始できない場合は例外をスローします。<br>
   *
   * @throws AdException
   */
  public synchronized void loadAd() throws AdException {
    // A refused start throws, and the page is loaded only after beginLoad has set NOW_LOADING and
    // started the timer.
    if (!beginLoad()) {
      throw new AdException("loadAd failure.");
    }

    this.loadPage();
  }

  /**
   * 広告を再読み込みします。<br>
   * 再読み込みできない場合は例外をスローします。<br>
   *
   * @throws AdException
   */
  public synchronized void reloadAd() throws AdException {
    // Result 1 means a reload is already pending, so it returns without an error. Result -1
    // throws.
    int res = tryReload(ProgressType.RELOAD_AD);
    if (res == 0) {
      // reloadAdのJavaScript呼び出し
      this.invokeReloadAd();
    } else if (res == -1) {
      throw new AdException("reloadAd failure.");
    }
  }

  public void sendImpression() {
    synchronized (lock) {
      // The impression is sent only in LOAD_FINISHED. Otherwise the call is silently ignored.
      if (LoadStatus.LOAD_FINISHED.equals(loadStatus)) {
        this.loadUrl("javascript:impression()");
      }
    }
  }

  /**
   * setAdIdです。<br>
   *
   * @param uniqueId
   *            WebAdViewのパラメータに設定されるユニークID
   */
  public void setAdId(String uniqueId) {
    // This writes into the shared property object that the bridge's getUniqueId reads, so init
    // must have run first.
    jsProperty.uniqueId = uniqueId;
  }

  public void setAdListener(WebAdViewListener listener) throws AdException {
    // A null listener is rejected, and the swap happens under lock so that it cannot land during a
    // callback.
    synchronized (lock) {
      if (listener == null) {
        throw new AdException("WebAdViewListener is required.");
      }
      this.listener = listener;
    }
  }

  /**
   * 検証用のデバッグhtmlを読み込ませたい場合に呼びます
   */
  public void setDebugPath() {
    // This takes effect on the next loadPage, so it must be called before loadAd.
    this.path = "/csx/csxwin/html/android.html";
  }

  public void setOnTappedParam(WebAdOnTappedParam param) {
    onTappedParam = param;
  }

  /**
   * 本番のhtmlを読み込ませたい場合に呼びます
   */
  public void setPath() {
    this.path = "/csx/csxwin/html/android.min.html";
  }

  /**
   * https通信を必須にしたい場合に呼びます
   *
   * @param enable
   *            httpsにするならtrue
   */
  public void setSecure(boolean enable) {
    // This overrides only the protocol. A later init with a non-null Env resets it.
    this.protocol = enable ? "https" : "http";
  }

  /**
   * onAdLoaded and onLoadAdError are delivered on the UI thread while the view's lock is held.
   */
  public interface WebAdViewListener {

    /**
     * 広告受信をしたことを知らせるメソッドです。<br>
     *
     * @param width
     *            画面幅
     * @param height
     *            画面高さ
     * @param impBound
     *            Impressionが発火する割合。
     * @param type
     *            読み込み処理の種類
     */
    void onAdLoaded(int width, int height, int impBound,
                    ProgressType type);

    /**
     * 読み込み時のエラー時に呼び出されます。<br>
     *
     * @param type
     *            読み込み処理の種類
     * @param errorMessage
     *            エラーコードです。<br>
     *            タイムアウトの場合はTIME_OUTです。
     */
    void onLoadAdError(ProgressType type,
                       String errorMessage);

    /**
     * クリック時に呼び出されます。<br>
     *
     * @param param
     *            タップ時のパラメータ
     * @return 処理結果
     */
    boolean onAdTapped(WebAdOnTappedParam param);
  }
}
