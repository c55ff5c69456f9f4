/*
 * Keeps the app bar's inputs as fields, so an animated visibility can call invoke(scope, composer,
 * changed) later. invoke ignores scope and changed, casts the composer to j_2 and passes two click
 * lambdas to showAppBarWithState. It always returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.content.Context
import androidx.compose.runtime.j_2
import androidx.compose.ui.s_2
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.compose.common.showAppBarWithState
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

/**
 * The read screen's app bar, shown by ReadScreenContent's AnimatedVisibility while the list is at
 * its top: the caret goes back, the media logo opens the post's site.
 */
class ReadAnimatedContent(
    val modifier: s_2,
    val appBarElement: AppBarElement,
    val screenManager: ScreenManager?,
    val itemRepository: ItemRepository?,
    val post: Post?,
    val context: Context,
    val newsId: String?,
    val postId: String,
    val readViewModel: ReadViewModel?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        showAppBarWithState(
            modifier, appBarElement, { screenManager?.handleBackKey(); Unit },
            {
                // A null post and a null profileUrl both become an empty string, so a link opens
                // only when the profile URL is non-empty.
                val url = post?.profileUrl.orEmpty()
                if (url.isNotEmpty()) {
                    // The post name and newsId may be null here; the referrer marks the tap as
                    // coming from the header's media logo.
                    ScreenRenderers.openLink(context, url, post?.name, newsId, postId, readViewModel, WebReferrer.READ_HEADER_MEDIA_LOGO)
                }
            },
            composer as j_2, 0,
        )
        return Unit
    }
}
