package start

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider

/**
 * What a device has before any app starts, and Robolectric leaves out: an ANDROID_ID (the
 * application's restore check reads it in onCreate). Classes that use this take
 * `@LazyApplication(LazyLoad.ON)`, so that the manifest's application is created here, after it.
 */
object Device {
    const val ANDROID_ID = "5f1e2d3c4b5a6978"

    fun start(androidId: String = ANDROID_ID): Application {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, androidId)
        return ApplicationProvider.getApplicationContext()
    }
}
