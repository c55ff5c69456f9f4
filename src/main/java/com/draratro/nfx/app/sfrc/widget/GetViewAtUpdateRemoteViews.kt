/*
 * Updates a row's RemoteViews for a post by delegating entirely to setReadExpression.
 */
package com.draratro.nfx.app.sfrc.widget

import android.widget.RemoteViews
import com.draratro.nfx.app.sfrc.database.item.entity.Post

internal suspend fun SimpleStreamWidgetRemoteViewsFactory.updateRemoteViews(
    post: Post,
    remoteViews: RemoteViews
) {
    setReadExpression(post, remoteViews)
}
