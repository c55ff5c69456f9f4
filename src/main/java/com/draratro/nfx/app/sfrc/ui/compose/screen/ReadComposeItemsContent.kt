/*
 * Builds one entry of the read screen's lazy list: it takes items[index], branches on its
 * ReadComponent subtype and calls the matching composable from ReadComposablesKt or one of the
 * Read*AreaKt objects. Each branch passes along the post, the ids, the view model, the screen
 * manager and the repository that the constructor captured. Each click handler is taken from J and
 * reused as is, unless an i, g or e check over its captured inputs returns true or J returned the
 * `empty` object; in that case a new handler is built and passed to g0. The four-argument invoke
 * only unboxes its arguments and forwards them to the typed invoke. Two branches also act while
 * composing: a full-text ReadMore flags the ad repository and requests read completion, and a
 * found target content sends a show log.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.ui.compose.ContextMenuContent
import app.activitylog.tasks.ActivityLogManager
import android.content.Context
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryMap
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.ui.bookmark.SkimListUpdater
import com.draratro.nfx.app.sfrc.ui.compose.common.CopyTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadComposablesKt
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadMediaAreaKt
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadRankingAreaKt
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadRecommendAreaKt
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadRelatedAreaKt
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadSameCategoryAreaKt
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimTapAction
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.DescriptionHtml
import com.draratro.nfx.app.sfrc.ui.read.DescriptionText
import com.draratro.nfx.app.sfrc.ui.read.DescriptionWeb
import com.draratro.nfx.app.sfrc.ui.read.ImageItem
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadComponent
import com.draratro.nfx.app.sfrc.ui.read.ReadKeyword
import com.draratro.nfx.app.sfrc.ui.read.ReadMediaAd
import com.draratro.nfx.app.sfrc.ui.read.ReadMediaRelatedAd
import com.draratro.nfx.app.sfrc.ui.read.ReadMore
import com.draratro.nfx.app.sfrc.ui.read.ReadMoreState
import com.draratro.nfx.app.sfrc.ui.read.ReadPostImage
import com.draratro.nfx.app.sfrc.ui.read.ReadRanking
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommend
import com.draratro.nfx.app.sfrc.ui.read.ReadRelated
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategory
import com.draratro.nfx.app.sfrc.ui.read.ReadSpacer
import com.draratro.nfx.app.sfrc.ui.read.ReadSubscribe
import com.draratro.nfx.app.sfrc.ui.read.ReadTargetContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.read.Spacer
import com.draratro.nfx.app.sfrc.ui.read.Title
import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import app.function.ThreeArgFunction
import dagger.hilt.EntryPoints
import kotlin.jvm.internal.Lambda

// Item content of the read screen list: renders one read component per index.
class ReadComposeItemsContent(
    private val items: List<ReadComponent>,
    private val isBookmark: Boolean,
    private val logClient: ActivityLogManager?,
    private val context: Context,
    private val post: Post?,
    private val newsId: String,
    private val postId: String,
    private val viewModel: ReadViewModel?,
    private val screenManager: ScreenManager?,
    private val itemRepository: ItemRepository?
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Used when the object is called as a Function4. p2 and p4 arrive boxed and are narrowed with
     * toInt. A scope or composer of another type, or a non-Number flag, throws ClassCastException
     * before any content is built.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(
            p1 as androidx.compose.foundation.lazy.c_2,
            (p2 as Number).toInt(),
            p3 as androidx.compose.runtime.j_2,
            (p4 as Number).toInt()
        )
        // Always Unit, since the typed overload returns nothing.
        return Unit
    }

    /**
     * index selects the component from items, and changed carries the caller's flags. The method
     * folds both into dirty, then either composes items[index] or calls P when M returns false.
     */
    fun invoke(
        scope: androidx.compose.foundation.lazy.c_2,
        index: Int,
        composer: androidx.compose.runtime.j_2,
        changed: Int
    ) {
        // Compose change flags for the scope and index parameters.
        var dirty: Int
        // When the bits under mask 6 are clear in changed, the scope's flag comes from g(scope): 4
        // if it returns true, 2 otherwise. For example, changed = 0 with g false gives dirty = 2.
        // If the caller already set those bits, they are kept as given.
        if (changed and 6 == 0) {
            dirty = changed or (if ((composer as androidx.compose.runtime.n_2).g(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        // Same scheme for index under mask 0x30: 32 when e(index) returns true, 16 otherwise. So
        // changed = 0 with both checks false ends at dirty = 0x12 (18).
        if (changed and 0x30 == 0) {
            dirty = dirty or (if ((composer as androidx.compose.runtime.n_2).e(index)) 32 else 16)
        }
        // Mask 0x93 keeps bits 0, 1, 4 and 7, and shouldRun is false only for the exact pattern
        // 146 (bits 1, 4 and 7 set, bit 0 clear). Example: changed = 0x92 skips both checks above,
        // so dirty = 0x92, dirty and 0x93 = 146, and shouldRun is false. dirty = 0x12 gives 18, so
        // shouldRun is true.
        val shouldRun = dirty and 0x93 != 146
        val c = composer as androidx.compose.runtime.n_2
        // Bit 0 of dirty and shouldRun go to M. Only when M returns true is items[index] read and
        // composed; otherwise the else branch calls P and nothing below runs.
        if (c.M(dirty and 1, shouldRun)) {
            // index must lie in 0 until items.size; any other value throws
            // IndexOutOfBoundsException from this list access.
            val item = items[index]
            // Keeps bits 1 to 6 (0x7e), the scope and index flags. Only the ranking and
            // same-category branches use it, after shifting it.
            val dirtyItem = dirty and 0x7e
            // Every V call in this method is matched by a later p(false) on each path that does
            // not throw, including this outer one. A new branch must keep that pairing.
            c.V(-434808586)
            // modifier is the base for every spacer and for the image chain. `empty` is compared
            // by identity (===) with what J returns to decide whether a handler has to be built.
            val modifier = androidx.compose.ui.p_2.a
            val empty = androidx.compose.runtime.i_2.a
            // Dispatch is on the runtime subtype of item. Subtypes not listed reach the final else
            // and draw nothing.
            when (item) {
                is Spacer -> {
                    c.V(-435427502)
                    // The float passed with modifier to F0_2.d per place is TOP 64, BOTTOM 120,
                    // INTERSPACE 32 and NARROWSPACE 8. Any other spacePlace throws what l_2.m
                    // returns, so a new ReadSpacer value needs its own case here.
                    when (item.spacePlace) {
                        ReadSpacer.TOP -> {
                            c.V(-435353691)
                            androidx.compose.foundation.layout.b_2.h(
                                c,
                                androidx.compose.foundation.layout.F0_2.d(modifier, 64f)
                            )
                            c.p(false)
                        }

                        ReadSpacer.BOTTOM -> {
                            c.V(-435198908)
                            androidx.compose.foundation.layout.b_2.h(
                                c,
                                androidx.compose.foundation.layout.F0_2.d(modifier, 120f)
                            )
                            c.p(false)
                        }

                        ReadSpacer.INTERSPACE -> {
                            c.V(-435039227)
                            androidx.compose.foundation.layout.b_2.h(
                                c,
                                androidx.compose.foundation.layout.F0_2.d(modifier, 32f)
                            )
                            c.p(false)
                        }

                        ReadSpacer.NARROWSPACE -> {
                            c.V(-434879546)
                            androidx.compose.foundation.layout.b_2.h(
                                c,
                                androidx.compose.foundation.layout.F0_2.d(modifier, 8f)
                            )
                            c.p(false)
                        }

                        else -> throw com.google.common.base.l_2.m(c, 540144184, false)
                    }
                    // Ends the outer V/p pair of the Spacer branch; each spacer case has already
                    // ended its own inner pair.
                    c.p(false)
                }

                is ReadPostImage -> {
                    c.V(-434670854)
                    // Only the post held by the item is passed; no constructor field is used in
                    // this branch.
                    ReadComposablesKt.PostImage(item.post, c, 0)
                    c.p(false)
                }

                is Title -> {
                    c.V(-434510739)
                    val bookmark = isBookmark
                    c.V(540178814)
                    // The link handler captures six values, so all six are checked. `or` on
                    // Boolean does not short-circuit, so every i and g call runs on each pass, not
                    // just until the first true.
                    val linkInvalid = c.i(logClient) or c.i(context) or c.i(post) or
                            c.g(newsId) or c.g(postId) or c.i(viewModel)
                    var readPostLinkAction = c.J()
                    // A new ReadPostLinkLambda is passed to g0 when any check returned true or J
                    // gave back `empty`; otherwise the object from J is cast and reused.
                    if (linkInvalid || readPostLinkAction === empty) {
                        // Mode 0 here. The ReadMore branch builds the same class with modes 1 and
                        // 2 from the same six values.
                        readPostLinkAction = ReadPostLinkLambda(logClient, context, post, newsId, postId, viewModel, 0)
                        c.g0(readPostLinkAction)
                    }
                    val onReadPostLink = readPostLinkAction as Function0<*>
                    c.p(false)
                    c.V(540200354)
                    // SkimTapAction captures only logClient, viewModel and postId, so only those
                    // three are checked. Its 4 is a fixed argument, not a checked input.
                    val skimInvalid = c.i(logClient) or c.i(viewModel) or c.g(postId)
                    var skimTapAction = c.J()
                    if (skimInvalid || skimTapAction === empty) {
                        skimTapAction = SkimTapAction(logClient, 4, viewModel, postId)
                        c.g0(skimTapAction)
                    }
                    val onSkimTap = skimTapAction as Function0<*>
                    c.p(false)
                    // The first argument is passed as null, and bookmark is the isBookmark flag
                    // copied just above.
                    ReadComposablesKt.ReadTitleArea(null, item, bookmark, onReadPostLink, onSkimTap, c, 0)
                    c.p(false)
                }

                is ImageItem -> {
                    c.V(-433359647)
                    // F0_2.c with 1.0f is applied first, then F0_2.d with 180f, then i_2.k adds
                    // onImageClick on top of both.
                    val imageModifier = androidx.compose.foundation.layout.F0_2.d(
                        androidx.compose.foundation.layout.F0_2.c(modifier, 1.0f),
                        180f
                    )
                    c.V(540217249)
                    // item itself is a checked input, so a different ImageItem at this index
                    // yields a new ShowReadTopImageAction.
                    val imageInvalid = c.i(screenManager) or c.g(newsId) or c.g(postId) or c.g(item)
                    var showImageAction = c.J()
                    if (imageInvalid || showImageAction === empty) {
                        showImageAction = ShowReadTopImageAction(screenManager, newsId, postId, item)
                        c.g0(showImageAction)
                    }
                    val onImageClick = showImageAction as Function0<*>
                    c.p(false)
                    val clickableModifier =
                        androidx.compose.foundation.i_2.k(7, imageModifier, null, onImageClick, false)
                    // The image uses ImageProxyType.LARGE and a new CopyTransformation on each
                    // pass; 3072 and 224 are passed unchanged as the last two ints.
                    AppBarComposables.showProxyImage(
                        clickableModifier,
                        item.imageUrl,
                        item.imageSize,
                        ImageProxyType.LARGE,
                        CopyTransformation(),
                        null,
                        0,
                        null,
                        c,
                        3072,
                        224
                    )
                    c.p(false)
                }

                is DescriptionText -> {
                    c.V(-432382372)
                    c.V(540243220)
                    // All three description branches build LinkClickHandler from the same four
                    // inputs. They differ only in the last argument: 0 for text, 1 for HTML, 2 for
                    // web.
                    val linkInvalid = c.i(context) or c.g(newsId) or c.g(postId) or c.i(viewModel)
                    var linkClickHandler = c.J()
                    if (linkInvalid || linkClickHandler === empty) {
                        linkClickHandler = LinkClickHandler(context, newsId, postId, viewModel, 0)
                        c.g0(linkClickHandler)
                    }
                    val onLinkClick = linkClickHandler as Function1<*, *>
                    c.p(false)
                    ReadComposablesKt.ReadSourceBanner(item, onLinkClick, c, 0)
                    c.p(false)
                }

                is DescriptionHtml -> {
                    c.V(-431720305)
                    c.V(540266940)
                    val linkInvalid = c.i(context) or c.g(newsId) or c.g(postId) or c.i(viewModel)
                    var linkClickHandler = c.J()
                    if (linkInvalid || linkClickHandler === empty) {
                        linkClickHandler = LinkClickHandler(context, newsId, postId, viewModel, 1)
                        c.g0(linkClickHandler)
                    }
                    val onLinkClick = linkClickHandler as Function1<*, *>
                    c.p(false)
                    c.V(540286557)
                    // The HTML branch also needs a second handler. ScreenCallbackFunction captures
                    // screenManager and both ids, uses mode 0, and goes to ReadRecommendation
                    // after the link handler.
                    val screenInvalid = c.i(screenManager) or c.g(newsId) or c.g(postId)
                    var screenCallback = c.J()
                    if (screenInvalid || screenCallback === empty) {
                        screenCallback = ScreenCallbackFunction(screenManager, 0, newsId, postId)
                        c.g0(screenCallback)
                    }
                    val onScreenCallback = screenCallback as Function1<*, *>
                    c.p(false)
                    ReadComposablesKt.ReadRecommendation(item, onLinkClick, onScreenCallback, c, 0)
                    c.p(false)
                }

                is DescriptionWeb -> {
                    c.V(-430511243)
                    // The ids are copied to locals and passed directly to ReadSourceLink, in
                    // addition to being captured by the link handler.
                    val currentNewsId: String = newsId
                    val currentPostId: String = postId
                    c.V(540304044)
                    val linkInvalid = c.i(context) or c.g(newsId) or c.g(postId) or c.i(viewModel)
                    var linkClickHandler = c.J()
                    if (linkInvalid || linkClickHandler === empty) {
                        linkClickHandler = LinkClickHandler(context, newsId, postId, viewModel, 2)
                        c.g0(linkClickHandler)
                    }
                    val onLinkClick = linkClickHandler as Function1<*, *>
                    c.p(false)
                    ReadComposablesKt.ReadSourceLink(item, currentNewsId, currentPostId, onLinkClick, c, 0)
                    c.p(false)
                }

                is ReadAd -> {
                    c.V(-429865513)
                    // Layout per place type: READ_TOP goes to ReadAdSection, READ_IN_ARTICLE to
                    // ReadAdWithTitle, and READ_INTERSPACE and READ_BELOW_ARTICLE share
                    // ReadAdPanel. Any other place type goes to AdAreaContent. Each of them
                    // receives viewModel even when it is null.
                    when (item.adRequest.placeType) {
                        AdPlaceType.READ_TOP -> {
                            c.V(-429778124)
                            ReadComposablesKt.ReadAdSection(item, viewModel, c, 0)
                            c.p(false)
                        }

                        AdPlaceType.READ_IN_ARTICLE -> {
                            c.V(-429629138)
                            ReadComposablesKt.ReadAdWithTitle(item, viewModel, c, 0)
                            c.p(false)
                        }

                        AdPlaceType.READ_INTERSPACE,
                        AdPlaceType.READ_BELOW_ARTICLE -> {
                            c.V(-429454515)
                            ReadComposablesKt.ReadAdPanel(item, viewModel, c, 0)
                            c.p(false)
                        }

                        else -> {
                            c.V(-429309869)
                            ReadComposablesKt.AdAreaContent(item, viewModel, c, 0)
                            c.p(false)
                        }
                    }
                    c.p(false)
                }

                is ReadMore -> {
                    c.V(-429062489)
                    c.V(540348036)
                    // This block runs on every pass that composes a FULL_TEXT ReadMore. Each time,
                    // it sets isCheckPending on the ad repository and calls
                    // loadReadCompleteRequest. Either step is skipped when entryPointOrNull
                    // returns null, and the second also when the provider yields null.
                    if (item.readMoreState == ReadMoreState.FULL_TEXT) {
                        val entryPoint = ComposeLocalUtils.entryPointOrNull(c)
                        if (entryPoint != null) {
                            val adManager = entryPoint.adRepository()
                            if (adManager != null) {
                                adManager.isCheckPending = true
                            }
                        }
                        // The entry point is looked up a second time and cast to AppComponent2; a
                        // non-null entry point of another type throws ClassCastException here.
                        val popupEntryPoint = ComposeLocalUtils.entryPointOrNull(c)
                        if (popupEntryPoint != null) {
                            val elnoLiaManager =
                                (popupEntryPoint as AppComponent2).elnoLiaManagerProvider.get() as ElnoLiaManager?
                            elnoLiaManager?.loadReadCompleteRequest()
                        }
                    }
                    c.p(false)
                    c.V(540362941)
                    // Both ReadMore actions are checked against the same six inputs as the Title
                    // link and differ only in mode.
                    val firstInvalid = c.i(logClient) or c.i(context) or c.i(post) or
                            c.g(newsId) or c.g(postId) or c.i(viewModel)
                    var firstAction = c.J()
                    if (firstInvalid || firstAction === empty) {
                        firstAction = ReadPostLinkLambda(logClient, context, post, newsId, postId, viewModel, 1)
                        c.g0(firstAction)
                    }
                    val onFirstAction = firstAction as Function0<*>
                    c.p(false)
                    c.V(540385063)
                    val secondInvalid = c.i(logClient) or c.i(context) or c.i(post) or
                            c.g(newsId) or c.g(postId) or c.i(viewModel)
                    var secondAction = c.J()
                    if (secondInvalid || secondAction === empty) {
                        secondAction = ReadPostLinkLambda(logClient, context, post, newsId, postId, viewModel, 2)
                        c.g0(secondAction)
                    }
                    val onSecondAction = secondAction as Function0<*>
                    c.p(false)
                    // Order matters: the mode 1 action fills the first handler slot and the mode 2
                    // action the second.
                    ReadComposablesKt.ReadMoreButton(item, onFirstAction, onSecondAction, c, 0)
                    c.p(false)
                }

                is ReadMediaAd -> {
                    c.V(-427207573)
                    val model = viewModel
                    // With a null viewModel this branch makes only its V and p calls and draws
                    // nothing; the media handler is not even built.
                    if (model != null) {
                        c.V(-195794598)
                        val mediaInvalid = c.i(logClient) or c.g(newsId) or c.i(post) or c.i(screenManager)
                        var mediaClickAction = c.J()
                        if (mediaInvalid || mediaClickAction === empty) {
                            // ContextMenuContent gets mode 2 and the four checked inputs, and its
                            // result is used as a two-argument callback.
                            mediaClickAction = ContextMenuContent(logClient, newsId, post, screenManager, 2)
                            c.g0(mediaClickAction)
                        }
                        val onMediaClick = mediaClickAction as Function2<*, *, *>
                        c.p(false)
                        ReadMediaAreaKt.ReadMediaArea(item, model, onMediaClick, c, 0)
                    }
                    c.p(false)
                }

                is ReadMediaRelatedAd -> {
                    c.V(-425728501)
                    // Unlike ReadMediaAd, this branch renders even when viewModel is null and
                    // passes the nullable model on. item is checked because PagerContentLambda
                    // captures it.
                    val model = viewModel
                    c.V(540462419)
                    val mediaInvalid = c.i(logClient) or c.g(newsId) or c.i(post) or
                            c.i(screenManager) or c.g(item)
                    var mediaClickAction = c.J()
                    if (mediaInvalid || mediaClickAction === empty) {
                        mediaClickAction = PagerContentLambda(logClient, newsId, post, screenManager, item, 0)
                        c.g0(mediaClickAction)
                    }
                    val onMediaClick = mediaClickAction as Function2<*, *, *>
                    c.p(false)
                    ReadMediaAreaKt.ReadMediaRelatedAdArea(item, model, onMediaClick, c, 0)
                    c.p(false)
                }

                is ReadSubscribe -> {
                    c.V(-424566094)
                    c.V(540498085)
                    // SkimListUpdater captures six values, all of them checked, and gets mode 1.
                    // It is the only handler in this method that takes itemRepository.
                    val subscribeInvalid = c.i(screenManager) or c.i(logClient) or c.g(postId) or
                            c.i(post) or c.i(itemRepository) or c.g(newsId)
                    var skimListUpdater = c.J()
                    if (subscribeInvalid || skimListUpdater === empty) {
                        skimListUpdater =
                            SkimListUpdater(screenManager, logClient, postId, post, itemRepository, newsId, 1)
                        c.g0(skimListUpdater)
                    }
                    val onSubscribe = skimListUpdater as Function1<*, *>
                    c.p(false)
                    ReadComposablesKt.ReadSourceInfo(item, onSubscribe, c, 0)
                    c.p(false)
                }

                is ReadRecommend -> {
                    c.V(-423533360)
                    val model = viewModel
                    c.V(540532781)
                    val recommendInvalid = c.i(viewModel) or c.i(screenManager)
                    var recommendAction = c.J()
                    if (recommendInvalid || recommendAction === empty) {
                        // The argument must be a ReadRecommendContent, else the cast throws. The
                        // handler opens the recommended post's uid under its recommendNewsId with
                        // referrer READ_RELATED, and does nothing when screenManager is null.
                        recommendAction = { content: Any? -> (content as ReadRecommendContent).let { screenManager?.openNewsPost(it.recommendPost.uid, it.recommendNewsId, ReadReferrer.READ_RELATED) }; Unit }
                        c.g0(recommendAction)
                    }
                    val onRecommendClick = recommendAction as Function1<*, *>
                    c.p(false)
                    c.V(540548854)
                    val logInvalid = c.i(logClient) or c.i(viewModel)
                    var logAction = c.J()
                    if (logInvalid || logAction === empty) {
                        // ReadBookmarkClickAction is built in four branches, always from logClient
                        // and viewModel. The mode is 0 for recommend, 1 for ranking, 2 for related
                        // and 3 for same category.
                        logAction = ReadBookmarkClickAction(logClient, viewModel, 0)
                        c.g0(logAction)
                    }
                    val onLog = logAction as Function1<*, *>
                    c.p(false)
                    ReadRecommendAreaKt.ReadRecommendArea(item, model, onRecommendClick, onLog, c, 0)
                    c.p(false)
                }

                is ReadRanking -> {
                    c.V(-422499913)
                    val model = viewModel
                    c.V(540567770)
                    val viewModelChanged = c.i(viewModel)
                    // Decided by the index bits of dirty under mask 0x70. 0x20 gives true without
                    // a call, and 0x10 or 0x30 give false without a call. For 0x00 or 0x40, x xor
                    // 0x30 exceeds 32 (for example 0x00 xor 0x30 = 48), so e(index) decides.
                    // Unlike the surrounding `or`, && and || short-circuit here.
                    val indexChanged = ((dirty and 0x70 xor 0x30) > 32 && c.e(index)) || (dirty and 0x30) == 32
                    val rankingInvalid = indexChanged or viewModelChanged or c.i(screenManager)
                    var rankingClickAction = c.J()
                    if (rankingInvalid || rankingClickAction === empty) {
                        // The action captures index, so indexChanged joins the viewModel and
                        // screenManager checks to rebuild it when index differs.
                        rankingClickAction = RankingItemClickAction(viewModel, index, screenManager)
                        c.g0(rankingClickAction)
                    }
                    val onRankingClick = rankingClickAction as Function1<*, *>
                    c.p(false)
                    c.V(540583245)
                    val logInvalid = c.i(logClient) or c.i(viewModel)
                    var logAction = c.J()
                    if (logInvalid || logAction === empty) {
                        logAction = ReadBookmarkClickAction(logClient, viewModel, 1)
                        c.g0(logAction)
                    }
                    val onLog = logAction as Function1<*, *>
                    c.p(false)
                    // The last argument moves dirty bits 4 to 6 into bits 7 to 9. With dirty =
                    // 0x32, dirtyItem is 0x32, shifting it by 3 gives 0x190, and masking with
                    // 0x380 leaves 0x180. Here index is the third argument.
                    ReadRankingAreaKt.ReadRankingList(
                        item,
                        model,
                        index,
                        onRankingClick,
                        onLog,
                        c,
                        dirtyItem shl 3 and 0x380
                    )
                    c.p(false)
                }

                is ReadRelated -> {
                    c.V(-421440860)
                    val model = viewModel
                    c.V(540601928)
                    val viewModelChanged = c.i(viewModel)
                    val dirtyIndex = dirty and 0x70
                    // Same index rule as in the ranking branch, computed from the dirtyIndex kept
                    // for the call below.
                    val indexChanged = ((dirtyIndex xor 0x30) > 32 && c.e(index)) || (dirty and 0x30) == 32
                    val relatedInvalid = indexChanged or viewModelChanged or c.i(screenManager)
                    var relatedClickHandler = c.J()
                    if (relatedInvalid || relatedClickHandler === empty) {
                        relatedClickHandler = RelatedContentClickHandler(viewModel, index, screenManager)
                        c.g0(relatedClickHandler)
                    }
                    // This handler is used as a ThreeArgFunction, whereas the ranking handler is a
                    // Function1.
                    val onRelatedClick = relatedClickHandler as ThreeArgFunction
                    c.p(false)
                    c.V(540618834)
                    val logInvalid = c.i(logClient) or c.i(viewModel)
                    var logAction = c.J()
                    if (logInvalid || logAction === empty) {
                        logAction = ReadBookmarkClickAction(logClient, viewModel, 2)
                        c.g0(logAction)
                    }
                    val onLog = logAction as Function1<*, *>
                    c.p(false)
                    // Here index is the second argument, and dirtyIndex is passed unshifted,
                    // unlike in the ranking and same-category lists.
                    ReadRelatedAreaKt.RelatedContentArea(item, index, model, onRelatedClick, onLog, c, dirtyIndex)
                    c.p(false)
                }

                is ReadSameCategory -> {
                    c.V(-420326193)
                    val model = viewModel
                    c.V(540638017)
                    val viewModelChanged = c.i(viewModel)
                    val indexChanged = ((dirty and 0x70 xor 0x30) > 32 && c.e(index)) || (dirty and 0x30) == 32
                    val sameCategoryInvalid = indexChanged or viewModelChanged or c.i(screenManager)
                    var contentAction = c.J()
                    if (sameCategoryInvalid || contentAction === empty) {
                        // ReadContentLambda is used as a two-argument callback; like the ranking
                        // and related handlers, it captures index.
                        contentAction = ReadContentLambda(viewModel, index, screenManager)
                        c.g0(contentAction)
                    }
                    val onContentClick = contentAction as Function2<*, *, *>
                    c.p(false)
                    c.V(540655721)
                    val logInvalid = c.i(logClient) or c.i(viewModel)
                    var logAction = c.J()
                    if (logInvalid || logAction === empty) {
                        logAction = ReadBookmarkClickAction(logClient, viewModel, 3)
                        c.g0(logAction)
                    }
                    val onLog = logAction as Function1<*, *>
                    c.p(false)
                    // The flags are shifted as in the ranking list, since index is again the third
                    // argument.
                    ReadSameCategoryAreaKt.SameCategoryContent(
                        item,
                        model,
                        index,
                        onContentClick,
                        onLog,
                        c,
                        dirtyItem shl 3 and 0x380
                    )
                    c.p(false)
                }

                is ReadKeyword -> {
                    c.V(-419148999)
                    val model = viewModel
                    c.V(540676149)
                    // The keyword handler captures logClient, postId, index and screenManager but
                    // not viewModel. So viewModel is not checked here, even though it is passed to
                    // ReadKeywordArea.
                    val keywordChanged = c.i(logClient) or c.g(postId)
                    val dirtyIndex = dirty and 0x70
                    val indexChanged = ((dirtyIndex xor 0x30) > 32 && c.e(index)) || (dirty and 0x30) == 32
                    val keywordInvalid = indexChanged or keywordChanged or c.i(screenManager)
                    var keywordClickHandler = c.J()
                    if (keywordInvalid || keywordClickHandler === empty) {
                        keywordClickHandler = KeywordClickHandler(logClient, postId, index, screenManager)
                        c.g0(keywordClickHandler)
                    }
                    val onKeywordClick = keywordClickHandler as ThreeArgFunction
                    c.p(false)
                    ReadComposablesKt.ReadKeywordArea(item, index, model, onKeywordClick, c, dirtyIndex)
                    c.p(false)
                }

                is ReadTargetContent -> {
                    c.V(-417377752)
                    c.V(1191641836)
                    // When the value k returns for o0_2.a is true, no entry point is fetched and
                    // this item draws nothing. Otherwise the application instance is required.
                    val entryPoint: AppEntryPoint?
                    if (c.k(androidx.compose.ui.platform.o0_2.a) as Boolean) {
                        c.p(false)
                        entryPoint = null
                    } else {
                        // Throws NullPointerException if NewsSuiteApplication.instance is still
                        // null.
                        val application = NewsSuiteApplication.instance!!
                        // The entry point comes from Hilt's EntryPoints for the application, not
                        // from entryPointOrNull as in the ReadMore branch.
                        entryPoint = EntryPoints.get(application, AppEntryPoint::class.java)
                        c.p(false)
                    }
                    var param: TargetContentParam? = null
                    if (entryPoint != null) {
                        val targetContentManager =
                            entryPoint.targetContentManager()
                        if (targetContentManager != null) {
                            // Looked up with 0 and "read". A null manager or a null result leaves
                            // param null, and then the whole area below is skipped.
                            param = targetContentManager.findTargetContent(0, "read")
                        }
                    }
                    // The show log and all four handlers need a found target content. The log is
                    // sent again on every pass through this branch, and only when viewModel is
                    // non-null.
                    if (param != null) {
                        val model = viewModel
                        if (model != null) {
                            // Log the shown target content with up to two sub categories of the post.
                            val postLiveData = model.postLiveData
                            // If postLiveData has no post yet, the sub category list is empty and
                            // uid falls back to an empty string.
                            val currentPost = postLiveData.value as Post?
                            val subCategories: List<String> = if (currentPost != null) {
                                // The READ_SUB_CATEGORY_MIN_ACCURACY_V20 float from appInfo is
                                // passed in. The keys are taken in the map's iteration order and
                                // cut to two, so keys a, b, c are logged as "a,b".
                                val subCategoryMap = currentPost.getSubCategoryMap(
                                    model.appInfo.getFloat(AppInfoFloat.READ_SUB_CATEGORY_MIN_ACCURACY_V20)
                                )
                                if (subCategoryMap != null) {
                                    subCategoryMap.map { it.key }.take(2)
                                } else {
                                    emptyList()
                                }
                            } else {
                                emptyList()
                            }
                            // postLiveData.value is read again rather than reusing currentPost, so
                            // uid and the sub categories come from two separate reads.
                            val uid = (postLiveData.value as Post?)?.uid ?: ""
                            model.actionLog.sendTargetContentShowLog(
                                param.id,
                                param.place,
                                param.index,
                                uid,
                                "",
                                subCategories.joinToString(","),
                                param.action.logId,
                                param.actionParam
                            )
                        }
                        // TargetContentLambda is built three times from viewModel and item, with
                        // modes 0, 1 and 2. The action handler between the second and third is the
                        // only one that captures param, context and the ids.
                        c.V(540839653)
                        val firstInvalid = c.i(viewModel) or c.g(item)
                        var firstAction = c.J()
                        if (firstInvalid || firstAction === empty) {
                            firstAction = TargetContentLambda(viewModel, item, 0)
                            c.g0(firstAction)
                        }
                        val onFirstAction = firstAction as Function1<*, *>
                        c.p(false)
                        c.V(540845255)
                        val secondInvalid = c.i(viewModel) or c.g(item)
                        var secondAction = c.J()
                        if (secondInvalid || secondAction === empty) {
                            secondAction = TargetContentLambda(viewModel, item, 1)
                            c.g0(secondAction)
                        }
                        val onSecondAction = secondAction as Function1<*, *>
                        c.p(false)
                        c.V(540739304)
                        val handlerInvalid = c.g(param) or c.i(context) or c.g(newsId) or
                                c.g(postId) or c.i(viewModel)
                        var actionHandler = c.J()
                        if (handlerInvalid || actionHandler === empty) {
                            actionHandler = TargetContentActionHandler(param, context, newsId, postId, viewModel)
                            c.g0(actionHandler)
                        }
                        val onContentAction = actionHandler as Function1<*, *>
                        c.p(false)
                        c.V(540833491)
                        val thirdInvalid = c.i(viewModel) or c.g(item)
                        var thirdAction = c.J()
                        if (thirdInvalid || thirdAction === empty) {
                            thirdAction = TargetContentLambda(viewModel, item, 2)
                            c.g0(thirdAction)
                        }
                        val onThirdAction = thirdAction as Function1<*, *>
                        c.p(false)
                        // Handler order: mode 0, mode 1, the param-based action handler, then mode
                        // 2.
                        ReadComposablesKt.ReadTargetContentArea(
                            item,
                            onFirstAction,
                            onSecondAction,
                            onContentAction,
                            onThirdAction,
                            c,
                            0
                        )
                    }
                    // Ends the branch's V/p pair also when param was null and nothing was drawn.
                    c.p(false)
                }

                else -> {
                    // Unknown component types still get a V call and its matching p(false) but
                    // draw nothing.
                    c.V(-413424136)
                    c.p(false)
                }
            }
            // Matches the V call made before the when.
            c.p(false)
        } else {
            // Reached when M returns false. No item is read, so index is not checked against items
            // on this path.
            c.P()
        }
    }
}
