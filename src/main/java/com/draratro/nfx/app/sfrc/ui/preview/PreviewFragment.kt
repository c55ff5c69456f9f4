/*
 * Shows a feed preview as a Compose screen backed by PreviewViewModel, and connects that model's
 * LiveData to error dialogs and a registration toast. The skim list callbacks (item clicks, ad
 * attach and detach, bookmarks, context menu, paging) are passed on to the view model, while
 * opening a post goes to ScreenManager. Loading and ad work are gated by the preview destination:
 * onResume and onCancel activate the skim controller and load data, while onPause and onRefresh2
 * deactivate it and clear search-result ad load info. navArgs.previewArgs must be non-null, since
 * logging and post opening read it.
 */
package com.draratro.nfx.app.sfrc.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.init.InjectableFragment
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ActivityLogManager
import dagger.hilt.android.AndroidEntryPoint
import app.errorlevel.NewsUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PreviewFragment : InjectableFragment(1), MainCallbacks, SkimActionListener2, SkimAdCallback, SkimMarker, SkimItemListener {

    @Inject lateinit var screenManager: ScreenManager

    @Inject lateinit var adManager: AdManager

    @Inject lateinit var campaignManager: CampaignManager

    @Inject lateinit var logClient: ActivityLogManager

    /**
     * Scoped to this fragment, so the skim controller, ad repository and load state survive view
     * recreation while the fragment lives.
     */
    val viewModel: PreviewViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.debug(this::class.java, "### onCreateView ($this)###")

        // The whole UI is Compose content; the fragment itself is passed in so the content can
        // call back into the listener interfaces it implements.
        return ComposeView(requireContext()).apply {
            setContent(PreviewContentLambda(this@PreviewFragment, 1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(this::class.java, "### onViewCreated ($this)###")

        with(viewModel) {
            // Both result streams are handled the same way: any code other than OK is shown as an
            // error on the hosting activity.
            resultCode.observe(viewLifecycleOwner) { resultCode ->
                if (resultCode != ResultCode.OK) {
                    NewsUtils.showResultError(requireActivity(), resultCode)
                }
            }

            errorResultCode.observe(viewLifecycleOwner) { resultCode ->
                if (resultCode != ResultCode.OK) {
                    NewsUtils.showResultError(requireActivity(), resultCode)
                }
            }

            registerState.observe(viewLifecycleOwner) {
                // The changed flag keeps a replayed REGISTERED value from showing the toast and
                // saving the campaign condition a second time.
                if (it.changed && it.data == PreviewViewModel.RegisterState.REGISTERED) {
                    Toast.makeText(context, R.string.register_feedlist_finish, Toast.LENGTH_SHORT).show()
                    campaignManager.saveUserCondition(CampaignCondition.RSS_OR_KEYWORD_ADDED, requireActivity())
                }
            }
        }

        // log
        with(requireNotNull(navArgs.previewArgs)) {
            // requireNotNull throws if the navigation arguments carry no previewArgs, so this
            // screen must always be opened with them.
            logClient.recordShowPreviewScreen(type, previewFrom, readReferrer)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(this::class.java, "### onResume ($this)###")

        // Activation only happens when the current transition targets the preview, so a resume
        // under another destination loads nothing.
        if (screenManager.transitionHelper.isPreviewDestination()) {
            viewModel.skimController.active = true
            viewModel.loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(this::class.java, "### onPause ($this)###")

        if (screenManager.transitionHelper.isPreviewDestination()) {
            viewModel.skimController.active = false
            // Skipped when the fragment is no longer attached to a context.
            context?.apply {
                adManager.clearLoadInfoWithPlaceType(AdPlaceType.SEARCH_RESULT)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(this::class.java, "### onDestroy ($this)###")
    }

    override fun onItemClick(item: SkimItem) {
        viewModel.skimController.logImpression(item)
    }

    override fun onAdAttached(item: SkimAd) {
        val adRequest = item.adRequest
        // The loaded result is handed back together with the same SkimAd, so the view model knows
        // which slot to fill.
        viewModel.adRepository.loadAd(adRequest) { viewModel.onAdLoaded(item, it) }
    }

    override fun onAdRefresh() {
        viewModel.loadData()
    }

    override fun onAdDetached(item: SkimAd) {
        // Only ads that produced a view are logged and reset to STABLE; slots without an adView
        // keep their state.
        item.adView?.let {
            viewModel.adRepository.logAdResponse(it)
            item.state = AdAreaState.STABLE
        }
    }

    /**
     * Same activation as onResume, but without the destination check.
     */
    override fun onCancel() {
        AppLogger.debug(this::class.java, "### onShown ($this)###")
        viewModel.skimController.active = true
        viewModel.loadData()
    }

    /**
     * Same deactivation as onPause, but without the destination check.
     */
    override fun onRefresh2() {
        AppLogger.debug(this::class.java, "### onHidden ($this)###")
        viewModel.skimController.active = false
        context?.apply {
            adManager.clearLoadInfoWithPlaceType(AdPlaceType.SEARCH_RESULT)
        }
    }

    override fun onItemRemoved(content: SkimContent) {
        // Removing an item from the list is handled by toggling its bookmark, with the preview as
        // the recorded place.
        viewModel.toggleBookmark(content.post.uid, BookmarkButtonPlace.PREVIEW)
    }

    override fun onItemAdded(content: SkimContent) {
        // The state is replaced with a copy so that every other field is kept and only the context
        // menu target changes.
        viewModel.skimState.value = viewModel.skimState.value.copy(
            contextMenuInfo = ContextMenuInfo(showContextMenuDialog = content)
        )
    }

    override fun onItemOpened(content: SkimContent, referrer: ReadReferrer) {
        // The referrer argument is not used; the referrer saved in the navigation arguments is
        // passed instead.
        screenManager.openNewsPost(content.post.uid, content.post.feedId, requireNotNull(navArgs.previewArgs).readReferrer)
    }

    override fun onReload() {
        viewModel.also {
            // Older items are fetched only while more exist and no load is running. For example,
            // total 50 and loaded 20 with footer not LOADING fetches, while 50 and 50 does
            // nothing.
            if (it.totalCount != it.loadedCount) {
                if (it.footerMode.value != SkimFooterMode.LOADING) {
                    it.viewModelScope.launch { it.getOldDataFromRepository() }
                }
            }
        }
    }

    /**
     * A REGISTERED feed moves to its content tab and logs the click, while a NOT_REGISTERED feed
     * is registered when a feedId exists. A null state or any other state is ignored.
     */
    fun onRegisterClick() {
        viewModel.registerState.value?.let {
            when (it.data) {
                PreviewViewModel.RegisterState.REGISTERED -> {
                    lifecycleScope.launch {
                        val feedId = viewModel.feedId.value ?: ""
                        screenManager.transitToContentTab(feedId, false)
                        logClient.recordClickMoveToTabButton(feedId)
                    }
                }
                PreviewViewModel.RegisterState.NOT_REGISTERED -> {
                    AppLogger.info(viewModel::class.java, "register : ${viewModel.feedId}")
                    val feedId = viewModel.feedId.value
                    feedId?.let {
                        viewModel.viewModelScope.launch { viewModel.register(feedId) }
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * The delegate resolves lazily, so it is first read in onViewCreated, once arguments are
     * attached.
     */
    private val navArgs: PreviewFragmentArgs by navArgs()

    override fun onRefresh() {
        // nothing
    }
}
