/*
 * Runnable that passes an S0_2 target and a WeakReference to P0_2.a when mode is 0 and to P0_2.b
 * otherwise. run hands the reference on without dereferencing it or checking whether it was
 * cleared.
 */
package app.dispatch2;

import com.inmobi.media.P0_2;
import com.inmobi.media.S0_2;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
  public final int mode;
  public final WeakReference ref;
  public final S0_2 target;

  public WeakRefTask(S0_2 target, WeakReference weakReference, int mode) {
    this.mode = mode;
    this.target = target;
    this.ref = weakReference;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    S0_2 target = this.target;
    WeakReference weakReference = this.ref;
    switch (mode) {
      case 0:
        P0_2.a(target, weakReference);
        return;
      default:
        P0_2.b(target, weakReference);
        return;
    }
  }
}
