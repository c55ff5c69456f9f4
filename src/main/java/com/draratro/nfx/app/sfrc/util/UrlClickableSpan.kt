/*
 * Makes a span of text clickable for one Uri. A tap logs the Uri, plays the standard key-click
 * sound when a Context is given and yields an AudioManager, then passes the Uri to the supplied
 * listener. updateDrawState keeps ClickableSpan's default link drawing and only adds logging.
 */
package com.draratro.nfx.app.sfrc.util

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UrlClickableSpan(
    @JvmField val context: Context?,
    @JvmField val uri: Uri,
    @JvmField val urlClickListener: (Uri) -> Unit,
) : ClickableSpan() {

    init {
        LogUtil.info(this, "uri = $uri")
    }

    override fun onClick(widget: View) {
        val nonNullUri = uri
        LogUtil.info(this, "onClick, uri is $nonNullUri")
        getAudioManager(context)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
        urlClickListener(nonNullUri)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        LogUtil.info(this, "updateDrawState")
    }

    private fun getAudioManager(context: Context?): AudioManager? {
        return context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
}
