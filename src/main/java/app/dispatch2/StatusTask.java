/*
 * Runnable that hands a we target and an InMobiAdRequestStatus to we.a when mode is 0 and to we.b
 * otherwise, the reverse of MapTask, where mode 0 goes to b.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.we;

public final class StatusTask implements Runnable {
  public final int mode;
  public final InMobiAdRequestStatus status;
  public final we target;

  public StatusTask(we target, InMobiAdRequestStatus inMobiAdRequestStatus, int mode) {
    this.mode = mode;
    this.target = target;
    this.status = inMobiAdRequestStatus;
  }

  @Override
  public final void run() {
    if (this.mode != 0) {
      we.b(this.target, this.status);
    } else {
      we.a(this.target, this.status);
    }
  }
}
