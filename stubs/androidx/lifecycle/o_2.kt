// Stand-in for the R8 name androidx.lifecycle.o_2: ActivityLifecycleCallbacks with empty methods, for subclasses to fill.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class o_2 : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
