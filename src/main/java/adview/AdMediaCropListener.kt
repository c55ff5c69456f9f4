/*
 * Crops a native ad's image only once the MediaView has been laid out and its size is known.
 * Registered as a global layout listener, it detaches on the first callback and passes the bitmap
 * and measured size to a CropAndLogTask on a background thread. That task's callback sets the
 * cropped bitmap as the MediaView background and only then registers the MediaView with the
 * NativeAdView.
 */
package adview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.draratro.nfx.app.sfrc.util.CropAndLogTask
import com.draratro.nfx.app.sfrc.util.ImageUtil
import java.util.concurrent.Executors

/**
 * MediaViewのViewSizeが確定したタイミングで画像をクロップするためのLayoutListener.
 */
class AdMediaCropListener(
    private val mediaView: MediaView,
    private val ad: AdmobNativeAd,
    private val image: Drawable,
    private val adView: NativeAdView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val observer = mediaView.viewTreeObserver ?: return
        // Removed before any work so the crop runs once, because layout callbacks keep firing on
        // later layout passes.
        observer.removeOnGlobalLayoutListener(this)
        if (image is BitmapDrawable) {
            image.bitmap?.let { img ->
                val width = mediaView.width
                val height = mediaView.height
                val shape = ImageUtil.CropShape.ADMOB_CROP
                val callback = { cropped: Bitmap ->
                    mediaView.background = BitmapDrawable(ad.context.resources, cropped)
                    adView.mediaView = mediaView
                }
                if (shape == ImageUtil.CropShape.NONE) {
                    mediaView.background = BitmapDrawable(ad.context.resources, img)
                    adView.mediaView = mediaView
                }
                val executor = Executors.newSingleThreadExecutor()
                executor.submit(
                    CropAndLogTask(
                        shape,
                        img, width, height, callback
                    )
                )
                // Shutdown lets the submitted task finish and then ends the thread created for
                // this one call.
                executor.shutdown()
            }
        }
    }
}
