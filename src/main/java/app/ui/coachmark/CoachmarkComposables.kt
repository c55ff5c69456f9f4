/*
 * Shows coachmark balloons as Compose popups and builds a two-item weather location settings
 * screen, alongside unrelated static helpers for WorkManager, JobScheduler, WebView feature
 * checks, typeface weight, jsoup traversal, key events, resources and TextView updates. Everything
 * except the abstract drawing hook lives in the companion object as a static function, so callers
 * need no instance and no call order is required. The composables check inspection mode and
 * substitute placeholder painters or skip dependency-injected preferences, so they can render in
 * previews. The only shared mutable state is the public static icon field, which any caller can
 * overwrite.
 */
package app.ui.coachmark

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.PersistableBundle
import android.text.Spanned
import android.view.KeyEvent
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavController
import androidx.work.WorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.PreferenceStore
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.notification.NotificationJobService
import androidx.appcompat.content.res.AppCompatResources as StrapiResources
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.SettingHeader
import com.draratro.nfx.app.sfrc.ui.compose.screen.ClickablePreference as SettingItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingItemList
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import dagger.hilt.EntryPoints
import di.PreferenceEntryPoint
import android.graphics.Path as OutlinePath
import java.util.Collections
import java.util.Spliterators
import java.util.stream.Stream
import java.util.stream.StreamSupport
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.NodeIterator
import org.jsoup.parser.HtmlTreeBuilder
import org.jsoup.parser.Parser
import app.ui.theme.NewsSuiteColors as AppColors
import app.ui.helpers.AppUiUtils.Companion.appBarTitleStyle as settingHeaderStyle
import webfeature.ConditionalFeature
import webfeature.WebFeature
import webfeature.WebFeatureRegistry

abstract class CoachmarkComposables {

    /**
     * Wraps the single request in a list, looks up the WorkManagerImpl bound to the application
     * instance, and enqueues the list through a new WorkContinuationImpl; checkNotNull throws
     * IllegalStateException if the application instance has not been set yet.
     */
    fun enqueue(request: WorkRequest) {
        val requests = listOf(request)
        val workManager = WorkManagerImpl.getInstance(checkNotNull(NewsSuiteApplication.instance))
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        WorkContinuationImpl(workManager, requests).enqueue()
    }

    /**
     * Subclasses supply the drawing of a path between the start and end positions; nothing in the
     * companion calls it.
     */
    abstract fun drawSegment(path: OutlinePath, start: Float, end: Float)

    companion object {
        const val NO_FLAGS = 0
        const val NO_OFFSET = 0
        const val NO_INDEX = 0

        // @JvmField exposes this to Java as a plain public static field with no accessors, and
        // because it is a var, any caller can replace or clear it.
        @JvmField
        var cachedIcon: ImageVector? = null

        // ─── Coachmark card ─────────────────────────────────────────────────────

        @Composable
        @JvmStatic
        fun CoachmarkContent(
            text: String,
            imageUrl: String,
            contentPadding: PaddingValues,
            backgroundPainter: Painter,
            onClick: () -> Unit,
        ) {
            // Modifier order matters: the outer 24dp padding is applied before drawBehind, so the
            // balloon background sits inside that margin, while the content padding comes after,
            // so the background also covers the padded area around the text.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .wrapContentSize()
                    .drawBehind { with(backgroundPainter) { draw(size) } }
                    .padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image row appears only for a non-empty URL; in previews a gray ColorPainter
                // replaces the Coil network painter, which would have nothing to load.
                if (imageUrl.length > 0) {
                    val imagePainter = if (LocalInspectionMode.current) {
                        ColorPainter(Color.Gray)
                    } else {
                        rememberAsyncImagePainter(imageUrl)
                    }
                    // Crop fills the full width and trims overflow once the height reaches its
                    // 150dp cap.
                    Image(
                        painter = imagePainter,
                        contentDescription = "Coachmark Image",
                        modifier = Modifier.padding(16.dp).fillMaxWidth().heightIn(max = 150.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    color = AppColors.coachmarkText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(16.dp))
                // The button uses a fixed 180dp width and the snackbar color resources; its label
                // is the platform's built-in OK string, so it needs no app translation.
                Button(
                    onClick = onClick,
                    modifier = Modifier.width(180.dp).wrapContentHeight(),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.snackbar_container),
                        contentColor = colorResource(R.color.snackbar_content),
                    ),
                    contentPadding = PaddingValues(vertical = 4.dp),
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }
            }
        }

        // ─── Coachmark popup ────────────────────────────────────────────────────

        @Composable
        @JvmStatic
        fun Coachmark(
            text: String,
            imageUrl: String,
            position: CoachmarkPosition,
            style: CoachmarkStyle,
            onClick: () -> Unit,
        ) {
            // Popup alignment and pixel offset for each coachmark position
            val placement: Pair<Alignment, IntOffset> = when (position.ordinal) {
                // Ordinal 1 anchors the popup at the top center and moves it 64dp down; at density
                // 2.0 that is 128 px, and toInt truncates any fractional pixel.
                1 -> {
                    val offsetY = with(LocalDensity.current) { 64.dp.toPx() }.toInt()
                    Alignment.TopCenter to IntOffset(0, offsetY)
                }
                // Ordinal 3 and every unmatched ordinal both center the popup with no offset.
                3 -> Alignment.Center to IntOffset(0, 0)
                // The negated offset lifts the popup 48dp above the bottom edge; at density 3.0
                // this gives IntOffset(0, -144).
                2 -> {
                    val offsetY = -with(LocalDensity.current) { 48.dp.toPx() }.toInt()
                    Alignment.BottomCenter to IntOffset(0, offsetY)
                }
                else -> Alignment.Center to IntOffset(0, 0)
            }

            // Previews draw a flat placeholder color; at runtime the arrow drawable is chosen by
            // style, and any style other than UP, DOWN or LEFT falls back to the right-pointing
            // arrow.
            val backgroundPainter: Painter = if (LocalInspectionMode.current) {
                ColorPainter(AppColors.coachmarkPlaceholder)
            } else {
                val drawableId = when (style) {
                    CoachmarkStyle.UP -> R.drawable.coachmark_arrow_up
                    CoachmarkStyle.DOWN -> R.drawable.coachmark_arrow_down
                    CoachmarkStyle.LEFT -> R.drawable.coachmark_arrow_left
                    else -> R.drawable.coachmark_arrow_right
                }
                // The drawable is loaded through the aliased AppCompat resources helper with the
                // current context, and rememberDrawablePainter keeps the same painter across
                // recompositions.
                rememberDrawablePainter(StrapiResources.getDrawable(LocalContext.current, drawableId))
            }

            // The wider side leaves room for the balloon's arrow
            val contentPadding = when (style) {
                CoachmarkStyle.UP -> PaddingValues(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 8.dp)
                CoachmarkStyle.DOWN -> PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 32.dp)
                CoachmarkStyle.LEFT -> PaddingValues(start = 32.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                else -> PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
            }

            // Because the popup is not focusable and ignores back presses, only a tap outside
            // dismisses it; that routes to onDismissRequest, which is the same onClick as the OK
            // button, so both paths run identical handling.
            Popup(
                alignment = placement.first,
                offset = placement.second,
                onDismissRequest = onClick,
                properties = PopupProperties(
                    focusable = false,
                    dismissOnBackPress = false,
                    dismissOnClickOutside = true,
                ),
            ) {
                // The padding and painter computed above are passed through unchanged, so the card
                // itself knows nothing about position or style.
                CoachmarkContent(text, imageUrl, contentPadding, backgroundPainter, onClick)
            }
        }

        // ─── Weather location setting ───────────────────────────────────────────

        @Composable
        @JvmStatic
        fun WeatherLocationSettingContent(
            modifier: Modifier,
            navController: NavController,
            settingLocation: String,
            manager: WeatherManager,
        ) {
            // The caller's modifier is extended here to fill the screen with the theme background,
            // and the same original modifier is also handed to the header.
            Column(modifier = modifier.fillMaxSize().background(AppColors.background(), RectangleShape)) {
                // Back navigation simply pops the NavController back stack.
                SettingHeader(
                    modifier = modifier,
                    title = settingLocation,
                    onBackClick = { navController.popBackStack() },
                    titleStyle = settingHeaderStyle(),
                )
                HorizontalDivider(modifier = Modifier.height(1.dp))

                // Hilt entry points are unavailable in previews, so preferences stay null there;
                // at runtime checkNotNull throws if the application instance is missing.
                val entryPoint = if (LocalInspectionMode.current) {
                    null
                } else {
                    val application = checkNotNull(NewsSuiteApplication.instance)
                    EntryPoints.get(application, PreferenceEntryPoint::class.java)
                }
                val preferences: PreferenceStore? = entryPoint?.preferenceStore()
                // The stored text-size preference is converted into a FontSize that is shared by
                // both setting items; in previews the value passed is null.
                val fontSize = FontSize.fromValue(preferences?.getInt(PrefKey.KEY_TEXT_SIZE))

                val currentLocationTitle = stringResource(R.string.current_location_title)
                // This item's action asks the weather manager to start location updates.
                val currentLocationItem = SettingItem(
                    "weather_get_current_location",
                    currentLocationTitle,
                    null,
                    { manager.startLocationUpdates() },
                    fontSize,
                )
                val locationListTitle = stringResource(R.string.location_list_title)
                // The list shows the current-location item first and the pick-from-list item
                // second; the second item's action opens the manager's location selection dialog.
                SettingItemList(
                    listOf(
                        currentLocationItem,
                        SettingItem(
                            "weather_select_from_location_list",
                            locationListTitle,
                            null,
                            { manager.showJwaWeatherSelectDialog() },
                            fontSize,
                        ),
                    ),
                )
            }
        }

        // Screen-level entry point that forwards all four arguments unchanged to the content
        // composable.
        @Composable
        @JvmStatic
        fun WeatherLocationSettingScreen(
            modifier: Modifier,
            navController: NavController,
            settingLocation: String,
            manager: WeatherManager,
        ) {
            WeatherLocationSettingContent(modifier, navController, settingLocation, manager)
        }

        // ─── Overflow checks ────────────────────────────────────────────────────

        @JvmStatic
        fun checkNoOverflow(a: Int, b: Int, methodName: String, condition: Boolean) {
            // The caller evaluates the overflow condition itself; a false value becomes an
            // ArithmeticException whose message names the operation and both operands.
            if (!condition) {
                throw ArithmeticException("overflow: $methodName($a, $b)")
            }
        }

        @JvmStatic
        fun checkMultiplyNoOverflow(value: Long, condition: Boolean) {
            // Same pattern for a multiply, with the multiplier fixed at 64 in the message.
            if (!condition) {
                throw ArithmeticException("overflow: checkedMultiply($value, 64)")
            }
        }

        // ─── Key events ─────────────────────────────────────────────────────────

        @JvmStatic
        fun isSameType(first: Int, second: Int): Boolean = first == second

        // Wraps the raw Android key code in a Compose Key, with no translation of the code.
        @JvmStatic
        fun key(event: KeyEvent): Key = Key(event.keyCode)

        // Returns the viewport length along the scrolling axis: a vertical list with a 1080x1920
        // viewport yields 1920, and a horizontal one yields 1080.
        @JvmStatic
        fun mainAxisViewportSize(layoutInfo: LazyListLayoutInfo): Int =
            if (layoutInfo.orientation == Orientation.Vertical) {
                layoutInfo.viewportSize.height
            } else {
                layoutInfo.viewportSize.width
            }

        // Maps the Android key action to the key event type value: down = 2, up = 1, anything else = 0
        @JvmStatic
        fun keyEventType(event: KeyEvent): Int = when (event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }

        // ─── WebView features ───────────────────────────────────────────────────

        @JvmStatic
        fun isFeatureSupported(feature: String): Boolean {
            // Touching the registry makes sure every feature has been registered
            WebFeatureRegistry.firstFeature
            // Every registered feature whose public string equals the argument is collected, so a
            // single name can match more than one entry.
            val features: Collection<ConditionalFeature> = Collections.unmodifiableSet(WebFeature.values)
            val matching = HashSet<ConditionalFeature>()
            for (candidate in features) {
                if ((candidate as WebFeature).publicFeatureValue == feature) {
                    matching.add(candidate)
                }
            }
            // A name that matches nothing is treated as a programming error and throws instead of
            // returning false.
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            // The method returns true as soon as any match passes either the framework-level test
            // or its own WebView check.
            for (candidate in matching) {
                val webFeature = candidate as WebFeature
                // Levels 0, 1 and 3 through 6 pass immediately, level 2 always falls through to
                // the WebView check, and any other level passes only on API 33 or higher.
                val supportedByFramework = when (webFeature.frameworkLevel) {
                    0, 1, 3, 4, 5, 6 -> true
                    2 -> false
                    else -> Build.VERSION.SDK_INT >= 33
                }
                if (supportedByFramework || webFeature.isSupportedByWebView()) {
                    return true
                }
            }
            // Reached only when every matching feature fails both tests.
            return false
        }

        // ─── Typeface ───────────────────────────────────────────────────────────

        @JvmStatic
        fun adjustedTypeface(configuration: Configuration, typeface: Typeface?): Typeface? {
            // Adjustment applies only on API 31 or higher, when the configuration defines an
            // adjustment (Int.MAX_VALUE marks it as undefined), when that adjustment is non-zero,
            // and when a typeface was provided.
            if (Build.VERSION.SDK_INT >= 31 &&
                configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 &&
                typeface != null
            ) {
                val weight = typeface.weight
                // The weight is the base plus the adjustment, clamped to 1..1000: 400 with +300
                // gives 700, while 900 with +300 gives 1200, clamped to 1000; the italic flag is
                // carried over.
                return Typeface.create(
                    typeface,
                    (configuration.fontWeightAdjustment + weight).coerceIn(1, 1000),
                    typeface.isItalic,
                )
            }
            // Null means no adjusted typeface applies, so callers keep their original one.
            return null
        }

        // ─── jsoup helpers ──────────────────────────────────────────────────────

        @JvmStatic
        fun parser(node: Node): Parser {
            // A node detached from any document has no owner, so a fresh HTML-tree parser is
            // returned in that case.
            val document = node.ownerDocument()
            return document?.parser() ?: Parser(HtmlTreeBuilder())
        }

        // Builds a lazy, sequential stream over the nodes of the requested type that NodeIterator
        // yields from the start element, with no known size.
        @JvmStatic
        fun <T : Node> stream(start: Element, type: Class<T>): Stream<T> =
            StreamSupport.stream(Spliterators.spliteratorUnknownSize(NodeIterator(start, type), 273), false)

        // ─── Resources ──────────────────────────────────────────────────────────

        @Composable
        @ReadOnlyComposable
        @JvmStatic
        fun resources(): Resources {
            // Reading the configuration makes callers recompose on configuration changes
            LocalConfiguration.current
            return LocalContext.current.resources
        }

        // Looks up the given attribute in the platform Activity animation style and returns the
        // referenced animation resource.
        @JvmStatic
        fun animationResource(context: Context, attr: Int): Int {
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Returns -1 when the style does not define the attribute.
            val resourceId = array.getResourceId(0, -1)
            // The TypedArray is recycled before returning, because it is a pooled object that must
            // not be reused after recycle.
            array.recycle()
            return resourceId
        }

        // ─── Notification job ───────────────────────────────────────────────────

        @JvmStatic
        fun scheduleJob(context: Context, notificationJobInfo: NotificationJobInfo) {
            // The extras bundle is left empty, so the scheduled job carries no data beyond its id.
            val extras = PersistableBundle()
            DebugLog.logPushClass(NotificationJobService::class.java, "scheduleJob start : $notificationJobInfo")
            // The service is requested by its string name with a safe cast; if no JobScheduler
            // comes back, the method returns silently without scheduling.
            val scheduler = context.getSystemService("jobscheduler") as? JobScheduler
            if (scheduler != null) {
                val jobId = notificationJobInfo.jobId
                val name = ComponentName(context, NotificationJobService::class.java)
                val overRideDeadline = notificationJobInfo.overRideDeadline
                // The job needs any network connection, but the override deadline makes it run
                // once that deadline passes even if the network constraint is still unmet.
                val builder = JobInfo.Builder(jobId, name)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setOverrideDeadline(overRideDeadline)
                builder.setExtras(extras)
                // Scheduling with a job id that is already pending replaces the earlier job with
                // this one.
                scheduler.schedule(builder.build())
            }
        }

        // ─── TextView ───────────────────────────────────────────────────────────

        // Sets the text only when its content actually differs from what the view shows
        @JvmStatic
        fun setTextIfChanged(view: TextView, value: String?) {
            val text: CharSequence? = view.text
            // Skips the update when the exact same object is already shown, or when clearing text
            // that is already empty.
            if (value === text || (value == null && text!!.length == 0)) {
                return
            }
            if ((value as Any?) is Spanned) {
                if (value == text) {
                    return
                }
            } else if ((value == null) == (text == null)) {
                // Both values are null, so there is nothing to change.
                if (value == null) {
                    return
                }
                // Strings of equal length are compared character by character: "abc" against "abc"
                // returns early, while "abc" against "abd" breaks at index 2 and falls through to
                // the update.
                val length = value.length
                if (length == text!!.length) {
                    var index = 0
                    while (true) {
                        if (index >= length) {
                            return
                        }
                        if (value[index] != text[index]) {
                            break
                        }
                        index++
                    }
                }
            }
            // Reached for differing lengths, for a character mismatch, or when exactly one of the
            // two values is null.
            view.text = value
        }
    }
}
