package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class C_2 : o_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Reading g0_2.a forces its class initialisation before q_2.n runs.
        g0_2.a
        q_2.n(activity)
    }
}
