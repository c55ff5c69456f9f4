/*
 * Collects top-level helpers for the skim feed and for app plumbing. The Compose part renders the
 * footer under a skim list. renderSkimItem reads the text-size preference through a Hilt entry
 * point and turns it into a FontSize. It then picks one of the show* composables by footer mode;
 * these share that FontSize for their bold title styles and report taps to the
 * SkimSectionCallback. The remaining functions stand alone: bit packing into a Long, parcel and
 * serializable conversion, badge broadcasts, font resolver setup, NavController lookup, context
 * unwrapping, SQL helpers, and overloads with extra composer arguments that forward to the plain
 * composables.
 */
@file:JvmName("SkimUtilsKt")

package app.skim.util

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.SQLException
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.AndroidFontLoader
import androidx.compose.ui.text.font.AndroidFontResolveInterceptor
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeightAdjustmentHelperApi31
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback
import androidx.sqlite.SQLiteConnection
import app.tls.AppEntryPoint
import app.ads.bridge.ApsLog
import dagger.hilt.EntryPoints
import me.leolin.shortcutbadger.ShortcutBadgeException
import app.errorlevel.NewsUtils
import app.ui.theme.NewsSuiteColors
import app.ui.helpers.AppUiUtils
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter

const val defaultFlagsB = 0

const val defaultFlagsC = 0

const val defaultFlagsD = 0

/**
 * Reads an int presence flag first. Zero yields null without touching the creator, and any other
 * value lets the creator build the object from the following bytes. The flag is consumed in both
 * cases, so the parcel position always moves past it.
 */
fun Parcel.readParcelableOrNull(creator: Parcelable.Creator<*>) = creator.takeIf { readInt() != 0 }?.createFromParcel(this)

/**
 * Widens an IntArray element by element, so [1, -2] becomes [1L, -2L]. A LongArray comes back as
 * the same instance, and null or any other Serializable gives null.
 */
fun Serializable?.toLongArray(): LongArray? = when (this) {
    is IntArray -> LongArray(size) { get(it).toLong() }
    is LongArray -> this
    else -> null
}

// The footer is always laid out from a plain Modifier; the modifier argument is not applied.
@Suppress("UNUSED_PARAMETER")
@Composable
fun renderSkimItem(
    modifier: Modifier,
    item: SkimFooterContent,
    callback: SkimSectionCallback?,
    actionListener: SkimActionListener2?,
) {
    // In inspection mode no entry point is looked up, so the preference read below is skipped.
    // Otherwise a null application instance throws on the !! assertion.
    val entryPoint: AppEntryPoint? =
        if (LocalInspectionMode.current) {
            null
        } else {
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        }
    // With no entry point the safe-call chain yields null, and FontSize.fromSetting receives null;
    // otherwise it receives whatever getIntPref returns for the text size key.
    val resolvedFontSize =
        FontSize.fromSetting((entryPoint as AppComponent2?)?.getDataSource()?.getIntPref(PrefKey.KEY_TEXT_SIZE))
    // The box keeps a minimum height of 140dp in every mode, including FULL and
    // COLLAPSIBLE_BANNER, which put nothing inside it.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 140.dp)
            .fillMaxWidth()
            .background(NewsSuiteColors.getSurfaceColor(), RectangleShape)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        when (item.mode) {
            SkimFooterMode.LOADING -> showLoadingContent(resolvedFontSize)
            SkimFooterMode.LOADABLE -> {
                // onReload is called during composition itself, so the call repeats whenever this
                // part recomposes while the footer is still LOADABLE.
                showLoadingContent(resolvedFontSize)
                // Reaching a loadable footer asks for the next page.
                actionListener?.onReload()
            }

            SkimFooterMode.ERROR -> showErrorContent(item, callback, resolvedFontSize)
            SkimFooterMode.NO_POST -> showNoPostContent(resolvedFontSize)
            SkimFooterMode.RELOAD -> showReloadContent(item, callback, resolvedFontSize)
            SkimFooterMode.KEYWORD_MESSAGE -> showKeywordMessage(item, resolvedFontSize)
            SkimFooterMode.FULL,
            SkimFooterMode.COLLAPSIBLE_BANNER,
            -> Unit
        }
    }
}

/**
 * Tapping anywhere on the full-width row reports the item through onSectionShown. The icon and the
 * two stacked, centered lines share the row's vertical centering.
 */
@Composable
fun showErrorContent(
    item: SkimFooterContent,
    callback: SkimSectionCallback?,
    fontSize: FontSize,
) {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .clickable {
                callback?.onSectionShown(item)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        androidx.compose.material3.Icon(
            painter = NewsUtils.loadResourcePainter(R.drawable.no_post_exmark),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(24.dp),
            tint = NewsSuiteColors.getTertiaryColor()
        )
        Spacer(modifier = androidx.compose.ui.Modifier.width(4.dp))
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier.wrapContentWidth()
        ) {
            androidx.compose.material3.Text(
                text = AppUiUtils.getStringRes(R.string.no_post_here),
                modifier = androidx.compose.ui.Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = AppUiUtils.titleBoldStyle(fontSize)
            )
            androidx.compose.material3.Text(
                text = AppUiUtils.getStringRes(R.string.tap_to_load_next_page),
                modifier = androidx.compose.ui.Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = AppUiUtils.titleBoldStyle(fontSize)
            )
        }
    }
}

/**
 * A null extMessage renders as empty text, so the box and its Text are still composed.
 */
@Composable
fun showKeywordMessage(
    item: SkimFooterContent,
    fontSize: FontSize,
) {
    androidx.compose.foundation.layout.Box {
        androidx.compose.material3.Text(
            text = item.extMessage ?: "",
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppUiUtils.titleBoldStyle(fontSize)
        )
    }
}

/**
 * Draws a 32dp spinner above a centered loading label; renderSkimItem uses this for both LOADING
 * and LOADABLE.
 */
@Composable
fun showLoadingContent(fontSize: FontSize) {
    androidx.compose.foundation.layout.Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = androidx.compose.ui.Modifier.size(32.dp)
        )
        androidx.compose.material3.Text(
            text = AppUiUtils.getStringRes(R.string.loading_post),
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppUiUtils.titleBoldStyle(fontSize)
        )
    }
}

@Composable
fun showNoPostContent(fontSize: FontSize) {
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explicit 100sp size and error color override what bodyLarge sets. This glyph
        // therefore ignores the user's FontSize setting, and only the label below follows it.
        androidx.compose.material3.Text(
            text = "!!",
            modifier = androidx.compose.ui.Modifier.align(Alignment.CenterHorizontally),
            color = NewsSuiteColors.getErrorColor(),
            fontSize = 100.sp,
            textAlign = TextAlign.Center,
            style = androidx.compose.material3.MaterialTheme.typography.bodyLarge
        )
        androidx.compose.material3.Text(
            text = AppUiUtils.getStringRes(R.string.no_post),
            modifier = androidx.compose.ui.Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = AppUiUtils.titleBoldStyle(fontSize)
        )
    }
}

/**
 * Unlike showErrorContent, a tap here reports through onSectionHidden. Because clickable comes
 * before padding, the 8dp vertical padding is part of the touch area.
 */
@Composable
fun showReloadContent(
    item: SkimFooterContent,
    callback: SkimSectionCallback?,
    fontSize: FontSize,
) {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier
            .clickable {
                callback?.onSectionHidden(item)
            }
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        androidx.compose.material3.Icon(
            painter = NewsUtils.loadResourcePainter(R.drawable.no_post_exmark),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            tint = NewsSuiteColors.getTertiaryColor()
        )
        Spacer(modifier = androidx.compose.ui.Modifier.width(4.dp))
        androidx.compose.material3.Text(
            text = AppUiUtils.getStringRes(R.string.tap_to_reload),
            textAlign = TextAlign.Center,
            style = AppUiUtils.titleBoldStyle(fontSize)
        )
    }
}

/**
 * Sends one badge intent to each matching receiver as an explicit broadcast, using a copy whose
 * package is set to that receiver's package, so the caller's intent is not changed. No matching
 * receiver raises ShortcutBadgeException, and null entries in the result are skipped.
 */
@Throws(ShortcutBadgeException::class)
fun sendBadgeIntent(
    application: NewsSuiteApplication,
    intent: Intent,
) {
    val resolveInfoList = application.packageManager.queryBroadcastReceivers(intent, 0) ?: emptyList()
    if (resolveInfoList.size == 0) throw me.leolin.shortcutbadger.ShortcutBadgeException("unable to resolve intent: " + intent.toString())
    for (info in resolveInfoList) {
        val launchIntent = Intent(intent)
        if (info != null) {
            launchIntent.setPackage(info.activityInfo.packageName)
            application.sendBroadcast(launchIntent)
        }
    }
}

/**
 * Puts the raw bits of first in the high 32 bits and second in the low 32. The mask stops a
 * negative int from sign-extending over the high half: for second = -0.0f, the bits 0x80000000
 * would widen to 0xFFFFFFFF80000000 without it. With first = 1.0f and second = 0f the result is
 * 0x3F80000000000000.
 */
fun packFloatPair(
    first: Float,
    second: Float,
): Long {
    val hi = java.lang.Float.floatToRawIntBits(first).toLong()
    val lo = java.lang.Float.floatToRawIntBits(second).toLong() and 0xFFFFFFFFL
    return (hi shl 32) or lo
}

/**
 * Uses the same layout as packFloatPair: first's raw bits in the high word and second's masked
 * bits in the low word. Because raw bits are used, NaN payloads are kept as they are.
 */
fun packFloatsToLong(
    first: Float,
    second: Float,
): Long {
    val hi = java.lang.Float.floatToRawIntBits(first).toLong()
    val lo = java.lang.Float.floatToRawIntBits(second).toLong() and 0xFFFFFFFFL
    return (hi shl 32) or lo
}

/**
 * On API 31 and above the weight adjustment comes from the context through
 * FontWeightAdjustmentHelperApi31. Older versions pass 0, so the interceptor leaves font weights
 * unchanged.
 */
fun createFontFamilyResolver(context: android.content.Context): FontFamilyResolverImpl {
    val fontLoader = AndroidFontLoader(context)
    val defaultWeight =
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            FontWeightAdjustmentHelperApi31.fontWeightAdjustment(context)
        } else {
            0
        }
    val resolver = AndroidFontResolveInterceptor(defaultWeight)
    return FontFamilyResolverImpl(fontLoader, resolver)
}

fun Any.simpleClassNameOf(): String = javaClass.simpleName

/**
 * Writes a debug log tagged with the receiver's runtime simple class name, so subclasses log under
 * their own name.
 */
fun Any.logForObject(message: String) {
    ApsLog.logDebug(simpleClassNameOf(), message)
}

fun Any.logForObjectAlt(message: String) {
    ApsLog.logDebug(simpleClassNameOf(), message)
}

/**
 * Packs eight bytes big-endian, with b0 in the top byte and b7 in the lowest. Each byte is masked
 * with 255 after widening, so a negative byte adds only its own eight bits: b7 = -1 contributes
 * 0xFF rather than all ones.
 */
fun packBytesToLong(
    b0: Byte,
    b1: Byte,
    b2: Byte,
    b3: Byte,
    b4: Byte,
    b5: Byte,
    b6: Byte,
    b7: Byte,
): Long =
    ((b0.toLong() and 255L) shl 56) or
        ((b1.toLong() and 255L) shl 48) or
        ((b2.toLong() and 255L) shl 40) or
        ((b3.toLong() and 255L) shl 32) or
        ((b4.toLong() and 255L) shl 24) or
        ((b5.toLong() and 255L) shl 16) or
        ((b6.toLong() and 255L) shl 8) or
        (b7.toLong() and 255L)

/**
 * Reads in 8192-char chunks until read returns -1 and returns everything collected, so an already
 * exhausted reader yields an empty string. The reader is not closed here, and the caller keeps
 * ownership of it.
 */
@Throws(IOException::class)
fun Reader.readAllText(): String {
    val sw = StringWriter()
    val buf = CharArray(8192)
    var n = read(buf)
    while (n >= 0) {
        sw.write(buf, 0, n)
        n = read(buf)
    }
    return sw.toString()
}

/**
 * Looks the platform class up by reflection, so any failure, such as the class or method being
 * absent on the running API level, gives an empty set. A non-null result is kept only when every
 * element is an IntArray; a set holding any other element type also becomes empty.
 */
fun loadEmojiConsistencySet(): Set<Any> =
    runCatching {
        val clazz = Class.forName("android.text.EmojiConsistency")
        val method = clazz.getMethod("getEmojiConsistencySet")
        (method.invoke(null) as? Set<Any> ?: emptySet())
            .takeIf { set -> set.all { it is IntArray } }
            .orEmpty()
    }
        .getOrDefault(emptySet())

/**
 * Walks up from this fragment. At each level the fragment wins if it is a NavHostFragment; failing
 * that, the primary navigation fragment of that level's parent fragment manager wins if it is one.
 * Only when no level matches does it try this fragment's view, then a DialogFragment's window
 * decor view, and otherwise it throws IllegalStateException.
 */
fun Fragment.findNavController(): NavController {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is NavHostFragment) {
            return fragment.navController
        }
        val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
        if (primaryNavFragment is NavHostFragment) {
            return primaryNavFragment.navController
        }
        fragment = fragment.parentFragment
    }

    val parentView = this.view
    if (parentView != null) {
        return Navigation.findNavController(parentView)
    }

    val dialogView = (this as? DialogFragment)?.dialog?.window?.decorView
    if (dialogView != null) {
        return Navigation.findNavController(dialogView)
    }

    error("Fragment $this does not have a NavController set")
}

/**
 * Always throws android.database.SQLException. Code 7 with message "oops" becomes "Error code: 7,
 * message: oops", and a null message leaves just "Error code: 7".
 */
fun throwSqlError(
    code: Int,
    message: String?,
) {
    var msg = "Error code: $code"
    if (message != null) msg += ", message: $message"
    throw SQLException(msg)
}

/**
 * Returns the receiver if it is the Application; otherwise it follows baseContext through each
 * ContextWrapper layer. Reaching a null base, or a non-wrapper context that is not an Application,
 * ends the loop with IllegalStateException.
 */
fun Context.unwrapApplication(): Application {
    if (this is Application) return this
    var ctx: Context? = this
    while (ctx is ContextWrapper) {
        ctx = ctx.baseContext
        if (ctx is Application) {
            return ctx
        }
    }
    error("Could not find an Application in the given context: ${this}")
}

/**
 * Compiles the SQL, steps the statement once and closes it through use, also when step throws.
 */
fun SQLiteConnection.executeSql(sql: String) {
    prepare(sql).use { statement ->
        statement.step()
    }
}

/** The lowered forms that SkimFontSizeLabel's and SkimFontSizeRenderer's restarts pass their composer to. */
fun showLoadingContent(fontSize: FontSize, composer: androidx.compose.runtime.j_2?, changed: Int) = showLoadingContent(fontSize)

/**
 * Like the overload above it, each overload here calls the composable of the same name with only
 * its leading arguments.
 */
fun showNoPostContent(fontSize: FontSize, composer: androidx.compose.runtime.j_2?, changed: Int) = showNoPostContent(fontSize)

fun showErrorContent(item: SkimFooterContent, callback: SkimSectionCallback?, fontSize: FontSize, composer: androidx.compose.runtime.j_2?, changed: Int) =
    showErrorContent(item, callback, fontSize)

fun showReloadContent(item: SkimFooterContent, callback: SkimSectionCallback?, fontSize: FontSize, composer: androidx.compose.runtime.j_2?, changed: Int) =
    showReloadContent(item, callback, fontSize)
