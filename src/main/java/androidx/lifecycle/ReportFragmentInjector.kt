/*
 * On each activity creation, injects ReportFragment into that activity when needed.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class ReportFragmentInjector : o_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
