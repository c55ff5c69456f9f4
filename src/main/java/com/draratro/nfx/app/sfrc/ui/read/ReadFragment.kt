/*
 * Shows one article in a Compose view and ties its lifecycle to ads and read reporting. View
 * creation records the referrer and page index and, while the view model's ready flag is set,
 * fetches details, reports the read, refreshes the user cluster and clears the flag. An observer
 * runs the read-screen logging once per distinct post. Pause and resume touch the ads only when
 * this fragment is the current read page, and every pause reports a read.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.activitylog.tasks.ActivityLogManager
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import app.activitylog.tasks.ActivityLogManager as ScopeProvider
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 記事詳細画面
 */
@AndroidEntryPoint
class ReadFragment : Hilt_ReadFragment(), MainCallbacks {

    /**
     * Every callback reads the post and news ids from readArgs, and onViewCreated also takes the
     * referrer and list data from it.
     */
    val navArgs: ReadFragmentArgs by navArgs()

    /**
     * This field and logClient are both of type ActivityLogManager, here under an import alias.
     */
    @Inject
    lateinit var scopeProvider: ScopeProvider

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var itemRepository: ItemRepository

    @Inject
    lateinit var appInfoManager: AppInfoManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var adManager: FullScreenAdManager

    @Inject
    lateinit var elnoLiaManager: ElnoLiaManager

    /**
     * Stays UNKNOWN until onViewCreated copies it from the arguments; onPause sends its id with
     * the read report.
     */
    internal var readReferrer: ReadReferrer = ReadReferrer.UNKNOWN
    /**
     * Page index in the transition helper, taken in onViewCreated; -1 means not yet taken, and
     * pause and resume then treat this fragment as the current page.
     */
    private var pageIndex: Int = -1

    val viewModel: ReadViewModel by viewModels()

    @Suppress("INACCESSIBLE_TYPE", "DEPRECATION")
    override fun onCancel() {
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onShown ${navArgs.readArgs.postId}  ($this)###"
        )
        viewModel.refreshAds()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onCreate ${navArgs.readArgs.postId}  ($this)###"
        )
        return ComposeView(requireContext()).apply {
            // The screen in the app theme, with the smart popup over it.
            setContent(ReadScreenContent(this@ReadFragment, 1))
        }
    }

    @Suppress("INACCESSIBLE_TYPE", "DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onDestroy ${navArgs.readArgs.postId}  ($this)###"
        )
    }

    override fun onRefresh2() {
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onHidden ${navArgs.readArgs.postId}  ($this)###"
        )
        // Clears the footer ad; postValue hands the null to observers on the main thread later,
        // not at once.
        viewModel.footerAd.postValue(null)
        viewModel.resetAdDisplayState()
    }

    @Suppress("INACCESSIBLE_TYPE", "DEPRECATION")
    override fun onPause() {
        super.onPause()
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onPause ${navArgs.readArgs.postId}  ($this)###"
        )

        // Ads are reset only when the read destination is showing and this page is the current
        // one, so a page pausing off screen leaves the visible page's ads alone. Example:
        // pageIndex 2 with current index 3 skips the reset.
        if (screenManager.transitionHelper.isReadDestination()
            && (pageIndex == -1 || pageIndex == screenManager.transitionHelper.getCurrentFragmentIndex())
        ) {
            viewModel.resetAdDisplayState()
            viewModel.footerAd.postValue(null)
        }

        // Runs on every pause, even off screen; lifecycleScope lets the report finish until the
        // fragment is destroyed.
        lifecycleScope.launch {
            itemRepository.sendUserReadInfo(
                navArgs.readArgs.postId,
                navArgs.readArgs.newsId,
                PostAction.READ,
                readReferrer.id
            )
        }
    }

    @Suppress("INACCESSIBLE_TYPE", "DEPRECATION")
    override fun onResume() {
        super.onResume()
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onResume ${navArgs.readArgs.postId}  ($this)###"
        )
        // Same current-page test as onPause, so only the page in view reloads its ads.
        if (screenManager.transitionHelper.isReadDestination()
            && (pageIndex == -1 || pageIndex == screenManager.transitionHelper.getCurrentFragmentIndex())
        ) {
            viewModel.refreshAds()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(
            this@ReadFragment::class.java,
            "### onViewCreated ${navArgs.readArgs.postId}  ($this)###"
        )

        readReferrer = navArgs.readArgs.readReferrer
        pageIndex = screenManager.transitionHelper.getCurrentFragmentIndex()
        // Copied into a local so the read report carries the index as it was when the view was
        // created.
        val depth = pageIndex

        // The ready flag makes this block run once per view model: it is cleared right after
        // launching, so a recreated view of the same fragment does not fetch or report again.
        if (viewModel.isReady) {
            lifecycleScope.launch {
                AppLogger.info(
                    this@ReadFragment::class.java,
                    "#getItemDetails ${navArgs.readArgs.postId} referrer:${readReferrer}"
                )
                itemRepository.getItemDetails(
                    navArgs.readArgs.postId,
                    navArgs.readArgs.newsId,
                    readReferrer
                )
                itemRepository.sendUserReadInfo(
                    navArgs.readArgs.postId,
                    navArgs.readArgs.newsId,
                    PostAction.READ,
                    readReferrer.id,
                    navArgs.readArgs.index,
                    navArgs.readArgs.notificationIndex,
                    navArgs.readArgs.sortInfo,
                    depth
                )

                // FIXME cluster処理がReadFragmentに残っていいのかどうか
                val km = itemRepository.getUserCluster(
                    preferences.getStringPref(PrefKey.KEY_USER_CLUSTER_ID)
                )
                // Looks up the cluster for the stored cluster id and saves the result back into
                // preferences.
                preferences.setClusterId(km)
                // The !! throws if NewsSuiteApplication.instance is unset; in debug mode a long
                // toast shows the stored cluster id and subcategory ids.
                if (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                        .prefsStore.isDebugMode()
                ) {
                    Toast.makeText(
                        requireContext(), preferences.getStringPref(PrefKey.KEY_USER_CLUSTER_ID)
                                + " " + preferences.getStringPref(PrefKey.KEY_USER_SUBCATEGORY_IDS),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            viewModel.isReady = false
        }

        // Holds the last post handled; a null post or one equal to it is ignored, so repeated
        // emissions do not log again.
        val post = Ref.ObjectRef<Post>()
        viewModel.postLiveData.observe(viewLifecycleOwner, Observer { p: Post? ->
            if (p != null && post.element != p) {
                post.element = p
                viewModel.postOnLiveData = p
                lifecycleScope.launch { logReadScreen(viewModel, p) }
            }
        })
    }
}
