package com.draratro.nfx.app.sfrc.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.w
import com.google.android.gms.ads.nativead.MediaView

/** A native ad layout's binding. */
interface AdLayout {
    fun binding(): w
}

/**
 * One inflated native ad layout (ad_n_*): the ad views that AdViewBuilder fills, found in the
 * binding's root by the ids all those layouts share.
 */
class NativeAdLayoutHolder(inflater: LayoutInflater, layoutId: Int) : AdLayout, AdViewHolder {
    private val binding: w = DataBindingUtil.inflate(inflater, layoutId, null, false)
    private val root: View get() = binding.root

    override fun binding(): w = binding
    override fun getBinding(): w = binding
    override fun getMediaView(): MediaView? = root.findViewById(2131296382)
    override fun getFacebookMediaView(): com.facebook.ads.MediaView? = root.findViewById(2131296383)
    override fun getHeadlineView(): TextView? = root.findViewById(2131296380)
    override fun getBodyView(): TextView? = root.findViewById(2131296381)
    override fun getCallToActionView(): TextView? = root.findViewById(2131296385)
    override fun getAdvertiserView(): TextView? = root.findViewById(2131296376)
    override fun getIconView(): ImageView? = root.findViewById(2131296379)
    override fun getAdChoicesContainer(): ViewGroup? = root.findViewById(2131296377)
    override fun getAdFrame(): FrameLayout? = root.findViewById(2131296378)
    override fun getPriceContainer(): ViewGroup? = root.findViewById(2131296386)
    override fun getImageContainer(): ViewGroup? = root as? ViewGroup
}
