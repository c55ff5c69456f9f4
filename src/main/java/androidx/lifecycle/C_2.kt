package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class C_2 : o_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
