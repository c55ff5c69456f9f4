/*
 * Lets the user set one of two weather location slots, either from a city-picker dialog or from
 * the device's position, and moves a slot to a successor city when the forecast service reports a
 * revision. The owning activity must add the manager as a lifecycle observer, so that onCreate
 * registers the three result launchers before any permission prompt or settings screen is
 * launched. The device path runs from startLocationUpdates through GPS and permission checks to a
 * fused location fix, reverse geocoding and a name match against the repository's region list.
 * Zero, one or several matches lead to an error toast, an immediate save or a single-choice
 * dialog. Each successful choice ends in save, which writes the slot's preferences, logs the
 * registration and notifies the listener.
 */
package com.draratro.nfx.app.sfrc.weather

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.activitylog.tasks.ActivityLogManager
import app.ads.DialogClickListener
import app.tls.AppEntryPoint

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterFailureReason
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterSequence
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.dialog.JwaWeatherSelectCityDialogFragment
import com.draratro.nfx.app.sfrc.util.AppLogger

import dagger.hilt.EntryPoints
import java.io.IOException
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come from newInstance; the activity passed in supplies
 * the application context, the result registry and the dialog host.
 */
class WeatherManager private constructor(
    internal val locationSlot: WeatherLocationSlot,
    internal val registerFrom: WeatherRegisterFrom,
    val activityContext: FragmentActivity,
    val listener: JwaLocationSelectListener
) : DefaultLifecycleObserver {
    companion object {
        fun newInstance(
            settingLocation: WeatherLocationSlot,
            registerFrom: WeatherRegisterFrom,
            context: FragmentActivity,
            listener: JwaLocationSelectListener
        ) = WeatherManager(
            settingLocation,
            registerFrom,
            context,
            listener
        )

        /**
         * Keys under which the launchers are registered in the activity's ActivityResultRegistry;
         * the registry uses them to route a result to the matching callback, also after the
         * activity is recreated.
         */
        const val KEY_LOCATION_PERMISSION = "location_permission"
        const val KEY_LOCATION_SETTING = "location_setting"
        const val KEY_NEWSSUITE_SETTING = "newssuite_setting"

        // Bodies of this manager's listener objects (WeatherDialogClickListener,
        // WeatherDialogClickListener2, WeatherResultCallback, app.ads.DialogClickListener).
        @JvmStatic
        fun onLocationSettingConfirmed(manager: WeatherManager, dialog: DialogInterface?, which: Int) =
            manager.requestSystemLocationSetting()

        @JvmStatic
        fun onPermissionSettingConfirmed(manager: WeatherManager, dialog: DialogInterface?, which: Int) =
            manager.requestSystemNewsSuiteSetting()

        @JvmStatic
        fun onLocationSettingCancelled(dialog: DialogInterface?, which: Int) {}

        @JvmStatic
        fun onPermissionSettingCancelled(dialog: DialogInterface?, which: Int) {}

        /**
         * The ActivityResult from the settings screen is not inspected; the GPS provider state is
         * read again instead, and the flow restarts at startLocationUpdates only if GPS is now on,
         * which also repeats the permission checks.
         */
        @JvmStatic
        fun onLocationSettingResult(manager: WeatherManager, result: ActivityResult) {
            if (manager.isGPSEnabled()) {
                manager.startLocationUpdates()
            }
        }

        /**
         * Only the fine-location permission is rechecked here, so a grant of just coarse location
         * does not continue, unlike startLocationUpdates, which accepts coarse too; nothing is
         * logged when the permission is still missing.
         */
        @JvmStatic
        fun onFineLocationPermissionResult(manager: WeatherManager, result: ActivityResult) {
            if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                manager.permissionGrantedProcess()
            }
        }

        /** The permission callback proceeds only when the permission is granted. */
        @JvmStatic
        fun handlePermissionResult(manager: WeatherManager, granted: Boolean?) {
            if (granted == true) {
                manager.permissionGrantedProcess()
            } else {
                // A denial from the system prompt is only logged; no toast or dialog follows.
                manager.logClient.logWeatherLocationFailure(manager.locationSlot,
                    manager.registerFrom, WeatherRegisterSequence.USE_GPS,
                    WeatherRegisterFailureReason.PERMISSION_DENIED)
            }
        }

        @JvmStatic
        fun onLocationFailure(manager: WeatherManager, e: Exception) {
            // Shows the generic error toast and logs GPS_ERROR; the exception itself is neither
            // logged nor shown, and the text falls back to an empty string when the application
            // instance is null.
            val errorMessage = NewsSuiteApplication.instance?.getString(R.string.error) ?: ""
            manager.showToastFeedback(errorMessage)
            manager.logClient.logWeatherLocationFailure(manager.locationSlot,
                manager.registerFrom, WeatherRegisterSequence.USE_GPS,
                WeatherRegisterFailureReason.GPS_ERROR)
        }

        /**
         * The cached last location is used when present. Only a null cache starts a one-shot
         * high-accuracy request.
         */
        @JvmStatic
        fun onLocationResult(manager: WeatherManager, client: FusedLocationProviderClient, lastLocation: Location?) =
            manager.onLastLocation(client, lastLocation)

        @JvmStatic
        fun invokeFunction(function: (Any?) -> Unit, value: Any?) = function(value)

        /** Tapping an item already saves it. */
        @JvmStatic
        fun onLocationSelected(
            locations: List<JwaWeatherLocation>, checkedItem: Ref.IntRef, manager: WeatherManager,
            sequence: WeatherRegisterSequence, dialog: DialogInterface?, which: Int
        ) {
            // Storing the index first keeps the positive button, which reads checkedItem, in step
            // with the last tap; getOrNull ignores an index outside the list.
            checkedItem.element = which
            locations.getOrNull(which)?.let {
                manager.save(it, sequence)
            }
        }

        /** The positive button saves the checked item again and adds a toast. */
        @JvmStatic
        fun onMultipleLocationSelected(
            locations: List<JwaWeatherLocation>, checkedItem: Ref.IntRef, manager: WeatherManager,
            sequence: WeatherRegisterSequence, dialog: DialogInterface?, which: Int
        ) {
            // With locations [A, B] and B tapped, B was already saved on the tap and is saved and
            // logged a second time here, now with a toast naming B.
            locations.getOrNull(checkedItem.element)?.run {
                manager.showToastFeedback(
                    NewsSuiteApplication.instance?.getString(R.string.setting_weather_jwa_location_saved, name) ?: ""
                )
                manager.save(this, sequence)
            }
        }
    }

    /**
     * Application context, used for the location client, geocoder, toasts and permission checks;
     * dialogs use activity instead, because AlertDialog needs an activity context to show its
     * window.
     */
    internal val context = activityContext.applicationContext
    private val activity: FragmentActivity = activityContext
    /**
     * Launchers created from this registry in onCreate are bound to the lifecycle owner passed
     * there.
     */
    private val registry = activityContext.activityResultRegistry

    /**
     * Internal so that the companion's static handlers can log failures for this manager's slot
     * and source.
     */
    internal val logClient: ActivityLogManager
    private val preference:NewsSuitePreferences
    private val repository: JwaWeatherRepository
    private val dialogLauncher: DialogManager
    private val coroutineMainContext :CoroutineContext


    private lateinit var systemLocationPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var systemLocationSettingLauncher: ActivityResultLauncher<Intent>
    private lateinit var systemNewsSuiteSettingLauncher: ActivityResultLauncher<Intent>

    init {
        // The !! makes construction throw if NewsSuiteApplication.instance is not set yet; the
        // entry point is also cast to AppComponent2 to reach the repository, so it has to
        // implement both types or the cast throws ClassCastException.
        val entryPoint = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        logClient = entryPoint.scopeProvider
        preference = entryPoint.dataSource
        repository = (entryPoint as AppComponent2).jwaWeatherRepository.get() as JwaWeatherRepository
        dialogLauncher = DialogManager(activityContext)
        // One Job with the Main dispatcher is the parent of every coroutine started by
        // locationDetectedProcess, so their non-IO steps run on the main thread.
        coroutineMainContext = Job() + Dispatchers.Main
    }

    /**
     * The launchers must be registered before the owner reaches STARTED. Until onCreate runs they
     * are uninitialized, so any path that launches them would throw. The permission callback calls
     * permissionGrantedProcess only when the permission is granted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(owner: LifecycleOwner) {
        // The unchecked casts give the one WeatherResultCallback class the callback type each
        // contract expects: Boolean for the permission request and ActivityResult for the two
        // activity launches.
        systemLocationPermissionLauncher =
            registry.register(KEY_LOCATION_PERMISSION, owner, ActivityResultContracts.RequestPermission(),
                WeatherResultCallback(this, 2) as ActivityResultCallback<Boolean>)
        systemLocationSettingLauncher =
            registry.register(KEY_LOCATION_SETTING, owner, ActivityResultContracts.StartActivityForResult(),
                WeatherResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)
        systemNewsSuiteSettingLauncher =
            registry.register(KEY_NEWSSUITE_SETTING, owner, ActivityResultContracts.StartActivityForResult(),
                WeatherResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)
    }

    fun showJwaWeatherSelectDialog() {
        dialogLauncher.showWithListener(
            JwaWeatherSelectCityDialogFragment(),
            DialogID.JWA_WEATHER_SELECT_CITY,
            true,
            Bundle(),
            object : DialogResultHandler() {
                override fun onDialogResult(
                    id: DialogID,
                    resultCode: Int,
                    bundle: Bundle?
                ) {
                    // Only result code 1001 with a bundle counts as a choice; any other code
                    // leaves the slot unchanged.
                    if (resultCode == 1001 && bundle != null) {
                        val cityCode =
                            bundle.getString(
                                "jwa_weather_select_city_code",
                                ""
                            )
                        val prefectureName =
                            bundle.getString(
                                "jwa_weather_select_prefecture_name",
                                ""
                            )
                        val cityName = bundle.getString("jwa_weather_select_city_name", "")
                        // getString with a default returns that empty default for a missing key,
                        // so a bundle lacking any one of the three values is dropped as well.
                        if (cityCode.isNotEmpty() && prefectureName.isNotEmpty() && cityName.isNotEmpty()) {
                            val selectedLocation =
                                JwaWeatherLocation(cityCode, prefectureName, cityName)
                            showToastFeedback(
                                NewsSuiteApplication.instance?.getString(
                                    R.string.setting_weather_jwa_location_saved,
                                    selectedLocation.name
                                ) ?: ""
                            )
                            // LOCATION_LIST marks in the log that the choice came from the picker
                            // rather than from GPS or a revision.
                            save(selectedLocation, WeatherRegisterSequence.LOCATION_LIST)
                        }
                    }
                }
            }
        )
    }

    /**
     * Writes the three fields under the current slot's preference keys, then logs with the given
     * sequence, and only then calls the listener, so the listener runs after the new values are
     * stored; save itself shows no toast.
     */
    internal fun save(location: JwaWeatherLocation, sequence :WeatherRegisterSequence) {
        when (locationSlot) {
            WeatherLocationSlot.WEATHER_LOCATION_1 -> {
                preference.putStringPref(NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_1_CODE, location.code)
                preference.putStringPref(
                    NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_1_PREFECTURE,
                    location.prefectureName
                )
                preference.putStringPref(NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_1_CITY, location.cityName)
            }

            WeatherLocationSlot.WEATHER_LOCATION_2 -> {
                preference.putStringPref(NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_2_CODE, location.code)
                preference.putStringPref(
                    NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_2_PREFECTURE,
                    location.prefectureName
                )
                preference.putStringPref(NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_2_CITY, location.cityName)
            }
        }
        logClient.logRegisterJwaWeatherLocation(locationSlot, registerFrom, sequence, location.locationForLog)
        listener.onLocationSelected(locationSlot, location)
    }

    /**
     * Checks run in a fixed order: GPS must be on before permissions are looked at, a fine or
     * coarse grant goes straight to the fix, and only without either does the code choose between
     * the explanation dialog and the system prompt.
     */
    fun startLocationUpdates() {
        if (!isGPSEnabled()) {
            // With GPS off the location-setting dialog opens and GPS_OFF is logged at once,
            // whichever button the user then picks.
            showLocationSettingDialog()
            //logging
            logClient.logWeatherLocationFailure(locationSlot,
                registerFrom, WeatherRegisterSequence.USE_GPS,
                WeatherRegisterFailureReason.GPS_OFF)
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionGrantedProcess()
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionGrantedProcess()
            return
        }
        // shouldShowRequestPermissionRationale is true after an earlier denial, which leads to the
        // explanation dialog and a PERMISSION_DENIED log; it is false before the first request and
        // after a permanent denial, and in both cases the system prompt is launched.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionSettingDialog()
            logClient.logWeatherLocationFailure(locationSlot,
                registerFrom, WeatherRegisterSequence.USE_GPS,
                WeatherRegisterFailureReason.PERMISSION_DENIED)
        } else {
            requestFineLocationPermission()
        }
    }

    /**
     * Only the GPS provider is checked, so a device with just network location enabled counts as
     * off and gets the settings dialog.
     */
    internal fun isGPSEnabled(): Boolean = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Each caller in this class confirms a fine or coarse grant before calling, which is what the
     * suppressed MissingPermission lint relies on.
     */
    @SuppressLint("MissingPermission")
    internal fun permissionGrantedProcess() {
        val client = LocationServices.getFusedLocationProviderClient(context)
        // The cached fix is tried first because it needs no new fix; a successful read that yields
        // null is not a failure and still goes on to onLastLocation.
        client.lastLocation.addOnSuccessListener { lastLocation: Location? ->
            onLocationResult(this, client, lastLocation)
        }.addOnFailureListener(WeatherResultCallback(this, 0))
    }

    @SuppressLint("MissingPermission")
    private fun onLastLocation(client: FusedLocationProviderClient, lastLocation: Location?) {
            if (lastLocation != null) {
                locationDetectedProcess(lastLocation)
            } else {
                // 3000L is the update interval in milliseconds; setWaitForAccurateLocation(true)
                // lets the provider hold back the first result until it has an accurate fix.
                LocationRequest.Builder(3000L).apply {
                    setWaitForAccurateLocation(true)
                    setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                }.build().also {
                    client.requestLocationUpdates(
                        it,
                        object : LocationCallback() {
                            // Whichever callback fires first removes the request, so one call
                            // yields at most one outcome. A report that location is unavailable
                            // ends the request and counts as a GPS error.
                            override fun onLocationAvailability(availability: LocationAvailability) {
                                AppLogger.warn(this, "onLocationAvailability:" + availability.isLocationAvailable)
                                // A report of true is ignored so the request keeps waiting; only a
                                // false report ends it.
                                if (availability.isLocationAvailable) return
                                client.removeLocationUpdates(this)
                                val errorMessage = NewsSuiteApplication.instance?.getString(R.string.error) ?: ""
                                showToastFeedback(errorMessage)
                                //logging
                                logClient.logWeatherLocationFailure(locationSlot,
                                    registerFrom, WeatherRegisterSequence.USE_GPS,
                                    WeatherRegisterFailureReason.GPS_ERROR)
                            }

                            override fun onLocationResult(result: LocationResult) {
                                client.removeLocationUpdates(this)
                                // result.lastLocation is the newest fix in the batch; a null value
                                // is handled as a GPS error, just like an unavailability report.
                                val location = result.lastLocation
                                if (location != null) {
                                    locationDetectedProcess(location)
                                } else {
                                    val errorMessage = NewsSuiteApplication.instance?.getString(R.string.error) ?: ""
                                    showToastFeedback(errorMessage)
                                    //logging
                                    logClient.logWeatherLocationFailure(locationSlot,
                                        registerFrom, WeatherRegisterSequence.USE_GPS,
                                        WeatherRegisterFailureReason.GPS_ERROR)
                                }
                            }
                        },
                        Looper.getMainLooper()
                    )
                }
            }
    }

    private fun locationDetectedProcess(location: Location) {
        AppLogger.debug(this, "locationDetected")
        // A new scope on the shared job is made per call, and nothing here stops two detections
        // from running at the same time.
        val scope = CoroutineScope(coroutineMainContext)
            scope.launch {
                try {
                    // Locale.JAPAN asks for address names in Japanese; these names are then
                    // compared as plain strings with the repository's prefecture and city names.
                    val geocoder = Geocoder(context, Locale.JAPAN)
                    val address = withContext(Dispatchers.IO) {
                        // The blocking geocoder call runs on the IO dispatcher and asks for at
                        // most one result; a null list and an empty list both give a null address.
                        geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
                    }
                    if (address == null) {
                        AppLogger.warn(this, "Location Address nul")
                        val errorMessage = NewsSuiteApplication.instance?.getString(R.string.error) ?: ""
                        showToastFeedback(errorMessage)
                        logClient.logWeatherLocationFailure(locationSlot,
                            registerFrom, WeatherRegisterSequence.USE_GPS,
                            WeatherRegisterFailureReason.ADDRESS_ERROR)
                        return@launch
                    }
                    val prefName = address.adminArea
                    // Example: locality "B" and subLocality "C" give cityName "BC"; with
                    // subLocality empty or null it is just "B", and with locality also null it is
                    // "", which contains() matches against every city name.
                    val cityName =
                        if (TextUtils.isEmpty(address.subLocality)) address.locality ?: ""
                        else address.locality + address.subLocality
                    // First pass: take the prefecture whose name equals adminArea in any region
                    // and keep its cities whose name contains cityName, each tagged with prefName;
                    // the result is null when no prefecture has that name.
                    val response = repository.getWeatherLocationList()
                    var weatherLocations = response.domesticRegions
                        .flatMap { it.prefectures }
                        .firstOrNull { it.name == prefName }
                        ?.cities
                        ?.filter { it.name.contains(cityName) }
                        ?.map { JwaWeatherLocation(it.code, prefName, it.name) }

                    // No match under the prefecture: search the region whose name equals the admin area
                    if (weatherLocations.isNullOrEmpty()) {
                        // This second pass gathers every city of every prefecture in the matching
                        // region, so its result is never null, only possibly empty.
                        weatherLocations = response.domesticRegions
                            .filter { it.name == prefName }
                            .flatMap { it.prefectures }
                            .flatMap { it.cities }
                            .filter { it.name.contains(cityName) }
                            .map { JwaWeatherLocation(it.code, prefName, it.name) }
                    }

                    // The log pairs the raw geocoder fields, joined with colons, with every
                    // candidate found, before the count decides the outcome.
                    logClient.logConvertJwaWeatherLocation(
                        WeatherRegisterSequence.USE_GPS,
                        listOf("${address.adminArea}:${address.locality}:${address.subLocality}"),
                        weatherLocations.map { it.locationForLog })

                    // Zero candidates end with an error toast and ADDRESS_NOT_MATCH, one is saved
                    // at once with a toast, and two or more open the single-choice dialog, where
                    // the user's tap does the save.
                    when(weatherLocations.size) {
                        0 -> {
                            val errorMessage = NewsSuiteApplication.instance?.getString(R.string.error) ?: ""
                            showToastFeedback(errorMessage)
                            logClient.logWeatherLocationFailure(locationSlot,
                                registerFrom, WeatherRegisterSequence.USE_GPS,
                                WeatherRegisterFailureReason.ADDRESS_NOT_MATCH)
                        }
                        1 -> {
                            val location = weatherLocations.firstOrNull()
                            if (location != null) {
                                showToastFeedback(
                                    NewsSuiteApplication.instance?.getString(
                                        R.string.setting_weather_jwa_location_saved,
                                        location.name
                                    ) ?: ""
                                )
                                save(location, WeatherRegisterSequence.USE_GPS)
                            }
                        }
                        else -> {
                            val guide = NewsSuiteApplication.instance?.getString(R.string.setting_weather_location_select) ?: ""
                            showMultipleLocationSelectDialog(weatherLocations, guide, WeatherRegisterSequence.USE_GPS)
                        }
                    }
                } catch (e: IOException) {
                    val errorMessage = NewsSuiteApplication.instance?.getString(R.string.error) ?: ""
                    showToastFeedback(errorMessage)
                    logClient.logWeatherLocationFailure(locationSlot,
                        registerFrom, WeatherRegisterSequence.USE_GPS,
                        WeatherRegisterFailureReason.GPS_ERROR)
                }
            }
    }

    private fun requestFineLocationPermission() {
        // Works only after onCreate has assigned the launcher.
        systemLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    internal fun requestSystemLocationSetting() {
        systemLocationSettingLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    internal fun requestSystemNewsSuiteSetting() {
        // Targets this app's details page in system settings through a package: URI built from the
        // application's package name.
        systemNewsSuiteSettingLauncher.launch(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${NewsSuiteApplication.instance?.packageName}")
            )
        )
    }

    private fun showPermissionSettingDialog() {
        // Reached only from the rationale branch of startLocationUpdates, right after the
        // PERMISSION_DENIED log.
        AlertDialog.Builder(activity)
            .setMessage(R.string.setting_weather_location_permission_alert)
            .setPositiveButton(R.string.move, WeatherDialogClickListener(this, 1))
            .setNegativeButton(R.string.cancel, DialogClickListener(5))
            .create()
            .show()
    }

    private fun showLocationSettingDialog() {
        AlertDialog.Builder(activity)
            .setMessage(NewsSuiteApplication.instance?.getString(R.string.setting_weather_location_setting_alert) ?: "")
            .setPositiveButton(R.string.move, WeatherDialogClickListener(this, 0))
            .setNegativeButton(R.string.cancel, DialogClickListener(4))
            .create()
            .show()
    }

    /**
     * Both click listeners get the same IntRef, which is how the positive button learns the index
     * last tapped in the list.
     */
    private fun showMultipleLocationSelectDialog(
        locations: List<JwaWeatherLocation>,
        guide: String,
        sequence: WeatherRegisterSequence
    ) {
        val items = locations.map { it.name }.toTypedArray()
        // IntRef starts at 0, so the first item is pre-checked and is what the button saves when
        // nothing is tapped.
        val checkedItem = Ref.IntRef()
        val builder = AlertDialog.Builder(activity)
        builder
            .setCustomTitle(
                TextView(context).apply {
                    text = guide
                    // The textSize setter takes sp, while setPadding below takes raw pixels, so
                    // the padding does not scale with screen density.
                    textSize = 20f
                    typeface = Typeface.DEFAULT_BOLD
                    setPadding(20, 20, 20, 20)
                    setTextColor(this@WeatherManager.context?.run {
                        // colorTextPrimary is read from the application context's theme;
                        // getColor(0, 0) returns 0 when the attribute is not set, and the typed
                        // array is recycled before the value is returned.
                        val attributes = theme.obtainStyledAttributes(intArrayOf(R.attr.colorTextPrimary))
                        attributes.getColor(0, 0).also {
                            attributes.recycle()
                        }
                    } ?: 0)
                }
            )
            .setSingleChoiceItems(items, checkedItem.element,
                WeatherDialogClickListener2(checkedItem, locations, this, sequence))
            .setPositiveButton(NewsSuiteApplication.instance?.getString(R.string.select) ?: "",
                WeatherDialogClickListener2(locations, checkedItem, this, sequence))
            .create()
            .show()
    }

    internal fun showToastFeedback(message: String) {
        // A short toast on the application context; callers pass "" when the application instance
        // is null, which gives a blank toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the repository's forecast response unchanged in every case; only REVISION adds side
     * effects, looking up successor cities for code and then resetting the slot, saving one city,
     * or opening a chooser.
     */
    suspend fun getWeatherForecast(code: String): JwaWeatherForecastItem {
        val response = repository.getWeatherForecast(code, true)
        return when (response.responseCode) {
            JwaWeatherResultCode.REVISION -> {
                val preLocation =
                    when (locationSlot) {
                        WeatherLocationSlot.WEATHER_LOCATION_1 -> preference.getWeatherLocation1()
                        WeatherLocationSlot.WEATHER_LOCATION_2 -> preference.getWeatherLocation2()
                    }
                // The stored prefecture of this slot is applied to every successor, since the
                // change history entries used here supply only code and name.
                val prefectureName = preLocation.prefectureName
                val locationResponse = repository.getWeatherChangeHistory()
                // Collects nextCityInfos from every history entry whose cityCode equals code; for
                // example, two matching entries with one city each give two locations and the
                // chooser.
                val nextLocations =
                    locationResponse.changeHistories.filter { it.cityCode == code }
                        .fold(arrayListOf<City>()) { acc, changeHistory ->
                            acc.addAll(changeHistory.nextCityInfos)
                            acc
                        }.map {
                            JwaWeatherLocation(it.code, prefectureName, it.name)
                        }
                logClient.logConvertJwaWeatherLocation(
                    WeatherRegisterSequence.REVISION,
                    listOf(preLocation.locationForLog),
                    nextLocations.map { it.locationForLog }
                )
                when (nextLocations.size) {
                    0 -> {
                        // With no successor the slot is reset to
                        // JwaWeatherLocation.createDefault(), without a toast.
                        save(JwaWeatherLocation.createDefault(), WeatherRegisterSequence.REVISION)
                    }

                    1 -> {
                        showToastFeedback(
                            NewsSuiteApplication.instance?.getString(
                                R.string.setting_weather_jwa_location_revedition,
                                preLocation.name, nextLocations.first().name
                            ) ?: ""
                        )
                        save(nextLocations.first(), WeatherRegisterSequence.REVISION)
                    }

                    else -> {
                        val guide = NewsSuiteApplication.instance?.getString(
                            R.string.setting_weather_jwa_location_list_revedition,
                            preLocation.name
                        ) ?: ""
                        // The caller still gets the REVISION response before any pick, since the
                        // dialog saves only later on a tap.
                        showMultipleLocationSelectDialog(nextLocations, guide, WeatherRegisterSequence.REVISION)
                    }
                }
                response
            }

            else -> response
        }
    }

    /**
     * Called from save after the preferences are written, with the slot that was changed.
     */
    interface JwaLocationSelectListener {
        fun onLocationSelected(
            settingLocation: WeatherLocationSlot,
            selectedLocation: JwaWeatherLocation
        )
    }

    /**
     * id holds the slot number as a string.
     */
    enum class WeatherLocationSlot(val id: String) {
        WEATHER_LOCATION_1("1"),
        WEATHER_LOCATION_2("2")
    }
}
