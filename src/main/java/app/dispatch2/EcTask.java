/*
 * Runnable that defers a call on an S0_2 with an ec payload, running S0_2.c when mode is 0 and
 * S0_2.b for every other mode; all three inputs are fixed at construction.
 */
package app.dispatch2;

import com.inmobi.media.S0_2;
import com.inmobi.media.ec;

public final class EcTask implements Runnable {
  public final int mode;
  public final ec payload;
  public final S0_2 target;

  public EcTask(S0_2 target, ec payload, int mode) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    S0_2 target = this.target;
    ec payload = this.payload;
    switch (mode) {
      case 0:
        S0_2.c(target, payload);
        return;
      default:
        S0_2.b(target, payload);
        return;
    }
  }
}
