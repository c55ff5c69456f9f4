package app.abtest

import android.app.Activity
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.widget.EdgeEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.callback.ComposeLocalUtils
import app.tls.ActivityEntryPoint
import app.tls.AppEntryPoint
import app.ui.compose.FontSizeLabelContent
import app.ui.helpers.AppUiUtils
import app.ui.theme.NewsSuiteColors
import app.ui.theme.NewsSuiteMaterialTheme
import com.bumptech.glide.module.GlideModule
import com.google.android.gms.internal.mlkit_vision_face.zzx
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.common.showTitleBar
import com.draratro.nfx.app.sfrc.ui.compose.screen.ClickablePreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.InfoRowPreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.PreferenceScreen
import com.draratro.nfx.app.sfrc.ui.compose.setting.AboutAppActionLambda
import com.draratro.nfx.app.sfrc.ui.compose.setting.NavigateAction
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.ui.init.AboutNewsSitesActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.weather.WeatherRadar
import com.draratro.nfx.app.sfrc.ui.web.OverlayWebActivity
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponent as ComponentMarker
import dagger.hilt.internal.GeneratedComponentManager as ComponentHolder
import java.io.IOException
import java.io.StringReader
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * A compile-time constant, so uses are inlined where they are compiled.
 */
const val UNSET_INT: Int = 0

/**
 * Defined through UNSET_INT, so it always carries the same value.
 */
const val DEFAULT_INT: Int = UNSET_INT

/**
 * Builds the settings page: a title bar, a divider, and then the version row and three link rows,
 * all sized by the user's stored text-size preference.
 */
@Composable
fun SettingsContent(
    modifier: Modifier,
    navController: NavHostController
) {
    // The cast throws ClassCastException unless the composition is hosted in a SettingsActivity,
    // and the license row relies on that activity.
    val activity = LocalContext.current.findActivity() as SettingsActivity
    val coroutineScope = rememberCoroutineScope()

    val di = ComposeLocalUtils.appComponent() as AppEntryPoint
    val accountRepository = di.accountRepository()
    val currentComposeEntryPoint = ComposeLocalUtils.currentEntryPoint()
    // May be null when no entry point is current; it is passed on as is to the link actions.
    val activityLogManager = currentComposeEntryPoint?.scopeProvider

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(NewsSuiteColors.getBackgroundColor())
    ) {
        // The caret action is remembered per navController, so it is rebuilt only when the
        // controller changes.
        showTitleBar(
            modifier = modifier,
            title = AppUiUtils.getStringRes(R.string.app_settings),
            onCaretClick = remember(navController) { NavigateAction(navController, 0) },
            backgroundColor = NewsSuiteColors.getBackgroundColor(currentComposer),
            textStyle = AppUiUtils.appBarTitleStyle(), composer = currentComposer, changed = 0, changed1 = 0,
        )
        Divider(
            modifier = Modifier.height(1.dp)
        )

        val dataSource =
            ComposeLocalUtils.currentEntryPoint()?.dataSource
        // textSize is null when there is no data source, and that null is handed unchanged to
        // sizeFromSetting.
        val textSize = dataSource?.getIntPref(PrefKey.KEY_TEXT_SIZE)
        val fontSize = FontSize.sizeFromSetting(textSize)

        val clientVersionInfo =
            ComposeLocalUtils.currentEntryPoint()?.networkClient
        // Without a network client, the row shows the literal text "versionName", and a missing
        // prefs store gives the code 0. With "3.4" and 57, for example, the summary reads "3.4
        // (57)".
        val versionName = clientVersionInfo?.getVersionName() ?: "versionName"
        val versionCode =
            ComposeLocalUtils.currentEntryPoint()?.prefsStore?.versionCode ?: 0

        PreferenceScreen(
            listOf(
                InfoRowPreference(
                    title = AppUiUtils.getStringRes(R.string.app_version),
                    summary = "$versionName ($versionCode)",
                    fontSize = fontSize
                ),
                ClickablePreference(
                    "link_tos",
                    AppUiUtils.getStringRes(R.string.name_tos),
                    null,
                    remember(coroutineScope, accountRepository, activity, activityLogManager) {
                        // This action is remembered on all four captured values. The terms and
                        // "pp" rows share one action type and differ only in its last argument, 0
                        // here and 1 below. The cast requires the action object to also be a () ->
                        // Unit.
                        AboutAppActionLambda(coroutineScope, accountRepository, activity, activityLogManager, 0) as () -> Unit
                    },
                    fontSize
                ),
                ClickablePreference(
                    "link_pp",
                    AppUiUtils.getStringRes(R.string.name_pp),
                    null,
                    remember(coroutineScope, accountRepository, activity, activityLogManager) {
                        // This is the same action as the one above, with the selector argument set
                        // to 1.
                        AboutAppActionLambda(coroutineScope, accountRepository, activity, activityLogManager, 1) as () -> Unit
                    },
                    fontSize
                ),
                ClickablePreference(
                    "about_app_license_info",
                    AppUiUtils.getStringRes(R.string.about_app_license_info),
                    null,
                    { activity.launchLicenseInfoIntent() },
                    fontSize
                )
            )
        )
    }
}

@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    // Forwards to SettingsContent with the same modifier, so a default Modifier here reaches the
    // content unchanged.
    SettingsContent(modifier, navController)
}

@Composable
fun SettingsPreview() {
    // Inside the inspection tool, no entry point is looked up, so textSize and the font size input
    // are null.
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        // Outside inspection the application instance must already be set, or the !! throws
        // NullPointerException.
        val context = NewsSuiteApplication.instance!!
        EntryPoints.get(context, AppEntryPoint::class.java)
    }
    val textSize = entryPoint?.dataSource?.getIntPref(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.sizeFromSetting(textSize)

    NewsSuiteMaterialTheme(false) {
        FontSizeLabelContent(fontSize, 2)
    }
}

/**
 * Draws an empty, clickable card that is 50dp tall and full width, with 6dp padding around it and
 * 4dp corners.
 */
@Composable
fun WeatherItemCard(
    item: WeatherRadar,
    onClick: androidx.work.CallbackDispatcher
) {
    // The click handler is remembered per onClick and item pair, so a new item in the same slot
    // gets a new handler.
    ElevatedCard(
        shape = RoundedCornerShape(4.dp),
        modifier = Modifier
            .padding(6.dp)
            .fillMaxWidth(1.0f)
            .height(50.dp)
            .clickable(onClick = remember(onClick, item) { androidx.lifecycle.DispatchAction(18, onClick, item) }),
        colors = CardDefaults.elevatedCardColors(containerColor = NewsSuiteColors.getBackgroundColor())
    ) {
    }
}

/**
 * A NaN alpha or one of 1 or more returns the color as it is. Otherwise the alphas multiply: an
 * alpha of 0.5 on a color whose alpha is 0.8 yields an alpha of 0.4.
 */
fun applyAlpha(alpha: Float, color: Color): Color =
    if (alpha.isNaN() || alpha >= 1.0f) color else color.copy(alpha = color.alpha * alpha)

/**
 * Extra left padding needed so an ellipsized left-to-right line that starts left of zero stays visible.
 */
fun getEllipsizedLeftPadding(layout: Layout, lineIndex: Int, paint: Paint): Float {
    val lineLeft = layout.getLineLeft(lineIndex)
    // All three conditions must hold: the line is ellipsized, it runs left to right, and it starts
    // left of x = 0. In any other case the padding is 0.
    if (layout.getEllipsisCount(lineIndex) > 0 &&
        layout.getParagraphDirection(lineIndex) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0f
    ) {
        val lineStart = layout.getLineStart(lineIndex)
        // getEllipsisStart is relative to the line, so lineStart is added to get a text offset.
        // The result is the ellipsis x position measured from lineLeft.
        val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(lineIndex) + lineStart) - lineLeft
        // The width of the kept text plus one ellipsis glyph, measured with the given paint.
        val ellipsizedWidth = paint.measureText("\u2026") + ellipsisOffset
        // Take width 100, lineLeft -20, ellipsis x 60 (offset 80) and a glyph width of 10, so
        // ellipsizedWidth is 90. Centered lines give (100-90)/2+20 = 25, and all other alignments
        // give 100-90+20 = 30.
        return when (layout.getParagraphAlignment(lineIndex)) {
            Layout.Alignment.ALIGN_CENTER -> (layout.width - ellipsizedWidth) / 2.0f + abs(lineLeft)
            else -> layout.width - ellipsizedWidth + abs(lineLeft)
        }
    }
    return 0f
}

/**
 * Extra right padding needed so an ellipsized right-to-left line that ends past the layout width stays visible.
 */
fun getEllipsizedRightPadding(layout: Layout, lineIndex: Int, paint: Paint): Float {
    if (layout.getEllipsisCount(lineIndex) > 0) {
        // This mirrors the left case: an ellipsized right-to-left line whose right edge lies past
        // the layout width.
        if (layout.getParagraphDirection(lineIndex) == Layout.DIR_RIGHT_TO_LEFT &&
            layout.width < layout.getLineRight(lineIndex)
        ) {
            val lineStart = layout.getLineStart(lineIndex)
            val ellipsisHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(lineIndex) + lineStart)
            // The offset is measured back from the line's right edge to the ellipsis start.
            val ellipsisOffset = layout.getLineRight(lineIndex) - ellipsisHorizontal
            val ellipsizedWidth = paint.measureText("\u2026") + ellipsisOffset
            // Take width 100, lineRight 130, ellipsis x 50 (offset 80) and a glyph width of 10, so
            // ellipsizedWidth is 90. Centered lines give (100-130)-(100-90)/2 = -35, and the
            // others give (100-130)-(100-90) = -40.
            return when (layout.getParagraphAlignment(lineIndex)) {
                Layout.Alignment.ALIGN_CENTER ->
                    (layout.width - layout.getLineRight(lineIndex)) - (layout.width - ellipsizedWidth) / 2.0f
                else ->
                    (layout.width - layout.getLineRight(lineIndex)) - (layout.width - ellipsizedWidth)
            }
        }
    }
    return 0f
}

/**
 * Unwraps component holders until a component is reached and casts it to [componentInterface].
 */
fun resolveComponent(
    componentInterface: Class<*>,
    component: Any,
): Any? {
    // A generated component is cast directly. If it does not implement componentInterface,
    // Class.cast throws ClassCastException.
    if (component is ComponentMarker) {
        return componentInterface.cast(component)
    }
    // Anything that is neither a component nor a holder stops the walk, and the message names its
    // class and both expected types.
    if (component !is ComponentHolder<*>) {
        throw IllegalStateException(
            "Given component holder " + component.javaClass +
                    " does not implement " + ComponentMarker::class.java +
                    " or " + ComponentHolder::class.java
        )
    }
    // Each holder is unwrapped and the result resolved again, so any depth of nested holders ends
    // at a component or at the exception above.
    return resolveComponent(componentInterface, component.generatedComponent())
}

fun Activity.getScreenId(): ScreenID {
    // Branches are tested in order, so an activity that extends more than one listed type gets the
    // first matching id, and unlisted activities get UNKNOWN.
    return when (this) {
        is InitialActivity -> {
            // InitialActivity has no fixed id. It is asked for its current id through its
            // activity-scoped entry point, so the answer follows its view model's transition
            // state.
            val entryPoint = resolveComponent(ActivityEntryPoint::class.java, this) as ActivityEntryPoint
            val screenId = entryPoint.mainViewModel.transitionHelper.getScreenId()

            screenId
        }
        is AboutNewsSitesActivity -> {
            ScreenID.ABOUT_NEWS_SITES_ACTIVITY
        }
        is SettingsActivity -> {
            ScreenID.SETTINGS_ACTIVITY
        }
        is ItemEditActivity -> {
            ScreenID.ITEM_EDIT_ACTIVITY
        }
        is OverlayWebActivity -> {
            ScreenID.OVERLAY_BROWSER
        }
        is WidgetConfigureActivity -> {
            ScreenID.WIDGET_CONFIGURE_ACTIVITY
        }
        else -> ScreenID.UNKNOWN
    }
}

fun loadGlideModule(className: String): GlideModule {
    val clazz: Class<*>
    try {
        // A missing class is reported as IllegalArgumentException, with the lookup failure kept as
        // the cause.
        clazz = Class.forName(className)
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
    val module: Any
    try {
        // getDeclaredConstructor needs a no-argument constructor. The four reflective failures
        // below all become the same RuntimeException.
        module = clazz.getDeclaredConstructor().newInstance()
    } catch (e: InstantiationException) {
        // throwGlideModuleError returns Nothing, which lets the compiler treat module as assigned
        // once the try completes.
        throwGlideModuleError(clazz, e)
    } catch (e: IllegalAccessException) {
        throwGlideModuleError(clazz, e)
    } catch (e: NoSuchMethodException) {
        throwGlideModuleError(clazz, e)
    } catch (e: InvocationTargetException) {
        throwGlideModuleError(clazz, e)
    }
    // A class that loads and constructs but is not a GlideModule is rejected, and the message
    // includes the instance's toString.
    if (module !is GlideModule) {
        throw RuntimeException("Expected instanceof GlideModule, but found: $module")
    }
    return module
}

fun throwGlideModuleError(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
    throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
}

/**
 * Parses one JSON value, reading legacy-strict input leniently and restoring the reader's strictness afterwards.
 */
fun parseReader(reader: JsonReader): JsonElement {
    val strictness = reader.strictness
    // Only LEGACY_STRICT is loosened for the parse. LENIENT and STRICT readers are parsed with
    // their own setting.
    if (strictness == Strictness.LEGACY_STRICT) {
        reader.strictness = Strictness.LENIENT
    }
    try {
        return Streams.parse(reader)
    } catch (e: StackOverflowError) {
        // Very deep nesting or very large input surfaces as a JsonParseException instead of an
        // Error. Other exceptions pass through unchanged.
        throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } catch (e: OutOfMemoryError) {
        throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } finally {
        // Runs on success and on every exception, so the caller's reader always gets its original
        // strictness back.
        reader.strictness = strictness
    }
}

fun parseString(json: String): JsonElement {
    val reader = StringReader(json)
    try {
        val jsonReader = JsonReader(reader)
        val element = parseReader(jsonReader)
        // Any token left after the value is rejected: "1 2" fails here, or with
        // MalformedJsonException while peeking. A JsonNull result skips this check.
        if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
            throw JsonSyntaxException("Did not consume the entire document.")
        }
        return element
    } catch (e: MalformedJsonException) {
        throw JsonSyntaxException(e)
    } catch (e: NumberFormatException) {
        throw JsonSyntaxException(e)
    } catch (e: IOException) {
        throw JsonIOException(e)
    }
}

fun setTint(drawable: Drawable, tint: Int) {
    // Passes straight through to Drawable.setTint with a packed color int.
    drawable.setTint(tint)
}

fun logMessage(tag: String, message: String) {
    // Writes to standard error in the form "tag : message", for example "Net : timeout".
    System.err.println("$tag : $message")
}

/**
 * The helpers of this file under the names their callers use: the graph's entry points, component
 * lookup, and the composables as lowered callers call them, with their composer and flags last.
 */
object ComposeHelpers {
    @JvmStatic
    fun getAppEntryPoint(): AppEntryPoint? = ComposeLocalUtils.entryPoint()

    @JvmStatic
    fun getAppComponent(activity: Activity): AppComponent = ComposeLocalUtils.activityEntryPoint(activity)

    @JvmStatic
    fun resolveComponent(componentInterface: Class<*>, component: Any): Any? =
        app.abtest.resolveComponent(componentInterface, component)

    /** A progress indicator centred over the screen. */
    @Composable
    @JvmStatic
    fun LoadingIndicator() {
        // fillMaxSize makes the centering relative to all of the space the caller gives.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    @JvmStatic
    fun SettingsContent(modifier: Modifier, navController: NavHostController, composer: j_2?, changed: Int) =
        app.abtest.SettingsContent(modifier, navController)

    @JvmStatic
    fun SettingsScreen(modifier: Modifier, navController: NavHostController, composer: j_2?, changed: Int) =
        app.abtest.SettingsScreen(modifier, navController)

    @JvmStatic
    fun SettingsPreview(composer: j_2?, changed: Int) = app.abtest.SettingsPreview()

    @JvmStatic
    fun WeatherItemCard(item: WeatherRadar, onClick: androidx.work.CallbackDispatcher, composer: j_2?, changed: Int) =
        app.abtest.WeatherItemCard(item, onClick)
}
