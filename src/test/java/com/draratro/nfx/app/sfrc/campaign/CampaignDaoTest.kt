/*
 * Checks the campaign Room DAO against an in-memory database that each test instance builds for
 * itself, so no rows carry over between tests. One test reads a campaign's link row after its
 * apply flag is set and its result notice is turned off, and checks that the other flags keep
 * their values. The other inserts condition rows for two campaigns out of time order and reads
 * back only one campaign's rows, sorted by timestamp.
 */
package com.draratro.nfx.app.sfrc.campaign

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The campaign database the campaign manager keeps the user's state in: the entry/apply state and
 * the result notices of each campaign, and the conditions met, counted per campaign.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CampaignDaoTest {
    /**
     * An in-memory database is dropped when it is closed, so each test starts empty; main-thread
     * queries are allowed because the test bodies call the DAO directly on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<android.app.Application>(),
        CampaignDatabase::class.java
    ).allowMainThreadQueries().build()
    private val dao = database.getCampaignDao()

    @After
    fun close() = database.close()

    @Test
    fun applyAndDisablingANoticeChangeOnlyTheirOwnFlags() = runBlocking {
        // The row is absent before the insert, so the reads below see only what this test wrote.
        assertNull(dao.findCampaignLinkEntityByCampaignId("c1"))
        dao.insert(CampaignLinkEntity("c1", entry = true, apply = false))

        dao.updateApply("c1")
        dao.disableResultNotification("c1")

        // Only apply and notification were changed; the other asserted flags staying true shows
        // that neither update touches another column.
        val state = dao.findCampaignLinkEntityByCampaignId("c1")!!
        assertTrue(state.isEnabled)
        assertTrue(state.isApplied)
        assertFalse(state.notification)
        assertTrue(state.isDialogEnabled)
        assertTrue(state.banner)
    }

    @Test
    fun conditionsAreCountedPerCampaignOldestFirst() = runBlocking {
        dao.insert(CampaignEntity("c1", "edit_tab", 20L))
        dao.insert(CampaignEntity("c2", "edit_tab", 15L))
        dao.insert(CampaignEntity("c1", "edit_tab", 10L))
        dao.insert(CampaignEntity("c1", "select_menu", 30L))

        // Of the four rows, c2's is left out, and c1's three come back as 10, 20, 30 although they
        // were inserted as 20, 10, 30; both edit_tab rows are kept, not merged.
        val conditions = dao.select("c1")

        assertEquals(listOf(10L, 20L, 30L), conditions.map { it.timeStamp })
        assertEquals(2, conditions.count { it.conditionId == "edit_tab" })
    }
}
