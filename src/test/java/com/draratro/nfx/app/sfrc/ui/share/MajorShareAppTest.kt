/*
 * Checks the share lookup by package name: a known package maps to its enum entry, with its target
 * class, a non-empty label and a real icon. An unknown package maps to UNKNOWN, whose entry has
 * empty text and a plain color icon.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The share panel's known apps: what a package name stands for and what its entry shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MajorShareAppTest {

    @Test
    fun aKnownPackageGivesItsTargetAndAnUnknownOneAnEmptyEntry() {
        // A plain Application is used, as the Config names, so only the context's resources are
        // needed.
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()

        val twitter = findByPackageName("com.twitter.android")
        assertEquals(MajorShareApp.TWITTER, twitter)
        val entry = twitter.getShareAppData(context)
        assertEquals("com.twitter.android", entry.packageName)
        assertEquals("com.twitter.composer.ComposerActivity", entry.className)
        assertTrue(entry.text.isNotEmpty())
        // A ColorDrawable marks the placeholder icon, as the unknown case below shows.
        assertFalse(entry.icon is ColorDrawable)

        val other = findByPackageName("org.example.mail")
        assertEquals(MajorShareApp.UNKNOWN, other)
        val otherEntry = other.getShareAppData(context)
        assertEquals("", otherEntry.text)
        assertTrue(otherEntry.icon is ColorDrawable)
        // UNKNOWN gives an empty service name even for a null argument.
        assertEquals("", other.getServiceName(null))
    }
}
