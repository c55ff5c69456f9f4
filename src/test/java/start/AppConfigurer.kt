package start

import javax.inject.Inject
import org.robolectric.config.AndroidConfigurer
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Interceptors
import org.robolectric.internal.bytecode.ShadowProviders

/**
 * Robolectric leaves every `kotlin.*` class to the test's own class loader. The app calls served
 * libraries through R8 names that sit in kotlin packages (`kotlin.reflect.w`, ...; stubs/), and these
 * take and give Android objects: they must be loaded beside the app, in Robolectric's
 * sandbox, or their types are not the app's. So the sandbox loads the kotlin packages too.
 * Robolectric finds this class through META-INF/services.
 */
class AppConfigurer @Inject constructor(shadowProviders: ShadowProviders) : AndroidConfigurer(shadowProviders) {
    override fun configure(builder: InstrumentationConfiguration.Builder, interceptors: Interceptors) {
        super.configure(builder, interceptors)
        builder.packagesToNotAcquire.remove("kotlin.")
    }
}
