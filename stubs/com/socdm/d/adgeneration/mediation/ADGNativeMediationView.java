// Stand-in for the AdGeneration SDK: the view a mediated native ad is shown in.
package com.socdm.d.adgeneration.mediation;

import android.content.Context;
import android.widget.FrameLayout;

public class ADGNativeMediationView extends FrameLayout {
    public ADGNativeMediationView(Context context) {
        super(context);
    }
}
