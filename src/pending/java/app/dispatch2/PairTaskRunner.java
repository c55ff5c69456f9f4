/*
 * Runnable that passes an int together with two stored objects to one of four calls picked by the
 * mode. The first and second objects are cast per mode, and number is always the int argument.
 */
package app.dispatch2;

import android.os.Bundle;

import app.customtabs.ConstraintGroupClickListener;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.inmobi.media.M1_2;
import com.inmobi.media.ec;

import java.io.Serializable;
import java.util.Collection;

public final class PairTaskRunner implements Runnable {
    public final int mode;
    public final int number;
    public final Object first;
    public final Object second;

    /**
     * Always builds a mode 0 task from an M1_2, an ec and the int.
     */
    public PairTaskRunner(M1_2 m1_2, ec ecVar, int i) {
        this.mode = 0;
        this.first = m1_2;
        this.second = ecVar;
        this.number = i;
    }

    public PairTaskRunner(Object obj, int i, Object obj2, int i2) {
        this.mode = i2;
        this.first = obj;
        this.number = i;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.number;
        switch (i) {
            case 0:
                M1_2.a((M1_2) this.first, (ec) this.second, i2);
                break;
            case 1:
                ((androidx.profileinstaller.b_2) ((androidx.compose.foundation.lazy.staggeredgrid.n_2) this.first).c).a(i2, (Serializable) this.second);
                break;
            case 2:
                MaxAdPlacer.b((MaxAdPlacer) this.first, i2, (Collection) this.second);
                break;
            // Any mode other than 0 to 2 passes the int and the Bundle to the listener's
            // onGreatestScrollPercentageIncreased.
            default:
                ((ConstraintGroupClickListener) this.first).onGreatestScrollPercentageIncreased(i2, (Bundle) this.second);
                break;
        }
    }
}
