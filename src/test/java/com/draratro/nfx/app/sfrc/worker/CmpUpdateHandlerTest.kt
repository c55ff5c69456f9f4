/*
 * Drives one CmpUpdateHandler through two rounds against the Google UMP consent SDK. In the first
 * round the account's function list has no GOOGLE_CMP. In the second, that function has been
 * stored as enabled. Each round calls handle, pumps the main looper until the listener has fired
 * the expected number of times, and then checks the consent status the SDK reports. The finished
 * counter carries over between rounds, so the second wait targets two calls, not one.
 */
package com.draratro.nfx.app.sfrc.worker

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.database2.AccountConverters
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CmpDialogFrom
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The consent (UMP) flow the settings screens start, with the app's account repository. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CmpUpdateHandlerTest {

    @Test
    fun consentIsAskedOnlyWhenTheServerEnablesCmpAndEndsWithoutAFormWhenNotRequired() {
        val app = start.Device.start()
        val component = EntryPoints.get(app, AppEntryPoint::class.java) as AppComponent2
        val consent = UserMessagingPlatform.getConsentInformation(app)
        // Resetting first makes UNKNOWN the starting status, so the first round's assertion shows
        // the platform was never asked.
        consent.reset()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val handler = CmpUpdateHandler(activity, component.accountRepository(), component.environment())
        var finished = 0
        handler.listener = { finished++ }
        // Polls instead of blocking, because the handler's work finishes on the main looper, which
        // only advances when idled here. After five seconds it stops waiting, and the count
        // assertion that follows reports the shortfall.
        val awaitFinish = { count: Int ->
            val deadline = System.currentTimeMillis() + 5000
            while (finished < count && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        // Without the google_cmp function the flow ends at once, the consent platform unasked.
        handler.handle(CmpDialogFrom.SETTINGS)
        awaitFinish(1)
        assertEquals(1, finished)
        assertEquals(ConsentStatus.UNKNOWN, consent.consentStatus)

        // With it, the consent information is updated; "not required" shows no form.
        runBlocking(Dispatchers.IO) {
            (component.accountDao.get() as AccountConverters).replaceFunctionInfo(listOf(FunctionInfoEntity(FunctionInfo.GOOGLE_CMP, true, emptyList())))
        }
        handler.handle(CmpDialogFrom.SETTINGS)
        awaitFinish(2)
        assertEquals(2, finished)
        assertEquals(ConsentStatus.NOT_REQUIRED, consent.consentStatus)
        assertFalse(handler.isCmpDialogShowing)
    }
}
