package notifyrequest

import android.app.Notification

/** A built notification with the id it is posted under. */
class BuiltNotification(val id: Int, val notification: Notification)
