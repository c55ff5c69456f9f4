/*
 * Looks up the news matching the bound item's feedId and starts an asynchronous Coil load of the
 * item's icon, passing each loaded image and the news to setThumbnail. If no news matches, nothing
 * is loaded.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import coil.imageLoader
import coil.request.ImageRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

internal suspend fun EditViewHolder2.setBitmapVisibilityTask() {
    val image = binding.item
    val id = image?.feedId ?: ""
    val item = itemRepository.getNewsById(id) ?: return
    try {
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(binding.item?.iconUrl)
            .target {
                setThumbnail(it, item)
            }
            .build()

        imageLoader.enqueue(request)
    } catch (e: Exception) {
        // enqueue returns at once, so this catch only covers failures while building or enqueuing
        // the request. Only the three listed types show the thumbnail; any other exception is
        // swallowed.
        when (e) {
            is CancellationException,
            is InterruptedException,
            is ExecutionException -> setVisibleThumbnail(item)
            // ignore
        }
    }
}
