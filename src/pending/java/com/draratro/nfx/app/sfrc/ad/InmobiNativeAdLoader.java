/*
 * Loads one InMobi native ad for a single AdNetworkNativeAdSpace and places its inflated view in
 * whatever frame the host binds. Each bindFrame call stores the frame and flags, resolves the
 * account's INMOBI_NATIVE_AD setting and refreshes visibility. When the slot is displayable, it
 * also sends a pending impression, moves the ad view into the frame and may start a load. The SDK
 * then calls back into onNativeRequestSucceeded, which parses the content and hands image loading
 * to InmobiAdImageCallback, or into onNativeRequestFailed, which sets ERROR and may retry. The
 * shared State field gates each of these steps.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout;
import com.draratro.nfx.app.sfrc.util.LogUtil;
import com.draratro.nfx.app.sfrc.util.NetworkUtil;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

public class InmobiNativeAdLoader implements IMNativeListener {
    /** 広告を取得する状態 */
    enum State {
        /**
         * WAITING_FUNCTION_CHECK is the start value and comes back whenever the account has no
         * INMOBI_NATIVE_AD setting yet; checkFunctionState then moves it to INITIAL, and only
         * INITIAL lets a load be prepared.
         */
        INITIAL, LOADING, SUCCESS, ERROR, WAITING_FUNCTION_CHECK
    }
    
    State state = State.WAITING_FUNCTION_CHECK;
    Context context;
    final AdNetworkNativeAdSpace adSpace;
    
    /** adUnitId (for ADNW) */
    String adUnitId;
    
    /**
     * Impression送信待ちフラグ<br>
     * bindFrameで確認される。<br>
     */
    boolean impressionPending;
    
    /**
     * Both flags default to true and are overwritten on every bindFrame; displayable gates showing
     * and impression logging, loadable gates loadAd.
     */
    private boolean displayable = true;
    private boolean loadable = true;
    private ViewGroup frame; // 広告表示枠
    private View divider; // 広告枠の区切り線
    private View adView; // 広告の表示部分
    /**
     * Counts consecutive INTERNAL_ERROR retries; it is reset to zero by any successful request.
     */
    private int retryCount;
    private AccountManager account;
    AdLoaderListener listener; // 失敗等のリスナー
    
    AdViewHolder adViews; // View保持クラス
    
    /**
     * Null before the first prepareAd and after release, and loadAd returns early while it is
     * null; a retry replaces it with a new instance.
     */
    IMNative imNative = null; // SDKライブラリから操作するオブジェクト
    
    protected NativeAdContent nativeAdContent; // ネイティブ広告のコンテンツ達
    
    public InmobiNativeAdLoader(Context context, AdNetworkNativeAdSpace adSpace) {
        this.context = context;
        this.adSpace = adSpace;
        this.account = (SocialifeApplication.from(this.context.getApplicationContext())).getAccountManager();
    }
    
    /**
     * Detaches the SDK object and clears the listener, frame, divider, context and account
     * references; afterwards loadAd treats the null context as no network.
     */
    public final void release() {
        if (this.imNative != null) {
            this.imNative.detachFromView();
            this.imNative = null;
        }
        this.listener = null;
        this.frame = null;
        this.divider = null;
        this.context = null;
        this.account = null;
        if (adView != null) {
            adView = null;
        }
    }
    
    /**
     * ViewをAdLoader側に引き渡す
     * 
     * @param newFrame 表示したいFrameのLayout
     */
    public final void bindFrame(boolean newDisplayable, boolean newLoadable, ViewGroup newFrame, View newDivider, AdLoaderListener listener) {
        this.logMessage("bindFrame: displayable = " + newDisplayable + ", loadable = " + newLoadable + ", state = " + state);
        
        this.displayable = newDisplayable;
        this.loadable = newLoadable;
        this.frame = newFrame;
        this.divider = newDivider;
        
        // Runs before updateVisibility and loading because it may move the state from
        // WAITING_FUNCTION_CHECK to INITIAL, which loadInmobiAd requires.
        this.checkFunctionState();
        
        this.updateVisibility();
        
        if (newDisplayable) {
            // The listener is kept only while the slot is displayable, so setErrorState reports
            // failures only for visible slots; for a hidden slot it is cleared below.
            this.listener = listener;
            
            // Impressionログ送信
            if (this.impressionPending && this.adView != null) {
                this.logMessage("send impression log");
                imNative.attachToView(this.frame);
                if (this.context != null) {
                    SocialifeApplication.getLogManager(this.context).sendAdImpression(this.adSpace, this.adUnitId);
                }
                this.impressionPending = false;
            }
            
            // Placing the existing ad view into the new frame comes before any new request is
            // started.
            this.checkFrame(newFrame);
            this.checkAdLoading(newLoadable);
        } else {
            this.listener = null;
            if (newFrame != null) {
                // Emptying a hidden slot's frame detaches adView but keeps it, so checkFrame finds
                // no old parent and re-adds it on the next displayable bind.
                newFrame.removeAllViews();
            }
        }
    }
    
    /**
     * frame / divider の visibility を更新
     */
    final void updateVisibility() {
        // Frame and divider follow one rule: visible only while displayable and in SUCCESS, so
        // LOADING, ERROR or a hidden slot hides both.
        boolean frameVisibility = this.isAdShown();
        boolean dividerVisibility = this.isAdShown();
        this.logMessage("updateVisibility: frame = " + frameVisibility + ", divider = " + dividerVisibility);
        ViewUtil.setVisible(this.frame, frameVisibility);
        ViewUtil.setVisible(this.divider, dividerVisibility);
    }
    
    /**
     * 広告が表示されているかどうかチェック。
     * 
     * @return true = 広告表示中
     */
    public final boolean isAdShown() {
        return this.displayable && this.state == State.SUCCESS;
    }
    
    public final boolean isWaiting() {
        // True while the account setting is still unknown or a request is in flight.
        return this.state == State.WAITING_FUNCTION_CHECK || this.state == State.LOADING;
    }
    
    /**
     * Inmobi Ad Loading
     */
    public final void loadAd() {
        this.logMessage("loadAd");
        
        // check network connection
        if ((this.context == null ? true : !NetworkUtil.isConnected(this.context))
                && (State.WAITING_FUNCTION_CHECK != this.state && State.INITIAL != this.state)) {
            this.logMessage("loadAd failed: network not connected");
            return;
        }
        
        if (!this.loadable) {
            this.logMessage("loadAd failed: not loadable");
            return;
        }
        
        if (this.imNative == null) {
            this.logMessage("loadAd failed: IMNative is not created");
            return;
        }
        
        if (this.state == State.LOADING) {
            this.logMessage("loadAd failed: already loading");
            return;
        }
        
        this.logMessage("loadAd: state = " + this.state);
        
        // A reload from SUCCESS keeps SUCCESS, so the shown ad stays visible while the next one
        // loads; any other state becomes LOADING, which makes repeated calls return above.
        if (this.state != State.SUCCESS) {
            this.state = State.LOADING;
            this.logMessage("set state : " + this.state);
        }
        
        if (this.imNative == null) {
            this.logMessage("loadAd failed: IMNative is not created");
            return;
        }
        
        // Unbinds the SDK object from the frame it was attached to in bindFrame before requesting
        // a new ad.
        this.imNative.detachFromView();
        this.imNative.loadAd();
        this.logMessage("load Inmobi ad");
    }
    
    @Override
    public void onNativeRequestSucceeded(IMNative nativeAd) {
        this.logMessage("onNativeRequestSucceeded: nativeAd = " + nativeAd);
        
        // A success ends the retry chain, so a later INTERNAL_ERROR gets a fresh budget of 20
        // retries.
        this.retryCount = 0;
        
        // AdViewの準備
        if (this.adView == null) {
            this.logMessage("createAdView");
            if (this.context == null) {
                this.logMessage("createAdView ERROR: context is null");
            } else {
                
                this.adViews = new AdViewHolder();
                TouchableGroupLayout itemView = (TouchableGroupLayout) LayoutInflater.from(this.context).inflate(
                        R.layout.top_layout_item_inmobi_native_ad_image, null);
                this.adViews.title = (TextView) itemView.findViewById(R.id.title);
                this.adViews.description = (TextView) itemView.findViewById(R.id.desc);
                this.adViews.image = (ImageView) itemView.findViewById(R.id.image);
                this.adViews.dummyImage = itemView.findViewById(R.id.dummy_image);
                // Group clicks go to InmobiAdClickListener, which receives this loader.
                itemView.setOnGroupClickListener(new InmobiAdClickListener(this));
                this.adView = itemView;
            }
            // adView can still be null here only when the context was null, so a released loader
            // ends in ERROR.
            if (adView == null) {
                this.logMessage("NativeAdView doesn't exist");
                this.setErrorState();
                return;
            }
        }
        
        // set ad contents
        this.nativeAdContent = NativeAdContentParser.parse(nativeAd.getContent());
        if (this.nativeAdContent == null) {
            this.setErrorState();
        } else {
            this.logMessage("setNativeAdContents");
            String imgUrl = this.nativeAdContent.imageUrl;
            if (imgUrl == null) {
                setErrorState();
            } else {
                final String titleText = this.nativeAdContent.title;
                final String descText = this.nativeAdContent.description;
                final String adText = this.nativeAdContent.adText;
                (SocialifeApplication.from(this.context.getApplicationContext())).getImageLoader().load(imgUrl,
                        new InmobiAdImageCallback(this, imgUrl, titleText, descText, adText));
            }
        }
    }
    
    @Override
    public void onNativeRequestFailed(IMErrorCode errorCode) {
        this.logMessage("onNativeRequestFailed errorCode: " + errorCode);
        // ERROR is set before retrying, so the retry's loadAd is subject to the network check like
        // any state other than INITIAL.
        this.setErrorState();
        
        // リトライ
        if (errorCode.equals(IMErrorCode.INTERNAL_ERROR) && this.retryCount < 20) {
            this.retryCount++;
            this.logMessage("retry loading Inmobi ad: retry count = " + this.retryCount);
            if (this.imNative != null) {
                imNative.detachFromView();
                this.imNative = null;
            }
            this.imNative = new IMNative(this);
            this.loadAd();
        }
    }
    
    /**
     * 事前に機能の設定値を調べておく
     */
    private void checkFunctionState() {
        this.logMessage("checkFunctionState: state = " + this.state);
        
        // A null setting means the account value is not known yet; the state drops back to
        // WAITING_FUNCTION_CHECK even from a later state, and the next bindFrame checks again.
        if (this.account.getFunctionState(TosPpFunction.INMOBI_NATIVE_AD) == null) {
            this.state = State.WAITING_FUNCTION_CHECK;
            this.logMessage("Inmobi Native Ad function is under checking");
            return;
        }
        
        // Function Check 完了した
        if (this.state == State.WAITING_FUNCTION_CHECK) {
            this.state = State.INITIAL;
            this.logMessage("set state : " + this.state);
        }
    }
    
    /**
     * 広告枠をチェックし、広告Viewを新しい広告枠に設置する
     */
    private void checkFrame(ViewGroup newFrame) {
        this.logMessage("checkFrame");
        ViewGroup oldFrame = null;
        // The ad view's current parent counts as the old frame; a view that is not attached has
        // none.
        if (this.adView != null) {
            ViewParent parent = this.adView.getParent();
            if (parent instanceof ViewGroup) {
                oldFrame = (ViewGroup) parent;
            }
        }
        
        this.logMessage("checkFrame newFrame: " + newFrame);
        this.logMessage("checkFrame oldFrame: " + oldFrame);
        // Binding the frame that already holds the ad view changes nothing.
        if (newFrame == oldFrame) {
            this.logMessage("checkFrame: NativeAdView already set");
            return;
        }
        
        // 古いFrameを掃除する
        if (oldFrame != null) {
            this.logMessage("checkFrame: clear old frame");
            oldFrame.removeView(this.adView);
        }
        
        // 新しいFrameに広告を設置する
        if (newFrame == null) {
            this.logMessage("setupFrame: frame is null");
        } else {
            // The new frame is emptied even when no ad view exists yet, so it holds no earlier
            // children.
            newFrame.removeAllViews();
            if (this.adView != null) {
                this.logMessage("checkFrame: addView");
                newFrame.addView(this.adView);
            }
        }
    }
    
    /**
     * 広告を取得すべきかどうかのチェックと読み込み指示
     */
    private void checkAdLoading(boolean newLoadable) {
        if (newLoadable) {
            this.loadInmobiAd();
        }
    }
    
    /**
     * Inmobi Ad をロード
     */
    private void loadInmobiAd() {
        this.logMessage("loadInmobiAd: state = " + this.state);
        
        // The setting is a nullable Boolean; testing for null before unboxing avoids a
        // NullPointerException, and only an explicit true allows loading.
        Boolean enabled = this.account.getFunctionState(TosPpFunction.INMOBI_NATIVE_AD);
        
        if (this.state != State.WAITING_FUNCTION_CHECK && enabled != null && enabled) {
            // Loading starts here only from INITIAL; later requests come from the retry path in
            // onNativeRequestFailed.
            if (this.state == State.INITIAL) {
                this.prepareAd();
            }
        }
    }
    
    private void prepareAd() {
        this.logMessage("prepareAd");
        String appId = (SocialifeApplication.from(this.context.getApplicationContext())).getInmobiAppId();
        // The SDK is initialized with the application's InMobi app id on every prepareAd, before
        // the IMNative is created.
        InMobi.initialize(this.context, appId);
        if (imNative != null) {
            imNative = null;
        }
        imNative = new IMNative(this);
        
        this.loadAd();
    }
    
    /**
     * エラー（広告が取得できなかった）状態にセットする
     */
    final void setErrorState() {
        // ERROR makes isAdShown false, so updateVisibility hides the frame and divider before the
        // listener is told of the failure.
        this.state = State.ERROR;
        this.logMessage("set state : " + this.state);
        
        this.updateVisibility();
        
        if (this.listener != null) {
            this.listener.onLoadFailed();
        }
    }
    
    /**
     * ログ出力
     */
    final void logMessage(String message) {
        // Each message is prefixed with the ad space so output from several loaders can be told
        // apart.
        LogUtil.debug(InmobiNativeAdLoader.class, this.adSpace + " " + message);
    }
    
}
