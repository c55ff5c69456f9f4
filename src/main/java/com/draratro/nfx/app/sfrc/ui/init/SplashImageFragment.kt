/*
 * Shows one background image loaded from a URL with Coil, keeping a progress bar visible until the
 * load succeeds or fails. The URL comes from the arguments on first creation and from the saved
 * state afterwards. It is kept in imageUrl across recreation and read in onViewCreated to build
 * the image request. onCreate must run before onViewCreated, because imageUrl is lateinit.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import coil.imageLoader
import coil.request.ImageRequest
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger

class SplashImageFragment : Fragment() {

    private lateinit var imageUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(SplashImageFragment::class.java, "### onCreate ###")
        // A missing URL in either bundle becomes an empty string, so imageUrl is set on both paths
        // before the view is built.
        imageUrl = if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_IMAGE_URL) ?: ""
        } else {
            arguments?.getString(KEY_IMAGE_URL) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.debug(SplashImageFragment::class.java, "### onCreateView ###")
        return inflater.inflate(R.layout.oobe_launcher_background, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the URL under the same key that onCreate reads, so a recreated fragment requests
        // the same image.
        outState.putSerializable(KEY_IMAGE_URL, imageUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(SplashImageFragment::class.java, "### onViewCreated ###")
        val ivBackground = view.findViewById<ImageView>(R.id.ivBg)
        val loadingProgress = view.findViewById<ProgressBar>(R.id.loading_progress)
        // The bar is shown at once, before the request starts, and onStart shows it again; only
        // onError or onSuccess hides it.
        loadingProgress.visibility = View.VISIBLE
        // The request is built only while the fragment has a context, that is, while it is
        // attached.
        context?.let {
            val imageLoader = ivBackground.context.imageLoader
            val request = ImageRequest.Builder(ivBackground.context)
                .data(imageUrl)
                .target(ivBackground)
                .placeholder(2131296722)
                .listener(
                    onStart = {
                        loadingProgress.visibility = View.VISIBLE
                    },
                    onError = { _, _ ->
                        loadingProgress.visibility = View.GONE
                    },
                    onSuccess = { _, _ ->
                        loadingProgress.visibility = View.GONE
                    }
                )
                .build()
            // enqueue returns at once, and the image and the listener callbacks arrive later.
            imageLoader.enqueue(request)
        }
    }

    companion object {
        /**
         * One key serves the arguments, the saved state and the read in onCreate.
         */
        private const val KEY_IMAGE_URL = "key_image_url"
    }
}
