/*
 * Tests that fetching settings and variants keeps only the settings whose group matches the
 * user's. The mock server's single answer holds three int settings: one with no group, one for
 * "7-B" and one for "7-A". The only group offered for test 7 is B, so the user is placed in "7-B".
 * The test then reads each setting back through the app's settings manager.
 */
package app.abtest

import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.ResultCode
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/**
 * The app settings and A/B tests the setup screens fetch (the setting strapi_server_url,
 * http://localhost:1337/): the user is drawn into a group, and only the settings of that group
 * (or of no group) apply.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AbTestVariantTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun settingsOfTheUsersGroupApplyAndThoseOfOtherGroupsDoNot() {
        // The answer is queued before the server starts, so the app's first request gets it.
        server.enqueue(MockResponse().setBody("""{
          "app_infos": [
            {"name": "normal_ad_block_hour", "type": "int", "ab_test_group": "", "intValue": 24},
            {"name": "full_screen_ad_limit", "type": "int", "ab_test_group": "7-B", "intValue": 2},
            {"name": "bookmark_related_list_num_v20", "type": "int", "ab_test_group": "7-A", "intValue": 9}
          ],
          "variants": [{"ab_test_id": "7", "groups": [{"name": "B", "parameters": []}]}]
        }"""))
        // The port is fixed because the app takes its server address from a setting, not from this
        // server object.
        server.start(1337)
        val entry = EntryPoints.get(Device.start(), AppEntryPoint::class.java)

        assertEquals(ResultCode.OK, runBlocking { entry.accountRepository().updateAppInfoAndAbTestVariant() })
        assertEquals("/app-info", server.takeRequest().path)
        // The stored group joins the test id and the group name with a dash: "7" and "B" give
        // "7-B".
        assertEquals(listOf("7-B"), entry.accountProfile.abTestGroup)
        val settings = entry.appInfoManager()
        // The ungrouped value applies to everyone.
        assertEquals(24, settings.getInt(AppInfoInt.NORMAL_AD_BLOCK_HOUR))
        assertEquals(2, settings.getInt(AppInfoInt.FULL_SCREEN_AD_LIMIT))
        // The "7-A" value of 9 is dropped, so the getter falls back to the enum's default.
        assertEquals(AppInfoInt.BOOKMARK_RELATED_LIST_NUM_V20.default, settings.getInt(AppInfoInt.BOOKMARK_RELATED_LIST_NUM_V20))
    }
}
