/*
 * Runnable that triggers one of nineteen argument-free static actions picked by the mode. Modes 0
 * to 14, 16 and 17 each call a different static method, and 15 only reads a static field. Any
 * value outside 0 to 17, negatives included, runs AFj1sSDK.d, and no state is kept beyond the
 * mode.
 */
package app.dispatch2;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.applovin.impl.a7;
import com.appsflyer.internal.AFj1sSDK;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Cb;
import com.inmobi.media.D5_2;
import com.inmobi.media.L3_2;
import com.inmobi.media.O2_2;
import com.inmobi.media.oe;
import com.inmobi.media.te;
import com.inmobi.media.x2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class StartupTaskRunner implements Runnable {
    public final int mode;

    public StartupTaskRunner(int i) {
        this.mode = i;
    }

    @Override
    public final void run() {
        // Each case runs on its own; nothing is returned, and any exception from the callee
        // propagates to whoever runs the task.
        switch (this.mode) {
            case 0:
                Cb.c();
                break;
            case 1:
                Cb.a();
                break;
            case 2:
                D5_2.c();
                break;
            case 3:
                L3_2.P();
                break;
            case 4:
                L3_2.R();
                break;
            case 5:
                L3_2.N();
                break;
            case 6:
                L3_2.L();
                break;
            case 7:
                O2_2.a();
                break;
            case 8:
                oe.b();
                break;
            case 9:
                com.inmobi.media.s_2.e();
                break;
            case 10:
                com.inmobi.media.s_2.d();
                break;
            case 11:
                te.f();
                break;
            case 12:
                x2_2.a();
                break;
            case 13:
                InMobiSdk.b();
                break;
            case 14:
                InMobiUnifiedIdService.a();
                break;
            case 15:
                // Only reads the static field.
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            case 16:
                DtbDeviceRegistration.a();
                break;
            case 17:
                a7.c();
                break;
            default:
                AFj1sSDK.d();
                break;
        }
    }
}
