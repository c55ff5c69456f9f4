/*
 * Runnable that defers a call keyed by a string: mode 0 runs x2_2.a and any other mode runs
 * x2_2.b, both given key, flag, config and listener in that order. It mirrors MixedTask mode 0 but
 * passes no Map.
 */
package app.dispatch2;

import com.inmobi.media.Z1_2;
import com.inmobi.media.x2_2;
import com.inmobi.media.z5_2;

public final class RequestTask implements Runnable {
  public final z5_2 config;
  public final boolean flag;
  public final int mode;
  public final Z1_2 listener;
  public final String key;

  public RequestTask(String key, boolean flag, z5_2 config, Z1_2 listener, int mode) {
    this.mode = mode;
    this.key = key;
    this.flag = flag;
    this.config = config;
    this.listener = listener;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    z5_2 config = this.config;
    Z1_2 listener = this.listener;
    String key = this.key;
    boolean flag = this.flag;
    switch (mode) {
      case 0:
        x2_2.a(key, flag, config, listener);
        return;
      default:
        x2_2.b(key, flag, config, listener);
        return;
    }
  }
}
