package start

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/**
 * What a device does around an app's start and Robolectric leaves out: it has an ANDROID_ID (the
 * application's restore check reads it in onCreate), and it starts the manifest's content providers
 * (Firebase's init provider, ...) with the process. Classes that use this take
 * `@LazyApplication(LazyLoad.ON)`, so that the manifest's application is created here, after the id.
 */
object Device {
    const val ANDROID_ID = "5f1e2d3c4b5a6978"

    fun start(androidId: String = ANDROID_ID): Application {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, androidId)
        val application = ApplicationProvider.getApplicationContext<Application>()
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return application
    }

    /**
     * Waits for what [owner] launched, when it was made, in its scope or context field [field]: its first
     * read of what storage holds, which would otherwise land over what a test stores and reads after it.
     */
    fun firstLoads(owner: Any, field: String) = runBlocking {
        val scope = owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(owner)
        ((scope as? CoroutineScope)?.coroutineContext ?: scope as CoroutineContext)[Job]!!.children.forEach { it.join() }
    }
}
