/*
 * Runnable that runs one static T7 call on its target: mode 0 runs T7.b, mode 1 runs T7.a, and
 * every other mode runs T7.d.
 */
package app.dispatch2;

import com.inmobi.media.T7;

public final class T7Task implements Runnable {
  public final int mode;
  public final T7 target;

  public T7Task(T7 target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    T7 target = this.target;
    switch (mode) {
      case 0:
        T7.b(target);
        return;
      case 1:
        T7.a(target);
        return;
      default:
        T7.d(target);
        return;
    }
  }
}
