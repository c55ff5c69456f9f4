package notificationdata

import android.graphics.Bitmap
import com.draratro.nfx.app.sfrc.activitylog.LogParam

/** One post of a daily or custom notification view: its ids, why it was picked, title and image. */
class NotificationData(
    val specialNewsId: String,
    val newsId: String,
    val postId: String,
    val reason: LogParam.TopNewsReason,
    val reasonDetail: String,
    val title: String,
    val image: Bitmap?
)
