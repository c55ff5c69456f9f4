package notifyrequest

import android.graphics.Bitmap
import newsitem.ItemInfo

/**
 * What one notification of a group is built from: the post, its title and summary, and the
 * picture loaded for it (null when loading failed).
 */
class NotifyBuildRequest(
    newsId: String,
    val postUid: String,
    val title: String,
    val summary: String,
    val bitmap: Bitmap?,
    val post: Any
) : ItemInfo(newsId, postUid)
