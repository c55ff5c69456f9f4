/*
 * Shows the image at the navigation argument's URL in a zoomable view. onCreateView queues a Coil
 * load whose callback sets the drawable, hands the URL to the view model, and routes horizontal
 * swipes to onCancel; onViewCreated then pads the root below the status bar.
 */
package com.draratro.nfx.app.sfrc.ui.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import bid.BidManager
import coil.imageLoader
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ZoomImageBinding
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class PlayImageFragment : Fragment(), MainCallbacks {

    @Inject
    lateinit var mainComponent: ScreenManager

    private lateinit var binding: ZoomImageBinding
    private val viewModel: ImageViewModel by viewModels()

    private val args: PlayImageFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ZoomImageBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        val proxy = BidManager.genImageProxy(
            requireContext(),
            args.imageUrl,
            0,
            ImageProxyType.NO_PROXY
        )
        // The load is asynchronous, so the drawable may arrive after this method returns; binding
        // is already set, so the callback can use it.
        requireContext().imageLoader.enqueue(
            BidManager(0).createImageRequest(
                requireContext(),
                proxy.url,
                { drawable -> binding.zoomImage.setImageDrawable(drawable) },
            ),
        )
        binding.zoomImage.isClickable = true
        // A swipe counts only when both events exist and horizontal speed beats vertical, e.g.
        // velocityX -900 against velocityY 200.
        binding.zoomImage.setOnSwipeEventListener { e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float ->
            if (abs(velocityX) > abs(velocityY) && e1 != null && e2 != null) {
                onCancel()
            }
        }
        // Taps on this layout are consumed here, so they do not reach views beneath it.
        binding.secondLayout.setOnClickListener {
            // empty
        }
        viewModel.state.value = args.imageUrl
        return binding.root
    }

    override fun onRefresh2() {
        // No-op
    }

    override fun onCancel() {
        // No-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // binding is already initialised because onCreateView runs first.
            ViewUtils.applyStatusBarPadding(it, binding.root)
        }
    }

}
