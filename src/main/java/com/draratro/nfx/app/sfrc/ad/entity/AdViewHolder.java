package com.draratro.nfx.app.sfrc.ad.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.R;
import com.google.android.gms.ads.nativead.MediaView;

/**
 * The views of one inflated native ad layout of the older ad clients. Any view may be missing
 * from a given layout; its getter then returns null and its setter does nothing.
 * The main text is shown in the body view, the sponsor (publisher) text in the advertiser view.
 */
public class AdViewHolder {

    @NonNull
    private final View rootView;
    @LayoutRes
    private final int layoutId;
    private String clickUrl;
    private View adView;

    AdViewHolder(@NonNull View rootView, @LayoutRes int layoutId) {
        this.rootView = rootView;
        this.layoutId = layoutId;
    }

    /** Inflates the layout (without a parent) and holds its views. */
    @NonNull
    public static AdViewHolder inflate(@NonNull Context context, @LayoutRes int layoutId) {
        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        return new AdViewHolder(root, layoutId);
    }

    @NonNull
    public View getRootView() {
        return rootView;
    }

    /** The layout resource the views were inflated from. */
    public int getLayoutVariant() {
        return layoutId;
    }

    @Nullable
    public ViewGroup getContainer() {
        return rootView.findViewById(R.id.ad_container);
    }

    @Nullable
    public TextView getBodyView() {
        return rootView.findViewById(R.id.ad_body);
    }

    @Nullable
    public TextView getMainTextView() {
        return getBodyView();
    }

    @Nullable
    public TextView getHeadlineView() {
        return rootView.findViewById(R.id.ad_headline);
    }

    @Nullable
    public TextView getAdvertiserView() {
        return rootView.findViewById(R.id.ad_advertiser);
    }

    @Nullable
    public TextView getPublisherView() {
        return getAdvertiserView();
    }

    @Nullable
    public TextView getPrTextView() {
        return rootView.findViewById(R.id.pr);
    }

    @Nullable
    public TextView getPrView() {
        return getPrTextView();
    }

    @Nullable
    public TextView getSecondaryText() {
        return rootView.findViewById(R.id.ad_sub_text);
    }

    @Nullable
    public View getCallToActionView() {
        return rootView.findViewById(R.id.ad_call_to_action);
    }

    @Nullable
    public MediaView getMediaView() {
        return rootView.findViewById(R.id.ad_media);
    }

    @Nullable
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Nullable
    public ImageView getImageView() {
        return rootView.findViewById(R.id.ad_image);
    }

    @Nullable
    public ImageView getSecondaryImage() {
        return rootView.findViewById(R.id.ad_sub_image);
    }

    public void setBodyText(String text) {
        setText(getBodyView(), text);
    }

    public void setMainText(String text) {
        setText(getBodyView(), text);
    }

    public void setHeadlineText(String text) {
        setText(getHeadlineView(), text);
    }

    public void setAdvertiserText(String text) {
        setText(getAdvertiserView(), text);
    }

    public void setSponsorText(String text) {
        setText(getAdvertiserView(), text);
    }

    /** The title shown above the main text when the description is the main text. */
    public void setSponsorTitleText(String text) {
        setText(getSecondaryText(), text);
    }

    public void setIconDrawable(@Nullable Drawable drawable) {
        ImageView icon = getIconView();
        if (icon != null) {
            icon.setImageDrawable(drawable);
        }
    }

    public void setImageDrawable(@Nullable Drawable drawable) {
        ImageView image = getImageView();
        if (image != null) {
            image.setImageDrawable(drawable);
        }
    }

    /** Hides a view that has nothing to show, so the layout closes up around it. */
    public void setFallbackView(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setClickUrl(String url) {
        clickUrl = url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Puts the network's own ad view (for example its privacy icon) into the ad frame of the
     * layout, replacing what was there.
     */
    public void setAdView(@Nullable View view) {
        adView = view;
        ViewGroup frame = rootView.findViewById(R.id.ad_frame);
        if (frame == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        frame.addView(view);
    }

    @Nullable
    public View getAdView() {
        return adView;
    }

    /** The width of the main text view, 0 before layout. */
    public int getMainTextWidth() {
        TextView view = getBodyView();
        return view == null ? 0 : view.getWidth();
    }

    public int getSponsorTextWidth() {
        TextView view = getAdvertiserView();
        return view == null ? 0 : view.getWidth();
    }

    /** The number of lines the sponsor view may show. */
    public int getSponsorIndex() {
        TextView view = getAdvertiserView();
        return view == null ? 0 : view.getMaxLines();
    }

    public int getIconWidth() {
        ImageView view = getIconView();
        return view == null ? 0 : view.getWidth();
    }

    private static void setText(@Nullable TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
