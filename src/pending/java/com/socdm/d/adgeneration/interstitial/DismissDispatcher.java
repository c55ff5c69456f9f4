/*
 * Forwards a PopupWindow dismissal according to kind. With kind 0 the target is an
 * ADGInterstitial: dismiss() is called when ADGInterstitial.i returns true, then
 * onCloseInterstitial goes to its listener if one exists. Any other kind calls dispatch() on a
 * GroupGestureListener target. A target that does not match its kind throws ClassCastException.
 */
package com.socdm.d.adgeneration.interstitial;

import android.widget.PopupWindow;

import popup.GroupGestureListener;

public final class DismissDispatcher implements PopupWindow.OnDismissListener {
  // 0: target is an ADGInterstitial; otherwise a GroupGestureListener
  public final int kind;
  public final Object target;

  public DismissDispatcher(Object object, int kind) {
    this.kind = kind;
    this.target = object;
  }

  @Override
  public final void onDismiss() {
    switch (this.kind) {
      default: {
        ((GroupGestureListener)this.target).dispatch();
        return;
      }
      case 0: {
        ADGInterstitial aDGInterstitial = (ADGInterstitial)this.target;
        if (ADGInterstitial.i(aDGInterstitial)) {
          aDGInterstitial.dismiss();
        }
        // The close callback fires even when dismiss() was skipped.
        ADGInterstitialListener listener = ADGInterstitial.f(aDGInterstitial);
        if (listener == null) return;
        {
          listener.onCloseInterstitial();
        }
        return;
      }
    }
  }
}
