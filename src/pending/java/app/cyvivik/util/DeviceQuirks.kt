package app.cyvivik.util

import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$DEFAULT_NOTIFICATION_OFF_MANUFACTURER_MAP$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FCNT_PUSH_NOTIFICATION_SELECTABLE_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FCNT_SHORTCUT_UNSUPPORTED_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FCNT_SIMPLE_WIDGET_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FCNT_TEXT_SIZE_LARGE_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FCNT_TEXT_SIZE_LARGE_MODEL_LIST_FOR_SIMPLE_HOME$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FUJITSU_SIMPLE_WIDGET_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$FUJITSU_TEXT_SIZE_LARGE_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$HOME_CUSTOMIZE_UNSUPPORTED_MANUFACTURER_MAP$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$KYOCERA_DEFAULT_NOTIFICATION_OFF_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$KYOCERA_PUSH_NOTIFICATION_SELECTABLE_MODEL_LIST$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$PUSH_NOTIFICATION_SELECTABLE_MANUFACTURER_MAP$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$SIMPLE_WIDGET_MANUFACTURER_MAP$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$TEXT_SIZE_LARGE_HOME_MAP$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$TEXT_SIZE_LARGE_MANUFACTURER_MAP$1`
import com.draratro.nfx.app.sfrc.common.`SpecialDeviceInfo$TORQUE_WIDGET_MANUFACTURER_MAP$1`
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider

import java.util.Collections
import java.util.Locale

/**
 * Device-specific settings keyed by manufacturer and model,
 * covering notifications, widgets and text size.
 */
object DeviceQuirks {

    // Lists for different device quirk types
    @JvmField
    val kyoceraDefaultNotificationOffModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$KYOCERA_DEFAULT_NOTIFICATION_OFF_MODEL_LIST$1`())

    /**
     * Each collection here is built once when the object initialises and exposed read-only;
     * mutating it throws UnsupportedOperationException.
     */
    @JvmField
    val kyoceraPushNotificationSelectableModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$KYOCERA_PUSH_NOTIFICATION_SELECTABLE_MODEL_LIST$1`())

    @JvmField
    val fcntPushNotificationSelectableModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FCNT_PUSH_NOTIFICATION_SELECTABLE_MODEL_LIST$1`())

    @JvmField
    val fujitsuSimpleWidgetModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FUJITSU_SIMPLE_WIDGET_MODEL_LIST$1`())

    @JvmField
    val fcntSimpleWidgetModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FCNT_SIMPLE_WIDGET_MODEL_LIST$1`())

    @JvmField
    val fujitsuTextSizeLargeModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FUJITSU_TEXT_SIZE_LARGE_MODEL_LIST$1`())

    @JvmField
    val fcntTextSizeLargeModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FCNT_TEXT_SIZE_LARGE_MODEL_LIST$1`())

    @JvmField
    val fcntTextSizeLargeModelsForSimpleHome: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FCNT_TEXT_SIZE_LARGE_MODEL_LIST_FOR_SIMPLE_HOME$1`())

    @JvmField
    val fcntShortcutUnsupportedModels: List<String> =
        Collections.unmodifiableList(`SpecialDeviceInfo$FCNT_SHORTCUT_UNSUPPORTED_MODEL_LIST$1`())

    // Maps for manufacturer-specific quirks
    @JvmField
    val defaultNotificationOffManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$DEFAULT_NOTIFICATION_OFF_MANUFACTURER_MAP$1`())

    /**
     * As with every manufacturer map here, keys must be upper case, because matchesDeviceModel
     * upper-cases the manufacturer before lookup.
     */
    @JvmField
    val pushNotificationSelectableManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$PUSH_NOTIFICATION_SELECTABLE_MANUFACTURER_MAP$1`())

    @JvmField
    val torqueWidgetManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$TORQUE_WIDGET_MANUFACTURER_MAP$1`())

    /**
     * Also decides which providers getWidgetProviderClasses returns.
     */
    @JvmField
    val simpleWidgetManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$SIMPLE_WIDGET_MANUFACTURER_MAP$1`())

    @JvmField
    val textSizeLargeManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$TEXT_SIZE_LARGE_MANUFACTURER_MAP$1`())

    @JvmField
    val textSizeLargeHomeManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$TEXT_SIZE_LARGE_HOME_MAP$1`())

    @JvmField
    val homeCustomizeUnsupportedManufacturers: Map<String, List<String>> =
        Collections.unmodifiableMap(`SpecialDeviceInfo$HOME_CUSTOMIZE_UNSUPPORTED_MANUFACTURER_MAP$1`())

    // Widget providers offered on this device: only the simple widget on listed devices
    @JvmStatic
    fun getWidgetProviderClasses(): ArrayList<Class<*>> =
        ArrayList<Class<*>>().also {
            if (simpleWidgetManufacturers.matchesDeviceModel()) {
                it.add(SimpleWidgetProvider::class.java)
            } else {
                // Stream is added before simple, so it comes first in the returned list.
                it.add(StreamWidgetProvider::class.java)
                it.add(SimpleWidgetProvider::class.java)
            }
        }

    // True if the device's manufacturer is in the map and its model list is empty or contains the device's model
    @JvmStatic
    fun Map<String, List<String>>.matchesDeviceModel(): Boolean {
        // Preferences are read again on every call. NewsSuiteApplication.instance must already be
        // set, otherwise the !! throws NullPointerException.
        val prefs = (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppEntryPoint as AppComponent2)
            .getPrefsStore()
        // Locale.ROOT keeps the upper-casing independent of the user's locale, so a stored "abc"
        // always looks up "ABC". A manufacturer with no key never matches.
        val models = get(prefs.deviceManufacturer.uppercase(Locale.ROOT)) ?: return false
        // Unlike the manufacturer, the model is compared exactly, with no case folding.
        return models.isEmpty() || models.contains(prefs.deviceModel)
    }
}
