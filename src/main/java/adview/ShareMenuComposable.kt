package adview

import android.content.Context
import androidx.compose.runtime.j_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.k_2
import app.callback.ComposeLocalUtils
import app.ui.compose.SharePanelContent
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.share.ShareAppDefaultSet
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem

/**
 * The share panel as a Compose dialog: the major share apps of the locale's share set, then the
 * system chooser. A tap shares the post (title, url, post id, news id) with that app, then runs
 * [onShared]; closing it runs [onDismiss].
 */
object ShareMenuComposable {
    @JvmStatic
    fun ShareMenu(
        title: String?, url: String?, uid: String?, newsId: String?, position: LogParam.SharePosition,
        onShared: Function0<*>, onDismiss: Function0<*>, properties: k_2?, composer: j_2, changed: Int,
    ) {
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        val textSize = ComposeLocalUtils.entryPointOrNull()?.preferences()?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
        val items = ArrayList<ShareAppItem>()
        for (app in ShareAppDefaultSet.loadCurrentSet().readShareApps) {
            items.add(ShareAppItem(app.packageName, app.className, app.getShareIcon(context.resources), app.getServiceName(context), ShareAppItem.Type.LINE))
        }
        items.add(ShareAppItem("", "", null, context.getString(R.string.share_other_apps), ShareAppItem.Type.OTHER))
        SharePanelContent(
            onDismiss, properties ?: DialogProperties(), FontSize.fromValue(textSize), items, context, position,
            title.orEmpty(), url.orEmpty(), uid.orEmpty(), newsId.orEmpty(), onShared,
        ).invoke(composer, changed)
    }

    /** The same panel under the name the screens call it by. */
    @JvmStatic
    fun showShareMenu(
        title: String?, url: String?, uid: String?, newsId: String?, position: LogParam.SharePosition,
        onShared: () -> Any?, onDismiss: () -> Any?, properties: k_2?, composer: j_2, changed: Int,
    ) = ShareMenu(title, url, uid, newsId, position, onShared, onDismiss, properties, composer, changed)
}
