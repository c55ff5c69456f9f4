package app.startup

import ads.DispatchTask

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.annotation.StringRes
import androidx.room.migration.AutoMigrationSpec

import com.bykv.vk.openvk.rk.rk.rk.aAs.aAs
import com.digitalturbine.ignite.authenticator.events.d_2
import com.google.common.base.p_2
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.MessageProgressDialog

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

import k2.c_2

import n4.f

import org.json.JSONObject

class StartupHelper : f, R1.a_2, J0.b_2, androidx.profileinstaller.b_2, AutoMigrationSpec, X1.a_2, p_2, c_2 {
    override fun a(resultCode: Int, diagnostics: Serializable?) {
        val message =
            when (resultCode) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }

        // Only codes 6, 7 and 8 log at error level with diagnostics attached. All others log at
        // debug without them.
        if (
            resultCode == 6 ||
                resultCode == 7 ||
                resultCode == 8
        ) {
            // diagnostics must be a Throwable or null here, or the cast throws ClassCastException.
            Log.e("ProfileInstaller", message, diagnostics as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    override fun d() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun apply(input: Any?): Any? {
        // input must be an AtomicLong. The result is its current value, boxed.
        val atomicLong = input as AtomicLong
        return atomicLong.get()
    }

    /**
     * Returns one entry per registrar component, in registrar order.
     */
    override fun b(registrar: ComponentRegistrar): List<Any> {
        val invocations = ArrayList<Any>()
        for (component: n4.b_2 in registrar.components) {
            var currentComponent = component
            val internalFactory = currentComponent.a
            // Components whose factory field is null are added unchanged.
            if (internalFactory != null) {
                // Rebuilds the component from its own fields, adding a DispatchTask that wraps its
                // factory.
                val dispatchTask =
                    DispatchTask(
                        1,
                        internalFactory,
                        currentComponent
                    )
                val initialDependencies = currentComponent.e
                val providedInterface = currentComponent.g
                val type = currentComponent.b
                val order = currentComponent.c
                val primaryInjectedInterface = currentComponent.d
                currentComponent =
                    n4.b_2(
                        internalFactory,
                        type,
                        order,
                        primaryInjectedInterface,
                        initialDependencies,
                        dispatchTask,
                        providedInterface
                    )
            }
            invocations.add(currentComponent)
        }
        return invocations
    }

    /** Attaches [listener] to the handler cached for the key of [config], creating the handler on first use. */
    fun register(context: Context?, config: aAs?, listener: k2.b_2?) {
        // Locking on one class object makes the lookup and the insert atomic. Without it, two
        // threads could create separate handlers for the same key.
        synchronized(d2.a_2::class.java) {
            // A null config skips registration, but the callback below still runs.
            if (config != null) {
                val handlers = d2.a_2.a
                var handler = handlers.get(config.lgt()) as d2.b_2?
                if (handler == null) {
                    handler = d2.b_2(context, config)
                    handlers.put(config.lgt(), handler)
                    config.lG()
                    config.lgt()
                }
                handler.e(listener)
                config.lG()
                config.lgt()
            }
        }
        // This runs outside the lock.
        val callback = com.google.firebase.b_2.a_4
        if (callback != null) {
            (callback as H5.c_2).i()
        }
    }

    override fun onPostMigrate(db: Y0.a_2) {
        // Existing rows with a last_enqueue_time of 0 become -1. Other values are left as they
        // are.
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
    }

    override fun clear() {}

    companion object {
        @JvmField
        var instance: StartupHelper? = null

        @JvmStatic
        fun parseOneDtId(response: String?): n2.b_2 {
            // Null or empty input returns ("", -1) without parsing.
            if (response.isNullOrEmpty()) {
                u2.a_2.b("%s : empty one dt", "OneDTParser")
                return n2.b_2("", -1L)
            }
            try {
                val obj = JSONObject(response).optJSONObject("data")
                // A missing "data" object, or a propertyName other than onedtid (compared
                // case-insensitively), falls through to the ("", -1) result.
                if (obj != null) {
                    val propertyName = obj.optString("propertyName", "")
                    if ("onedtid".equals(propertyName, ignoreCase = true)) {
                        val propertyValue = obj.optString("propertyValue", "")
                        // refreshTime is -1 when absent. propertyValue is "" when absent.
                        val refreshTime = obj.optLong("refreshTime", -1L)
                        return n2.b_2(propertyValue, refreshTime)
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON is reported and logged, never rethrown.
                com.digitalturbine.ignite.authenticator.events.a_2.a(d_2.ONE_DT_PARSE_ERROR, e)
                u2.a_2.b("%s : failed parse one dt", "OneDTParser")
            }
            return n2.b_2("", -1L)
        }

        /** Piecewise-linear lookup of [targetX] in the sample table, mirrored for negative input. */
        @JvmStatic
        fun interpolate(targetX: Float, sampleX: FloatArray, sampleY: FloatArray): Float {
            // The lookup uses |targetX| and reapplies the sign, so f(-x) = -f(x). binarySearch
            // needs sampleX sorted ascending.
            val absX = Math.abs(targetX)
            val sign = Math.signum(targetX)
            val searchIndex = sampleX.binarySearch(absX)
            if (searchIndex >= 0) {
                return sign * sampleY[searchIndex]
            }
            // On a miss, binarySearch returns -(insertion point) - 1.
            val insertionPoint = -(searchIndex + 1)
            // Past the last sample, the result extrapolates along the line from the origin: last
            // sample (2,4) and x=3 give 6.
            if (insertionPoint - 1 >= sampleX.size - 1) {
                val lastX = sampleX[sampleX.size - 1]
                val lastY = sampleY[sampleX.size - 1]
                return if (lastX == 0f) 0f else (lastY / lastX) * targetX
            }
            val x0: Float
            val x1: Float
            val y0: Float
            val y1: Float
            // Below the first sample, interpolation starts from (0,0).
            if (insertionPoint - 1 == -1) {
                x0 = 0f
                y0 = 0f
                x1 = sampleX[0]
                y1 = sampleY[0]
            } else {
                x0 = sampleX[insertionPoint - 1]
                x1 = sampleX[insertionPoint]
                y0 = sampleY[insertionPoint - 1]
                y1 = sampleY[insertionPoint]
            }
            // Equal neighbours would divide by zero, so t is 0. Example: samples (1,10) and (3,30)
            // with x=-2 give t=0.5 and a result of -20.
            val t = if (x0 == x1) 0f else (absX - x0) / (x1 - x0)
            val clampedT = Math.max(0f, Math.min(1f, t))
            return sign * (y0 + clampedT * (y1 - y0))
        }

        @JvmStatic
        fun parseTypeList(jsonStr: String?): MutableList<Int>? {
            // The anonymous TypeToken subclass keeps the List<Int> type argument available to Gson
            // at runtime.
            val token = object : com.google.gson.reflect.TypeToken<MutableList<Int>> () {}.type
            // Gson returns null for null or empty input.
            return Gson().fromJson(jsonStr, token)
        }

        /** Bit 2 of [flags] replaces [messageResId] with the default loading message. */
        @JvmStatic
        fun showProgressDialog(
            launcher: DialogManager,
            @StringRes messageResId: Int,
            flags: Int
        ) {
            var message = messageResId
            // Only the bit with value 2 is checked. Any other flag bits have no effect.
            if (flags and 2 != 0) {
                message = R.string.dialog_loading
            }

            val args =
                Bundle().apply {
                    putInt("message_res_id", message)
                }

            launcher.showWithListener(MessageProgressDialog(),
                DialogID.PROGRESS, false, args, null)
        }
    }
}
