/*
 * Builds the NavDirections for the three actions out of NotificationFragment. Two of them go to
 * the read and preview screens, each carrying its args object. The third goes to the web page with
 * a URL, title and category.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

/**
 * Navigation's generated directions of NotificationFragment in InitialActivity's graph.
 */
object NotificationFragmentDirections {
    fun actionNotificationFragmentToReadFragment(readArgs: ReadArgs): NavDirections = NotificationToReadDirections(readArgs)

    fun actionNotificationFragmentToPreviewFragment(previewArgs: PreviewArgs): NavDirections =
        NotificationToPreviewDirections(previewArgs)

    fun actionNotificationFragmentToPlayWebFragment(loadUrl: String, title: String, category: String): NavDirections =
        NotificationToPlayWebDirections(loadUrl, title, category)
}
