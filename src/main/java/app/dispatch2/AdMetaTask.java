/*
 * Runnable that defers a call on an R1_2 with an AdMetaInfo: mode 0 runs R1_2.y and any other mode
 * runs R1_2.z, each given the target and info fixed at construction.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.R1_2;

public final class AdMetaTask implements Runnable {
  public final AdMetaInfo metaInfo;
  public final int mode;
  public final R1_2 target;

  public AdMetaTask(R1_2 target, AdMetaInfo adMetaInfo, int mode) {
    this.mode = mode;
    this.target = target;
    this.metaInfo = adMetaInfo;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    R1_2 target = this.target;
    AdMetaInfo adMetaInfo = this.metaInfo;
    switch (mode) {
      case 0:
        {
          R1_2.y(target, adMetaInfo);
          return;
        }
      default:
        {
          R1_2.z(target, adMetaInfo);
          return;
        }
    }
  }
}
