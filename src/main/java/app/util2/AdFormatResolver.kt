package app.util2

import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowSkimPostLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout

/** The checks the generated providers make on what they build, and the skim logs' post layout. */
object AdFormatResolver {
    /** Throws NullPointerException when a provider built null, as Dagger's generated code does. */
    @JvmStatic
    fun <T : Any> checkProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /**
     * The post layout as the skim logs report it. Posts of the bookmark list log as bookmark posts;
     * section titles, placeholders and the follow-up "see more" row are not posts.
     */
    @JvmStatic
    fun resolveShowSkimPostLayout(layout: SkimContentLayout, newsId: String?): ShowSkimPostLayout {
        val post = when (layout) {
            SkimContentLayout.BIG_HEADER -> ShowSkimPostLayout.POST_BIG_HEADER
            SkimContentLayout.LIST, SkimContentLayout.FOLLOW_UP_CHILD -> ShowSkimPostLayout.POST_TEXT
            SkimContentLayout.SMALL_LIST, SkimContentLayout.GRID -> ShowSkimPostLayout.POST_IMAGE
            else -> return ShowSkimPostLayout.NOT_POST
        }
        return if (newsId == "bookmark") ShowSkimPostLayout.POST_BOOKMARK else post
    }

    /**
     * The composable that DispatchLambda's mode 9 restarts with a skim post. Nothing in the code
     * builds that mode, and the composable is not in the first commit, so it draws nothing.
     */
    @JvmStatic
    fun b(modifier: Any?, item: Any?, composer: Any?, changed: Int) = Unit
}
