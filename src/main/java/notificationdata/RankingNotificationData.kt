package notificationdata

import android.graphics.Bitmap

/** One ranked post of a ranking notification view: its ids, title and image. */
class RankingNotificationData(
    val specialNewsId: String,
    val newsId: String,
    val postId: String,
    val title: String,
    val image: Bitmap?
)
