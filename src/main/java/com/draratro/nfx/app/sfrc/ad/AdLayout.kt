/*
 * Exposes a native ad layout's data binding through AdLayout, and gives NativeAdLayoutHolder,
 * which inflates one layout by resource id and answers every view getter from that single binding.
 * The holder keeps no view references: each getter searches the root by id on every call, and
 * returns null when the inflated layout lacks that id.
 */
package com.draratro.nfx.app.sfrc.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.draratro.nfx.app.sfrc.R
import com.google.android.gms.ads.nativead.MediaView

/** A native ad layout's binding. */
interface AdLayout {
    fun binding(): ViewDataBinding
}

/**
 * One inflated native ad layout (ad_n_*): the ad views that AdViewBuilder fills, found in the
 * binding's root by the ids all those layouts share.
 */
class NativeAdLayoutHolder(inflater: LayoutInflater, layoutId: Int) : AdLayout, AdViewHolder {
    /**
     * Inflated once, at construction, with no parent and without attaching, so the caller must add
     * binding.root to a container itself.
     */
    private val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, null, false)
    /**
     * A getter rather than a stored field, so each lookup starts from the binding's current root.
     */
    private val root: View get() = binding.root

    /**
     * binding() and getBinding() return the same instance, one for each interface.
     */
    override fun binding(): ViewDataBinding = binding
    override fun getBinding(): ViewDataBinding = binding
    override fun getMediaView(): MediaView? = root.findViewById(R.id.ad_media)
    override fun getFacebookMediaView(): com.facebook.ads.MediaView? = root.findViewById(R.id.ad_fb_media)
    override fun getHeadlineView(): TextView? = root.findViewById(R.id.ad_headline)
    override fun getBodyView(): TextView? = root.findViewById(R.id.ad_body)
    /**
     * The call-to-action view is found by ad_caption and the advertiser view by ad_title.
     */
    override fun getCallToActionView(): TextView? = root.findViewById(R.id.ad_caption)
    override fun getAdvertiserView(): TextView? = root.findViewById(R.id.ad_title)
    override fun getIconView(): ImageView? = root.findViewById(R.id.ad_icon)
    /**
     * The ad-choices container is ad_left_frame, and the ad frame is ad_right_frame.
     */
    override fun getAdChoicesContainer(): ViewGroup? = root.findViewById(R.id.ad_left_frame)
    override fun getAdFrame(): FrameLayout? = root.findViewById(R.id.ad_right_frame)
    override fun getPriceContainer(): ViewGroup? = root.findViewById(R.id.ad_footer)
    /**
     * The root itself serves as the image container when it is a ViewGroup; otherwise the result
     * is null.
     */
    override fun getImageContainer(): ViewGroup? = root as? ViewGroup
}
