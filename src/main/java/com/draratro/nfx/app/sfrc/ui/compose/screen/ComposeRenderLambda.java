/*
 * Function0 that starts one share coroutine per call on a new CoroutineScope backed by
 * Dispatchers.getIO(). The action chosen at construction picks which share function runs with the
 * captured ItemRepository, SkimContent and keyword. launch returns at once, so invoke hands back
 * Unit before the share work has run or finished.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Launches the per-screen coroutine for a skim item in a new scope; {@code action} selects the screen.
 */
public final class ComposeRenderLambda implements Function0 {
    public final int action;
    public final ItemRepository item;
    public final String keyword;
    public final SkimContent skimState;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // The fields are copied into locals before the switch, and the coroutine lambdas close
        // over these local values.
        SkimContent skimContent = this.skimState;
        String keyword = this.keyword;
        ItemRepository itemRepository = this.item;
        // A new scope is built on every invoke and is not stored in a field, so the job launched
        // here is not reachable from this object afterwards.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        switch (this.action) {
            case 0:
                // Each launch uses EmptyCoroutineContext and CoroutineStart.DEFAULT, so the
                // coroutine runs with the scope's IO dispatcher and is scheduled right away rather
                // than waiting to be started.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareBookmarkPostKt.shareBookmarkPost(itemRepository, skimContent, keyword, cont));
                return unit;
            // Actions 1, 2 and 3 all launch the same shareNews call with identical arguments.
            case 1:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareNewsActionKt.shareNews(itemRepository, skimContent, keyword, cont));
                return unit;
            case 2:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareNewsActionKt.shareNews(itemRepository, skimContent, keyword, cont));
                return unit;
            case 3:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareNewsActionKt.shareNews(itemRepository, skimContent, keyword, cont));
                return unit;
            case 4:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> PreviewComposeKt.sharePostFromPreview(itemRepository, skimContent, keyword, cont));
                return unit;
            case 5:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> RankingComposeKt.sharePostFromRanking(itemRepository, skimContent, keyword, cont));
                return unit;
            // Action 6 and any value outside 0–6, including negatives, launch shareSkimPost; for
            // example action 9 behaves exactly like action 6.
            case 6:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareSkimPostActionKt.shareSkimPost(itemRepository, skimContent, keyword, cont));
                return unit;
            default:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> ShareSkimPostActionKt.shareSkimPost(itemRepository, skimContent, keyword, cont));
                return unit;
        }
    }

    public ComposeRenderLambda(ItemRepository itemRepository, SkimContent skimContent, String keyword, int action) {
        this.action = action;
        this.item = itemRepository;
        this.skimState = skimContent;
        this.keyword = keyword;
    }
}
