/*
 * Runnable that passes a we target and a Map to we.b when mode is 0, and to we.a for any other
 * mode.
 */
package app.dispatch2;

import com.inmobi.media.we;

import java.util.Map;

public final class MapTask implements Runnable {
  public final int mode;
  public final Map params;
  public final we target;

  public MapTask(we target, Map map, int mode) {
    this.mode = mode;
    this.target = target;
    this.params = map;
  }

  @Override
  public final void run() {
    if (this.mode != 0) {
      we.a(this.target, this.params);
    } else {
      we.b(this.target, this.params);
    }
  }
}
