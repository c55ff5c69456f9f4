/*
 * Runs for one of two timer tasks, chosen by kind. Kind 0 comes from a MediationTimerTask and
 * calls onReachRotateTime on its weakly held listener, cancelling the task once that listener has
 * been collected. Any other kind treats the task as an x5_2 and handles a mediation timeout. If
 * the interface is still processing, it stops the current child and reports onFailedToReceiveAd.
 * If the interface or listener can no longer be obtained, it cancels the task.
 */
package com.socdm.d.adgeneration.mediation;

import com.google.android.gms.internal.ads.x5_2;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class TimeoutRunnable implements Runnable {
  // 0: rotation timer tick; otherwise mediation timeout
  public final int kind;
  public final TimerTask task;

  public TimeoutRunnable(TimerTask timerTask, int kind) {
    this.kind = kind;
    this.task = timerTask;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default: {
        LogUtils.d("Mediation timeout task is running.");
        // For any kind other than 0 the task must be an x5_2, or this cast throws
        // ClassCastException.
        x5_2 mediationTimeoutHolder = (x5_2)this.task;
        // If either weakly held object has been collected there is nothing left to time out, so
        // the task cancels itself.
        if ((WeakReference)mediationTimeoutHolder.b != null && ((WeakReference)mediationTimeoutHolder.b).get() != null && (WeakReference)mediationTimeoutHolder.d != null && ((WeakReference)mediationTimeoutHolder.d).get() != null) {
          ADGNativeInterface aDGNativeInterface = (ADGNativeInterface)((WeakReference)mediationTimeoutHolder.b).get();
          ADGNativeInterfaceListener aDGNativeInterfaceListener = (ADGNativeInterfaceListener)((WeakReference)mediationTimeoutHolder.d).get();
          // A timeout is reported only while the interface is still processing; otherwise the tick
          // does nothing and the task keeps running.
          if (aDGNativeInterface.isProcessing() != false) {
            LogUtils.w("Mediation Error: timeout.");
            ADGNativeInterfaceChild aDGNativeInterfaceChild = ADGNativeInterface.c(aDGNativeInterface);
            if (aDGNativeInterfaceChild != null) {
              // When a child exists it is stopped before the listener hears of the failure.
              aDGNativeInterfaceChild.stopProcess();
            }
            aDGNativeInterfaceListener.onFailedToReceiveAd();
          }
        } else {
          LogUtils.d("Canceled mediation timeout task.");
          mediationTimeoutHolder.cancel();
        }
        return;
      }
      // Kind 0 falls out of the switch into the rotation code below.
      case 0: 
    }
    MediationTimerTask mediationTimerTask = (MediationTimerTask)this.task;
    // The payload is the WeakReference made by MediationTimerTask's listener constructor, so this
    // path relies on the task being in that mode.
    ADGNativeInterfaceListener aDGNativeInterfaceListener = (ADGNativeInterfaceListener)((WeakReference)mediationTimerTask.payload).get();
    if (aDGNativeInterfaceListener != null) {
      aDGNativeInterfaceListener.onReachRotateTime();
      return;
    }
    mediationTimerTask.cancel();
  }
}
