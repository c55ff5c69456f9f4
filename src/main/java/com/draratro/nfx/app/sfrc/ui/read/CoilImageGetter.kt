/*
 * Gives Html.fromHtml a drawable for each image tag at once and, while under a configured cap,
 * starts a Coil load on the main thread that later fills that drawable.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CoilImageGetter(val context: Context, val textView: TextView) : Html.ImageGetter {

    var density: Float = 1.0f

    /**
     * Fetched through the Hilt entry point; the !! throws if the application instance is still
     * null.
     */
    val configRepository =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            .getAccountManager()
    /**
     * Only grows; HtmlManager makes a new getter per parse, so the cap counts images per parsed
     * text.
     */
    private var downloadCount = 0

    init {
        density = context.resources.displayMetrics.density
    }

    override fun getDrawable(url: String?): Drawable {
        val result = CoilPlaceholderDrawable(this)

        // ダウンロード制限数チェック
        val downloadMax =
            configRepository.getInt(AppInfoInt.READ_DESCRIPTION_IMAGE_DOWNLOAD_MAX_NUM_V20)
        // With a cap of 2, the first two images get requests and the third onward keep an empty
        // placeholder; a cap of 0 or less loads none.
        if (downloadMax <= downloadCount) {
            return result
        }
        downloadCount++

        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .placeholder(R.drawable.coil_empty_image_error_background)
            .build()

        // 読み込み完了後に画像を差し替えてTextViewを再描画
        CoroutineScope(Dispatchers.Main).launch {
            // Sized to the card width (scaled by density) and above the size threshold; a failed load draws nothing.
            result.loadDrawable(imageLoader, request)
        }

        return result
    }
}
