/*
 * A TimerTask with two modes. The listener constructor captures a Handler on the calling thread's
 * Looper, so it needs a thread that has one. Each of its ticks posts a kind-0 TimeoutRunnable to
 * that handler, which makes the rotation callback run on the creating thread rather than the Timer
 * thread. The Activity constructor instead runs the given runnable through runOnUiThread on each
 * tick.
 */
package com.socdm.d.adgeneration.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class MediationTimerTask extends TimerTask {
  // 0: posts a rotation tick to the listener; 1: runs the runnable on the activity's UI thread
  public final int kind;
  public final Object payload;
  public final Object host;

  public MediationTimerTask(Activity activity, Runnable runnable) {
    this.kind = 1;
    this.host = activity;
    this.payload = runnable;
  }

  public MediationTimerTask(ADGNativeInterfaceListener aDGNativeInterfaceListener) {
    this.kind = 0;
    this.host = new Handler(Looper.myLooper());
    // Held weakly so a pending timer does not keep the listener alive; TimeoutRunnable cancels
    // this task once the listener is collected.
    this.payload = new WeakReference<>(aDGNativeInterfaceListener);
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0 -> {
        Handler handler = (Handler) this.host;
        TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this, 0);
        handler.post(timeoutRunnable);
      }
      default -> {
        final Activity activity = (Activity) this.host;
        // A null activity makes each tick do nothing.
        if (activity != null) {
          activity.runOnUiThread((Runnable) this.payload);
        }
      }
    }
  }
}
