package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.A_2;
import kotlinx.coroutines.J_2;
import kotlinx.coroutines.internal.e_2;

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
        SkimContent skimContent = this.skimState;
        String keyword = this.keyword;
        ItemRepository itemRepository = this.item;
        // A new scope is built on every invoke and kept only in a local, so this class holds no
        // reference to it after invoke returns.
        e_2 scope = A_2.a(J_2.b);
        // Values 0 to 6 pick a screen by name. Value 7 and any other value fall through to the
        // skim list with dialog.
        switch (this.action) {
            case 0:
                // Every case passes the same three captured values to its screen's block:
                // repository, skim content and keyword. The keyword goes in as stored, including
                // null.
                A_2.z(scope, null, null, (s, cont) -> ShareBookmarkPostKt.shareBookmarkPost(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            case 1:
                A_2.z(scope, null, null, (s, cont) -> ShareNewsActionKt.shareNews(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            case 2:
                A_2.z(scope, null, null, (s, cont) -> ShareNewsActionKt.shareNews(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            case 3:
                A_2.z(scope, null, null, (s, cont) -> ShareNewsActionKt.shareNews(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            case 4:
                A_2.z(scope, null, null, (s, cont) -> PreviewComposeKt.sharePostFromPreview(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            case 5:
                A_2.z(scope, null, null, (s, cont) -> RankingComposeKt.sharePostFromRanking(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            case 6:
                A_2.z(scope, null, null, (s, cont) -> ShareSkimPostActionKt.shareSkimPost(itemRepository, skimContent, keyword, cont), 3);
                return unit;
            default:
                A_2.z(scope, null, null, (s, cont) -> ShareSkimPostActionKt.shareSkimPost(itemRepository, skimContent, keyword, cont), 3);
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
