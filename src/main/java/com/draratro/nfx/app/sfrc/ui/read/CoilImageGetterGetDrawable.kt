/*
 * Runs a Coil image request and, when it succeeds, stores the result on the placeholder drawable.
 * It then gives both the image and the placeholder bounds that fit the card's content area, so an
 * image shown inline in text is sized to the card. Images whose intrinsic width or height is at
 * most the configured threshold get no new bounds here. Failed requests change nothing.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.graphics.Rect
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.util.DeviceType2

suspend fun CoilPlaceholderDrawable.loadDrawable(imageLoader: ImageLoader, request: ImageRequest) {
    when (val result = imageLoader.execute(request)) {
        is SuccessResult -> {
            drawable = result.drawable
            val holder = imageGetter
            val imageDrawable: Drawable? = result.drawable
            if (imageDrawable != null) {
                val cardMarginHorizontal =
                    DeviceType2.getEvenScreenWidth() - holder.context.resources.getDimensionPixelSize(R.dimen.margin_card_horizontal_v27)
                val cardPaddingHorizontal =
                    holder.context.resources.getDimensionPixelSize(R.dimen.padding_horizontal_v27)
                val imageMarginHorizontal =
                    holder.context.resources.getDimensionPixelSize(R.dimen.margin_recyclerview_item_horizontal_v27)
                val imagePaddingHorizontal =
                    holder.context.resources.getDimensionPixelSize(R.dimen.padding_image_view_content_v27)
                // Width left for the image is the screen width from DeviceType2 minus the card
                // margin, card padding, item margin and image padding resources.
                val maxImageWidth =
                    cardMarginHorizontal - cardPaddingHorizontal - imageMarginHorizontal - imagePaddingHorizontal
                // The display size is the intrinsic size times the holder's density, truncated to
                // whole pixels.
                val imageWidth = (imageDrawable.intrinsicWidth * holder.density).toInt()
                val imageHeight = (imageDrawable.intrinsicHeight * holder.density).toInt()
                val minImageSize =
                    holder.configRepository.getInt(AppInfoInt.READ_DESCRIPTION_IMAGE_THRESHOLD_MIN_WIDTH_HEIGHT_V20)
                // The threshold is compared with the unscaled intrinsic size, and both sides must
                // be strictly greater than it.
                if (imageDrawable.intrinsicWidth > minImageSize && imageDrawable.intrinsicHeight > minImageSize) {
                    // For example, a 1200x800 image with a 900 budget becomes 900x600; multiplying
                    // before dividing keeps integer precision.
                    if (imageWidth > maxImageWidth) {
                        // Scale down to the available width, keeping the aspect ratio
                        val imageWidthScaledHeight = (imageHeight * maxImageWidth).div(imageWidth)
                        imageDrawable.setBounds(Rect(0, 0, maxImageWidth, imageWidthScaledHeight))
                        setBounds(Rect(0, 0, maxImageWidth, imageWidthScaledHeight))
                    } else {
                        // An image that already fits keeps its density-scaled size.
                        imageDrawable.setBounds(Rect(0, 0, imageWidth, imageHeight))
                        setBounds(Rect(0, 0, imageWidth, imageHeight))
                    }
                } else {
                    CoilPlaceholderDrawable(holder)
                }
            }
            // Re-set the text so the TextView redraws with the loaded image
            holder.textView.text = holder.textView.text
        }
        is ErrorResult -> {}
    }
}
