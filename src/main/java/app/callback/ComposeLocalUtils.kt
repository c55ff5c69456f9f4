package app.callback

import android.app.Activity
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import dagger.hilt.EntryPoints

/**
 * How composables and other code without injection reach the graph: the application's entry point
 * (the application component), or an activity's component. The composer some callers pass is not
 * needed, since there is one application.
 */
object ComposeLocalUtils {
    /** The application's entry point, or null before the application has started. */
    @JvmStatic
    @JvmOverloads
    fun entryPointOrNull(composer: Any? = null): AppEntryPoint? =
        NewsSuiteApplication.instance?.let { EntryPoints.get(it, AppEntryPoint::class.java) }

    @JvmStatic
    @JvmOverloads
    fun appEntryPoint(composer: Any? = null): AppEntryPoint = entryPointOrNull()!!

    @JvmStatic
    @JvmOverloads
    fun currentEntryPoint(composer: Any? = null): AppEntryPoint? = entryPointOrNull()

    @JvmStatic
    fun entryPoint(): AppEntryPoint? = entryPointOrNull()

    @JvmStatic
    fun appComponent(): Any = appEntryPoint()

    @JvmStatic
    fun findAppComponent(composer: Any?): Any? = entryPointOrNull()

    /** The component of [activity], which Hilt built when the activity was created. */
    @JvmStatic
    fun activityEntryPoint(activity: Activity): AppComponent =
        EntryPoints.get(activity, AppComponent::class.java)

    /**
     * The composable that ComposeScreenRenderer's kind 8 restarts. Nothing in the code builds that
     * kind, and the modifier-only composable it restarted is not in the first commit, so it draws
     * nothing.
     */
    @JvmStatic
    fun Content(modifier: Any?, composer: Any?, changed: Int) = Unit

    /** The packed value of a key event's key, as Compose's Key holds it. */
    @JvmStatic
    fun toKey(keyCode: Int): Long = keyCode.toLong() shl 32
}
