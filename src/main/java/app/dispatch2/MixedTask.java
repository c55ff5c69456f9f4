/*
 * Runnable whose mode picks one of three deferred calls over four untyped slots and a boolean:
 * mode 0 forwards to x2_2.a, mode 1 to MaxFullscreenAdImpl.b_2.c, and any other mode records an
 * activity log event. Each branch casts the slots to the types it needs, so slots whose types do
 * not match the mode fail with ClassCastException only when run executes.
 */
package app.dispatch2;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.t2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.inmobi.media.Z1_2;
import com.inmobi.media.x2_2;
import com.inmobi.media.z5_2;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SwitcherTab;
import app.activitylog.tasks.ActivityLogManager;
import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;
import java.util.Map;

public final class MixedTask implements Runnable {
  public final int mode;
  public final boolean flag;
  public final Object fourth;
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * Takes second before first, the same order in which run passes them on in modes 0 and 1.
   */
  public MixedTask(Object second, Object first, boolean flag, Object third, Object fourth, int mode) {
    this.mode = mode;
    this.second = second;
    this.first = first;
    this.flag = flag;
    this.third = third;
    this.fourth = fourth;
  }

  /**
   * Fixes mode to 2, so run always takes the logging branch.
   */
  public MixedTask(LogParam.SwitcherTab first, String second, boolean flag, ActivityLogManager third, LogEvent fourth) {
    this.mode = 2;
    this.first = first;
    this.second = second;
    this.flag = flag;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    Object fourth = this.fourth;
    Object third = this.third;
    boolean flag = this.flag;
    Object second = this.second;
    Object first = this.first;
    switch (mode) {
      case 0:
        x2_2.a((String) second, (Map) first, flag, (z5_2) third, (Z1_2) fourth);
        return;
      case 1:
        MaxFullscreenAdImpl.b_2.c((MaxFullscreenAdImpl.b_2) second, (MaxAd) first, flag, (t2_2) third, (MaxError) fourth);
        return;
      default:
        // The log arguments go in this order: the tab id, UrlUtil.hexEncode of the string, then
        // UiHelper.toFlagString of the flag.
        ArrayList arrayList = new ArrayList();
        arrayList.add(((LogParam.SwitcherTab) first).getId());
        arrayList.add(UrlUtil.hexEncode((String) second));
        arrayList.add(UiHelper.toFlagString(flag));
        ((ActivityLogManager) third).addEventLog((LogEvent) fourth, arrayList);
        return;
    }
  }
}
