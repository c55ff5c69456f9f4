/*
 * Adds optional advertising-ID targeting to WebAdView: when the init parameters enable it, loadAd
 * and reloadAd fetch the ID before loading. The fetch runs on a new thread, which starts an
 * AdIdManager task on the AsyncTask thread pool and blocks until it ends. AdIdManagerListenerImpl
 * receives the ID, and applyGoogleAdId stores it and continues with loadPage or invokeReloadAd,
 * depending on the progress type carried through. If waiting on the task throws, the task is
 * cancelled and the load continues on the UI thread without an ID.
 */
package com.draratro.csx.ad.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;

import com.draratro.csx.ad.mobile.adid.AdIdManager;
import com.draratro.csx.ad.mobile.common.AdProperty;
import com.draratro.csx.ad.mobile.exception.AdException;
import com.draratro.csx.ad.mobile.param.WebAdViewParamWithGoogleAdId;

public class WebAdViewWithGoogleAdId extends WebAdView {

    private static final String logTag = WebAdViewWithGoogleAdId.class.getSimpleName();
    /**
     * Kept for AdIdRunnable, which casts it to Activity so it can get back onto the UI thread
     * after a failure.
     */
    private Context context;

    // GoogleAdId有効
    private boolean googleAdIdTargeting = false;

    public WebAdViewWithGoogleAdId(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WebAdViewWithGoogleAdId(Context context, WebAdViewParamWithGoogleAdId param) throws AdException {
        super(context);
        this.context = context;
        init(param);
    }

    /**
     * A null ID leaves the view's current ID in place. A progress type other than LOAD_AD or
     * RELOAD_AD stores the ID but starts no load.
     */
    private void applyGoogleAdId(String googleAdId, AdProperty.ProgressType progressType) {

        Log.i("mobilead", "GoogleAdId : " + googleAdId + " / " + "ProgressType : " + progressType.name());
        if (googleAdId != null) {
            super.setAdId(googleAdId);
        }

        if (progressType == AdProperty.ProgressType.LOAD_AD) {
            super.loadPage();
        } else if (progressType == AdProperty.ProgressType.RELOAD_AD) {
            super.invokeReloadAd();
        }
    }

    /**
     * GoogleAdId読み込み
     */
    public class AdIdRunnable implements Runnable {

        private AdProperty.ProgressType progressType;

        public AdIdRunnable(AdProperty.ProgressType progressType) {
            this.progressType = progressType;
        }

        @Override
        public void run() {
            AdIdManager adIdManager = new AdIdManager(
                    context, new AdIdManagerListenerImpl(), this.progressType);
            try {
                // get() blocks this worker thread, not the UI thread, until the task ends. The ID
                // arrives through the listener, not through this return value.
                adIdManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
            } catch (Throwable throwable) {
                // Interruption or a failed task ends up here. The load then goes ahead without an
                // ID, so the started load is still carried out.
                adIdManager.cancel(true);
                // Both constructors set context, so this check only guards the cast that follows.
                // A context that is not an Activity makes that cast throw on this worker thread.
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WebAdViewWithGoogleAdId.this.
                                        applyGoogleAdId(null, AdIdRunnable.this.progressType);
                            } catch (Throwable e) {
                                // catch guard to prevent from UI thread invoked.
                                Log.e(logTag, "guard against failure on UI Thread.", e);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * GoogleAdId読み込み処理
     */
    public class AdIdManagerListenerImpl implements AdIdManager.AdIdManagerListener {
        @Override
        public void getAdIdFinished(String googleAdId, AdProperty.ProgressType progressType) {
            // The progress type is the one AdIdRunnable gave to AdIdManager, handed back with the
            // result.
            applyGoogleAdId(googleAdId, progressType);
        }
    }

    /**
     * The parameter constructor calls this. A view made from XML attributes must have it called
     * before loadAd or reloadAd, or ID targeting stays off.
     */
    public void init(WebAdViewParamWithGoogleAdId param) throws AdException {
        super.init(param.getEntityId(),
                param.getWidparam(),
                param.getEnv(),
                param.getListener(),
                param.getWidth(),
                param.getHeight(),
                param.getLang(),
                param.getCountry(),
                param.getUniqueId(),
                param.isFlushCookie(),
                param.getAdNetworkParams(),
                param.getTimeout());
        googleAdIdTargeting = param.isGoogleAdIdTargeting();
    }

    /**
     * ロード型、広告枠を含んだページの生成
     *
     * @throws AdException ロードを開始できない場合にthrows
     */
    @Override
    public synchronized void loadAd() throws AdException {
        // A refusal from beginLoad becomes an AdException, and nothing is loaded.
        if (! super.beginLoad()) {
           throw new AdException("loadAd is failure.");
        }

        // ADID有効の場合はGoogle Ad ID取得後にロード処理
        if (! googleAdIdTargeting) {
            super.loadPage();
        } else {
            startAdIdLoad(AdProperty.ProgressType.LOAD_AD);
        }
    }

    /**
     * リロード型の広告枠を含んだページの生成
     *
     * @throws AdException リロードに失敗した場合にthrows
     */
    @Override
    public synchronized void reloadAd() throws AdException {
        AdProperty.ProgressType progressType = AdProperty.ProgressType.RELOAD_AD;
        // A result of 0 reloads and -1 throws. Any other value returns quietly, without reloading
        // or throwing.
        int returnType = super.tryReload(progressType);
        // 0: リロード実行, -1: 失敗
        if (returnType == 0) {
            // ADID有効の場合はGoogle Ad ID取得後にロード処理
            if (! googleAdIdTargeting) {
                super.invokeReloadAd();
            } else {
                startAdIdLoad(progressType);
            }
        } else if (returnType == -1) {
            throw new AdException("reloadAd is failure.");
        }
    }

    /**
     * Each call starts a fresh thread, so overlapping loads each fetch the ID independently.
     */
    private void startAdIdLoad(AdProperty.ProgressType progressType) {
        AdIdRunnable worker = new AdIdRunnable(progressType);
        Thread thread = new Thread(worker);
        thread.start();
    }

}
