/*
 * Adapts VAST player events to the child listener held by a VASTMediation. When the player is
 * ready, it first reports onReceiveAd. It then adds a new container to the mediation's layout and
 * passes it to showAd on the result of VASTMediation.a. Clicks and play failures are forwarded,
 * and the start of the video is ignored.
 */
package com.socdm.d.adgeneration.mediation;

import android.widget.FrameLayout;

import com.socdm.d.adgeneration.video.ADGPlayerAdListener;
import com.socdm.d.adgeneration.video.ADGPlayerError;

public final class VastPlayerListener implements ADGPlayerAdListener {
  public final VASTMediation mediation;

  public VastPlayerListener(VASTMediation vASTMediation) {
    this.mediation = vASTMediation;
  }

  @Override
  public final void onClickAd() {
    ADGNativeInterfaceChildListener aDGNativeInterfaceChildListener = mediation.listener;
    if (aDGNativeInterfaceChildListener == null) return;
    {
      aDGNativeInterfaceChildListener.onClickAd();
    }
  }

  @Override
  public final void onFailedToPlayAd(ADGPlayerError aDGPlayerError) {
    this.mediation.listener.onFailedToReceiveAd();
  }

  @Override
  public final void onReadyToPlayAd() {
    VASTMediation mediation = this.mediation;
    mediation.listener.onReceiveAd();
    FrameLayout layout = new FrameLayout(mediation.ct);
    // -1 is MATCH_PARENT width, -2 is WRAP_CONTENT height, and gravity 17 is Gravity.CENTER.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
    layoutParams.gravity = 17;
    layout.setLayoutParams(layoutParams);
    mediation.layout.addView(layout);
    // The container is attached to the layout before showAd receives it.
    VASTMediation.a(mediation).showAd(layout);
  }

  @Override
  public final void onStartVideo() {
  }
}
