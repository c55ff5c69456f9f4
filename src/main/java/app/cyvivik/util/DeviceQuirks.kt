/*
 * Matches the running device against model lists keyed by manufacturer, and uses the result to
 * choose which widget providers to offer. Each map keys an uppercase manufacturer name to a model
 * list, where an empty list means every model from that manufacturer matches. matchesDeviceModel
 * reads the manufacturer and model from the preferences store reached through the Hilt entry
 * point, so NewsSuiteApplication.instance must be set before it runs. getWidgetProviderClasses
 * passes it SIMPLE_WIDGET_MANUFACTURER_MAP.
 */
package app.cyvivik.util

import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider

import dagger.hilt.EntryPoints
import java.util.Locale

/**
 * Device-specific settings keyed by manufacturer and model,
 * covering notifications, widgets and text size.
 */
object DeviceQuirks {

    // Lists for different device quirk types
    @JvmField
    val kyoceraDefaultNotificationOffModels: List<String> =
        emptyList()

    @JvmField
    val kyoceraPushNotificationSelectableModels: List<String> =
        emptyList()

    @JvmField
    val fcntPushNotificationSelectableModels: List<String> =
        emptyList()

    @JvmField
    val fujitsuSimpleWidgetModels: List<String> =
        listOf("F-41A", "FJDEV071")

    @JvmField
    val fcntSimpleWidgetModels: List<String> =
        listOf("F-41B", "FJDEV075", "F-51B", "FJDEV079", "A101FC", "FJDEV078", "FCG01", "DMM")

    @JvmField
    val fujitsuTextSizeLargeModels: List<String> =
        emptyList()

    @JvmField
    val fcntTextSizeLargeModels: List<String> =
        emptyList()

    @JvmField
    val fcntTextSizeLargeModelsForSimpleHome: List<String> =
        emptyList()

    @JvmField
    val fcntShortcutUnsupportedModels: List<String> =
        emptyList()

    // Maps for manufacturer-specific quirks
    @JvmField
    val DEFAULT_NOTIFICATION_OFF_MANUFACTURER_MAP: Map<String, List<String>> =
        emptyMap()

    @JvmField
    val PUSH_NOTIFICATION_SELECTABLE_MANUFACTURER_MAP: Map<String, List<String>> =
        emptyMap()

    /**
     * An empty model list matches everything, so any device whose manufacturer uppercases to
     * KYOCERA matches this map.
     */
    @JvmField
    val TORQUE_WIDGET_MANUFACTURER_MAP: Map<String, List<String>> =
        mapOf("KYOCERA" to emptyList())

    /**
     * Keys must be uppercase to be found, but models compare exactly: manufacturer "Fcnt" with
     * model "F-51B" matches, while model "f-51b" does not.
     */
    @JvmField
    val SIMPLE_WIDGET_MANUFACTURER_MAP: Map<String, List<String>> =
        mapOf("FUJITSU" to fujitsuSimpleWidgetModels, "FCNT" to fcntSimpleWidgetModels)

    @JvmField
    val TEXT_SIZE_LARGE_MANUFACTURER_MAP: Map<String, List<String>> =
        emptyMap()

    @JvmField
    val TEXT_SIZE_LARGE_HOME_MAP: Map<String, List<String>> =
        emptyMap()

    @JvmField
    val HOME_CUSTOMIZE_UNSUPPORTED_MANUFACTURER_MAP: Map<String, List<String>> =
        emptyMap()

    // Widget providers offered on this device: only the simple widget on listed devices
    @JvmStatic
    fun getWidgetProviderClasses(): ArrayList<Class<*>> =
        ArrayList<Class<*>>().also {
            if (matchesDeviceModel(SIMPLE_WIDGET_MANUFACTURER_MAP)) {
                it.add(SimpleWidgetProvider::class.java)
            } else {
                // The list holds both providers here, stream first.
                it.add(StreamWidgetProvider::class.java)
                it.add(SimpleWidgetProvider::class.java)
            }
        }

    // True if the device's manufacturer is in the map and its model list is empty or contains the device's model
    @JvmStatic
    fun matchesDeviceModel(map: Map<String, List<String>>): Boolean {
        // Throws if the application instance is not yet set or the entry point is not an
        // AppComponent2.
        val prefs = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
            .getPrefsStore()
        // Locale.ROOT keeps the uppercasing the same under any device locale, and a manufacturer
        // absent from the map returns false at once.
        val models = map[prefs.deviceManufacturer.uppercase(Locale.ROOT)] ?: return false
        return models.isEmpty() || models.contains(prefs.deviceModel)
    }
}
