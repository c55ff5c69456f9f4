/*
 * Shows one native ad in a clickable frame and links the ad data to an event listener. A tap opens
 * the ad's click URL in another app. Setting the ad and setting the listener both copy the view's
 * listener into the model, so it ends up there whichever runs first. Polling in the shared
 * visibility checker starts on the first registration that finds its handler unset, and a view
 * leaves the checker when detached.
 */
package net.draratro.newssuite;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

/** サービス用広告 */
public class NsadNativeAdContainerView extends FrameLayout {

    /** 広告のエラー */
    public enum AdEventError {
        /** 広告クリック時エラー(ブラウザ・ストア呼び出しエラー等) */
        AdOpenError,
        /** 通信不可 */
        NotConnected,
        /** NWエラー */
        NetworkError,
        /** タイムアウト */
        Timeout,
        /** 広告 optoutクリック時エラー */
        OptoutOpenError,
    }

    static public interface NativeAdEventListener {
        /** 広告クリック時 */
        public void onClick();
        public void onAdLoaded();
        public void onError(final AdEventError error);
    }

    public NsadNativeAd.NativeAdData adModel;

    /** 広告イベントListener */
    public NativeAdEventListener listener;

    /** trueの間はクリックを無視する */
    public boolean clickDisabled = false;

    public AdVisibilityChecker.AdVisibilityListener visibilityListener;

    public NsadNativeAdContainerView(Context context) {
        super(context);
        // Reads the theme's selectable-item background so the frame shows press feedback; an
        // unresolved attribute yields 0, which leaves no background.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setBackgroundResource(array.getResourceId(0, 0));
        array.recycle();
        visibilityListener = new ContainerViewListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        // On attach, only views that already carry an ad are registered, while setAdModel
        // registers the view in every case, even for a null model.
        if (adModel != null) {
            AdVisibilityChecker checker = AdVisibilityChecker.instance;
            checker.listeners.put(this, visibilityListener);
            // A null handler means the check loop has not started yet, so the handler is created
            // on this thread and the first check is posted.
            if (checker.handler == null) {
                checker.handler = new Handler();
                checker.handler.post(checker.checkTask);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        AdVisibilityChecker.instance.listeners.remove(this);
        super.onDetachedFromWindow();
    }

    public void setAdModel(NsadNativeAd.NativeAdData adModel) {
        this.adModel = adModel;
        if (adModel != null) {
            // This overwrites any listener the model had with this view's listener, which may
            // still be null.
            adModel.listener = listener;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NsadNativeAdContainerView containerView = NsadNativeAdContainerView.this;
                NsadNativeAd.NativeAdData model = containerView.adModel;
                if (model == null || containerView.clickDisabled) {
                    return;
                }
                Context context = containerView.getContext();
                String clickUrl = model.clickUrl;
                if (clickUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    // This flag lets the activity start from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                        // The click is reported only after the activity starts. If clickUrl is
                        // null or startActivity throws, control falls through to an AdOpenError
                        // report instead.
                        NativeAdEventListener clickListener = model.listener;
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                        return;
                    } catch (Exception e) {
                        // 起動に失敗した場合は下でエラーを通知
                    }
                }
                NativeAdEventListener errorListener = model.listener;
                if (errorListener != null) {
                    errorListener.onError(AdEventError.AdOpenError);
                }
            }
        });
        AdVisibilityChecker checker = AdVisibilityChecker.instance;
        checker.listeners.put(this, visibilityListener);
        if (checker.handler == null) {
            checker.handler = new Handler();
            checker.handler.post(checker.checkTask);
        }
    }

    public void setNsadNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
        NsadNativeAd.NativeAdData model = adModel;
        if (model != null) {
            model.listener = listener;
        }
    }

    @Override
    public void addView(View view) {
        // Only child ad views added through this one-argument overload receive the listener, and
        // they get the value it has at the moment they are added.
        if (view instanceof NsadNativeAdChildView) {
            ((NsadNativeAdChildView) view).listener = listener;
        }
        super.addView(view);
    }
}
