/*
 * Runnable that forwards its stored E1_2 and AdMetaInfo to a static E1_2 method: mode 0 selects b
 * and any other mode selects a.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E1_2;

public final class AdInfoTaskRunner implements Runnable {
    public final int mode;
    public final E1_2 target;
    /**
     * Second argument of both calls, and the same instance is passed on every run.
     */
    public final AdMetaInfo info;

    public AdInfoTaskRunner(E1_2 e1_2, AdMetaInfo adMetaInfo, int runMode) {
        this.mode = runMode;
        this.target = e1_2;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                E1_2.b(this.target, this.info);
                break;
            default:
                E1_2.a(this.target, this.info);
                break;
        }
    }
}
