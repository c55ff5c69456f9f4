/*
 * Gives ad-rendering code access to the text, image and container views of one ad layout, plus its
 * data binding.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;

public interface AdViewHolder {
    MediaView getMediaView();

    TextView getHeadlineView();

    TextView getAdvertiserView();

    TextView getBodyView();

    TextView getCallToActionView();

    ImageView getIconView();

    FrameLayout getAdFrame();

    ViewGroup getAdChoicesContainer();

    ViewGroup getPriceContainer();

    ViewGroup getImageContainer();

    androidx.databinding.ViewDataBinding getBinding();

    /**
     * A Facebook Audience Network MediaView, a different type from the Google MediaView that
     * getMediaView returns.
     */
    com.facebook.ads.MediaView getFacebookMediaView();
}
