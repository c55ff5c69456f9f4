/*
 * Runnable that runs one static we call on its target: mode 0 runs we.c, mode 1 runs we.a, and
 * every other mode runs we.b.
 */
package app.dispatch2;

import com.inmobi.media.we;

public final class WeTask implements Runnable {
  public final int mode;
  public final we target;

  public WeTask(we target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    we target = this.target;
    switch (mode) {
      case 0:
        we.c(target);
        return;
      case 1:
        we.a(target);
        return;
      default:
        we.b(target);
        return;
    }
  }
}
