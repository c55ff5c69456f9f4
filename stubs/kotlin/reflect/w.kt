// Stand-in for the R8 merge class kotlin.reflect.w: the split check and Custom Tabs (androidx.browser).
package kotlin.reflect

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService

object w {
    /**
     * Whether the app was installed whole, with no required split missing (the split check the
     * widgets and receivers make before they act). This build ships as one APK, so none is missing.
     */
    @JvmStatic
    fun q(): Boolean = true

    /** Whether a browser that offers Custom Tabs is installed. */
    @JvmStatic
    fun p(context: Context): Boolean {
        val service = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        return context.packageManager.queryIntentServices(service, 0).isNotEmpty()
    }

    /** A Custom Tabs intent that opens [uri]. */
    @JvmStatic
    fun j(context: Context, uri: Uri): CustomTabsIntent {
        val customTabs = CustomTabsIntent.Builder().build()
        customTabs.intent.data = uri
        return customTabs
    }
}
