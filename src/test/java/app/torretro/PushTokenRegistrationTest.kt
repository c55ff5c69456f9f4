package app.torretro

import android.os.Looper
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.framework.LogStore
import com.draratro.nfx.app.sfrc.push.PushManager
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** Turning push on hands the Firebase token to the app's PRC registration. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushTokenRegistrationTest {

    @Test
    fun firebaseTokenGoesToTheRegistrationWhichCannotBeSignedWithoutKeys() {
        val component = EntryPoints.get(Device.start(), AppEntryPoint::class.java) as AppComponent2
        val logClient = component.activityLogManager()
        logClient.setLogEnabled(true)
        val push = component.pushManager.get() as PushManager

        // As the push setting does when it is turned on.
        push.updateRegistration(true, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FirebaseMessaging.getInstance().token.result, push.pushClient!!.registrationId)

        // The PRC keys are blank in this build: the request can't be signed, and that is logged.
        val store = logClient.logDatabase!!.core as LogStore
        val deadline = System.currentTimeMillis() + 5000
        var error: String? = null
        while (error == null && System.currentTimeMillis() < deadline) {
            logClient.logExecutor.submit {}.get()
            error = store.logDao.readAll()!!.mapNotNull { it.json }.firstOrNull { it.optString("e") == "14016" }?.getJSONArray("d")?.getString(1)
            Thread.sleep(20)
        }
        assertEquals(LogParam.PushDeviceRegistErrorLogParam.GENERATE_SIGNATURE_ERROR.id, error)
    }
}
