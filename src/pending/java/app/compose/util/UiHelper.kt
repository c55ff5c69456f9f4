package app.compose.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.DateFormat
import androidx.compose.foundation.layout.F0_2
import androidx.compose.material3.B_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.s0_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.s_2
import androidx.lifecycle.p0_2
import apptheme.DialogScaffold
import apptheme.FontSizeMapper
import apptheme.ThemeValues
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.common.MlKitException
import com.draratro.nfx.app.sfrc.AppEntryPointImpl
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionContent
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionHeaderContent
import com.draratro.nfx.app.sfrc.ui.compose.weather.DailyForecastContent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDaily
import com.draratro.nfx.app.sfrc.weather.DailyForecastJwa
import app.callback.ComposeLocalUtils
import curve.ConstantCurve
import curve.LinearCurve
import curve.SmoothCurve
import app.tls.AppEntryPoint
import geometry.ValueComparable
import kotlin.reflect.w
import app.activitylog.tasks.ActivityLogManager
import ngword.DefaultAction
import app.ui.compose.NgKeywordSelectItem
import app.ui.compose.ScreenContentLambda
import app.ui.compose.SharePanelContent
import app.popup.ScreenLambda
import shape.Shapes
import vision.ImageInput
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Subclasses are the curves returned by createInterpolator. The companion's other helpers do not
 * depend on that hierarchy.
 */
abstract class UiHelper {

    companion object {
        @JvmField
        var sharedState: SharedState? = null

        const val DEFAULT_VALUE = 0

        const val DEFAULT_INDEX = 0

        @JvmField
        var cachedVector: androidx.compose.ui.graphics.vector.f? = null

        @JvmStatic
        fun showNgWordSelector(
            dialogTitle: List<String>,
            onConfirm: () -> Unit,
            onCancel: () -> Unit,
            from: NgKeywordSelectFrom,
            label: String,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-219566606)
            var dirty = if (changed and 6 == 0) (if (composerImpl.i(dialogTitle)) 4 else 2) or changed else changed
            // The third parameter's field is set to 0x180 without any check on onCancel.
            dirty = (if (changed and 0x30 == 0) dirty or (if (composerImpl.i(onConfirm)) 32 else 16) else dirty) or 0x180
            if (changed and 0xc00 == 0) {
                dirty = dirty or (if (composerImpl.g(from)) 2048 else 1024)
            }
            if (changed and 0x6000 == 0) {
                dirty = dirty or (if (composerImpl.g(label)) 16384 else 8192)
            }
            // cancelAction is passed both to the content and to the restart lambda at 175, so both
            // branches must assign it.
            val cancelAction: () -> Unit
            // The skip path needs every parameter field to read 2 and bit 0 to be clear.
            if (dirty and 0x2493 == 9362 && composerImpl.x()) {
                composerImpl.P()
                cancelAction = onCancel
            } else {
                val empty: W_2 = androidx.compose.runtime.i_2.a
                composerImpl.V(1514868065)
                var rememberedAction = composerImpl.J()
                if (rememberedAction === empty) {
                    rememberedAction = DefaultAction(4)
                    composerImpl.g0(rememberedAction)
                }
                cancelAction = rememberedAction as () -> Unit
                composerImpl.p(false)
                val entryPoint = ComposeLocalUtils.appEntryPoint(composerImpl)
                // A null entry point leaves preferences, logging and the account repository null.
                // The dialog still shows, with only dialogTitle as unselected items and the font
                // size mapped from null.
                val preferences = if (entryPoint != null) (entryPoint as AppEntryPointImpl).preferences() else null
                val textSize: Int? = preferences?.getInt(PrefKey.KEY_TEXT_SIZE)
                val fontSize: FontSize = FontSizeMapper.fromSetting(textSize)
                val entryPoint2 = ComposeLocalUtils.appEntryPoint(composerImpl)
                val activityLogManager: ActivityLogManager? =
                    if (entryPoint2 != null) (entryPoint2 as AppEntryPointImpl).activityLogManager() else null
                val entryPoint3 = ComposeLocalUtils.appEntryPoint(composerImpl)
                val accountRepository =
                    if (entryPoint3 != null) (entryPoint3 as AppEntryPointImpl).accountRepository() else null
                composerImpl.V(1514882101)
                var rememberedList = composerImpl.J()
                if (rememberedList === empty) {
                    rememberedList = androidx.compose.runtime.snapshots.n_2<NgKeywordSelectItem>()
                    composerImpl.g0(rememberedList)
                }
                val snapshotStateList = rememberedList as androidx.compose.runtime.snapshots.n_2<NgKeywordSelectItem>
                composerImpl.p(false)
                composerImpl.V(1514884833)
                var rememberedState = composerImpl.J()
                if (rememberedState === empty) {
                    rememberedState = androidx.compose.runtime.b_2.z(false)
                    composerImpl.g0(rememberedState)
                }
                val dialogProperties = rememberedState as d0_2<Boolean>
                composerImpl.p(false)
                // Saved keywords are removed from the candidates, so no word appears in both
                // groups. Unselected candidates come first, then the saved ones marked selected.
                // Duplicates inside dialogTitle are kept.
                val ngKeywords: List<String> = if (preferences != null) preferences.ngKeywords() else emptyList()
                val unselectedItems = dialogTitle
                    .filter { !ngKeywords.contains(it) }
                    .map { NgKeywordSelectItem(it, false) }
                val selectedItems = ngKeywords.map { NgKeywordSelectItem(it, true) }
                // The list is rebuilt from preferences on every full composition, so it always
                // mirrors the stored keywords rather than earlier in-dialog edits.
                snapshotStateList.clear()
                snapshotStateList.addAll(unselectedItems)
                snapshotStateList.addAll(selectedItems)
                if (activityLogManager != null) {
                    // This runs on every full composition of this branch, not once per dialog.
                    ActivityLogManager.logDialogShown(activityLogManager, DialogID.SELECT_NG_WORD)
                }
                DialogScaffold.showDialogContent(
                    false,
                    androidx.compose.runtime.internal.b_2.e(
                        -1731576543,
                        SharePanelContent(
                            onConfirm,
                            preferences,
                            accountRepository,
                            activityLogManager,
                            from,
                            label,
                            dialogTitle,
                            snapshotStateList,
                            dialogProperties,
                            fontSize,
                            cancelAction
                        ),
                        composerImpl,
                    ),
                    composerImpl,
                    48
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = ScreenContentLambda(dialogTitle, onConfirm, cancelAction, from, label, changed, 0)
            }
        }

        @JvmStatic
        fun toRect(offset: Long, size: Long): ValueComparable {
            // Each Long packs two floats: the high 32 bits are x or width, the low 32 bits are y
            // or height. Offset (10,20) with size (30,40) gives left 10, top 20, right 40, bottom
            // 60.
            val left: Float = java.lang.Float.intBitsToFloat((offset shr 32).toInt())
            val top: Float = java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt())
            return ValueComparable(
                left,
                top,
                java.lang.Float.intBitsToFloat((size shr 32).toInt()) + left,
                java.lang.Float.intBitsToFloat((size and 0xFFFFFFFFL).toInt()) + top
            )
        }

        @JvmStatic
        fun showSkimItem(
            skimSectionFlow: SkimSectionFlow,
            listener: SkimActionListener?,
            uiSurface: FontSize,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-1359595474)
            var dirty = if (changed and 6 == 0) (if (composerImpl.i(skimSectionFlow)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) {
                val listenerChanged = if (changed and 0x40 == 0) composerImpl.g(listener) else composerImpl.i(listener)
                dirty = dirty or (if (listenerChanged) 32 else 16)
            }
            if (changed and 0x180 == 0) {
                dirty = dirty or (if (composerImpl.g(uiSurface)) 256 else 128)
            }
            if (dirty and 0x93 == 146 && composerImpl.x()) {
                composerImpl.P()
            } else {
                composerImpl.V(1191641836)
                val inspectionMode = composerImpl.k(o0_2.a) as Boolean
                val entryPoint: AppEntryPoint?
                if (inspectionMode) {
                    composerImpl.p(false)
                    entryPoint = null
                } else {
                    // Outside inspection mode the application instance must already be set, or
                    // this throws. In inspection mode no entry point is used and logging is off.
                    val application = NewsSuiteApplication.instance!!
                    entryPoint = w.m(application, AppEntryPoint::class.java) as AppEntryPoint
                    composerImpl.p(false)
                }
                val activityLogManager: ActivityLogManager? =
                    if (entryPoint != null) (entryPoint as AppEntryPointImpl).activityLogManager() else null
                val modifier = p_2.a
                val padding = 4f
                androidx.compose.foundation.layout.b_2.d(
                    androidx.compose.foundation.layout.b_2.A(modifier, padding),
                    androidx.compose.foundation.layout.k_2.g(padding),
                    androidx.compose.foundation.layout.k_2.i(8f),
                    null,
                    0,
                    2,
                    androidx.compose.runtime.internal.b_2.e(
                        935189353,
                        SectionContent(skimSectionFlow, listener, activityLogManager, uiSurface),
                        composerImpl,
                    ),
                    composerImpl,
                    1769910,
                    24
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = androidx.lifecycle.compose.c_2(skimSectionFlow, listener, uiSurface, changed, 7)
            }
        }

        @JvmStatic
        fun showSection(
            sectionItem: SkimSectionFlow,
            listener: SkimActionListener?,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-794073806)
            var dirty = if (changed and 6 == 0) (if (composerImpl.i(sectionItem)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) {
                val listenerChanged = if (changed and 0x40 == 0) composerImpl.g(listener) else composerImpl.i(listener)
                dirty = dirty or (if (listenerChanged) 32 else 16)
            }
            if (dirty and 0x13 == 18 && composerImpl.x()) {
                composerImpl.P()
            } else {
                val entryPoint = ComposeLocalUtils.appEntryPoint(composerImpl)
                var textSize: Int? = null
                val activityLogManager: ActivityLogManager? =
                    if (entryPoint != null) (entryPoint as AppEntryPointImpl).activityLogManager() else null
                val entryPoint2 = ComposeLocalUtils.appEntryPoint(composerImpl)
                if (entryPoint2 != null) {
                    val preferences = (entryPoint2 as AppEntryPointImpl).preferences()
                    if (preferences != null) {
                        textSize = preferences.getInt(PrefKey.KEY_TEXT_SIZE)
                    }
                }
                val fontSize: FontSize = FontSizeMapper.fromSetting(textSize)
                val initialState = SectionState.INITIAL
                // An untouched section asks the listener to load it
                if (sectionItem.state == initialState && listener != null) {
                    listener.loadSection(sectionItem)
                }
                composerImpl.V(1310516683)
                val currentState = sectionItem.state
                // GONE, INITIAL and LOADING show only the loading content and return early. The
                // early return sets its own restart lambda, variant 0, because the one at 306 is
                // never reached.
                if (currentState == SectionState.GONE || currentState == initialState || currentState == SectionState.LOADING) {
                    androidx.compose.material3.e_2.i(null, 1, ThemeValues.loadingContent, composerImpl, 432, 1)
                    composerImpl.p(false)
                    val scope: s0_2? = composerImpl.r()
                    if (scope != null) {
                        scope.d = SectionHeaderContent(sectionItem, listener, changed, 0)
                    }
                    return
                }
                composerImpl.p(false)
                com.google.firebase.b_2.i(
                    androidx.compose.runtime.internal.b_2.e(
                        -1009621108,
                        SectionContent(sectionItem, listener, fontSize, activityLogManager),
                        composerImpl,
                    ),
                    composerImpl,
                    6
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = SectionHeaderContent(sectionItem, listener, changed, 1)
            }
        }

        @JvmStatic
        fun showWeatherForecast(
            weatherDaily: WeatherDaily,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(1206080016)
            val dirty = if (changed and 6 == 0) (if (composerImpl.i(weatherDaily)) 4 else 2) or changed else changed
            if (dirty and 3 == 2 && composerImpl.x()) {
                composerImpl.P()
            } else {
                // Drops the first two entries and the last one, so the forecast needs at least 3
                // entries or subList throws. With 8 entries, indices 2 to 6 are shown.
                val forecast: List<DailyForecastJwa> = weatherDaily.weatherItem.dailyInfo.forecast
                    .subList(2, weatherDaily.weatherItem.dailyInfo.forecast.size - 1)
                val format = SimpleDateFormat(
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd EEE"),
                    Locale.getDefault()
                )
                val modifier: s_2 = F0_2.s(F0_2.c(androidx.compose.foundation.layout.b_2.A(p_2.a, 8f), 1.0f))
                val colors: B_2 = androidx.compose.material3.e_2.v(ThemeValues.backgroundColor(composerImpl), composerImpl, 0)
                androidx.compose.material3.e_2.f(
                    modifier,
                    Shapes.roundedCorners(4f),
                    colors,
                    null,
                    androidx.compose.runtime.internal.b_2.e(
                        1133810741,
                        DailyForecastContent(forecast, format),
                        composerImpl,
                    ),
                    composerImpl,
                    24582,
                    8
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = ScreenLambda(weatherDaily, changed, 6)
            }
        }

        @JvmStatic
        fun truncateTitle(str: String?): String {
            return truncate(str, 100, false)
        }

        @JvmStatic
        fun truncateShort(str: String?): String {
            return truncate(str, 30, false)
        }

        @JvmStatic
        fun truncateBody(str: String?): String {
            return truncate(str, 2000, false)
        }

        @JvmStatic
        fun imageToYuvBuffer(image: ImageInput): ByteBuffer {
            val format = image.format
            // Format -1 takes the bitmap path at the end. Format 17 returns the caller's buffer
            // itself, not a copy. Any other unlisted format throws MlKitException with code 13.
            if (format != -1) {
                if (format != 17) {
                    if (format == 35) {
                        Preconditions.i(null)
                        throw NullPointerException()
                    }
                    if (format != 842094169) {
                        throw MlKitException("Unsupported image format", 13)
                    }
                    val rawBuffer = image.buffer
                    Preconditions.i(rawBuffer)
                    val source: ByteBuffer = rawBuffer!!
                    (source as Buffer).rewind()
                    val limit = source.limit()
                    // This format is split into sixths: the first four sixths are copied as luma
                    // and the last two as two chroma planes of planeSize bytes each. A limit that
                    // is not a multiple of 6 leaves its trailing bytes zero in the output.
                    val planeSize = limit / 6
                    val converted = ByteBuffer.allocateDirect(limit)
                    val lumaSize = planeSize * 4
                    var index = 0
                    while (index < lumaSize) {
                        converted.put(index, source.get(index))
                        index++
                    }
                    // Interleave the two chroma planes behind the luma plane
                    var i = 0
                    // Each i reads from the start of the first chroma plane when even and the
                    // second when odd, at offset i / 2. For a limit of 24, planeSize is 4 and luma
                    // is 16 bytes, so bytes 16 to 23 come from source 16, 20, 17, 21, 18, 22, 19,
                    // 23.
                    while (i < planeSize + planeSize) {
                        val planeStart = i % 2 * planeSize + lumaSize
                        converted.put(lumaSize + i, source.get(i / 2 + planeStart))
                        i++
                    }
                    return converted
                }
                val rawBuffer = image.buffer
                Preconditions.i(rawBuffer)
                return rawBuffer!!
            }
            val rawBitmap = image.bitmap
            Preconditions.i(rawBitmap)
            val original: Bitmap = rawBitmap!!
            // getPixels cannot read HARDWARE bitmaps, so those are copied to ARGB_8888 first.
            // Other configs are read in place.
            val bitmap = if (original.config == Bitmap.Config.HARDWARE) {
                original.copy(Bitmap.Config.ARGB_8888, original.isMutable)
            } else {
                original
            }
            val width = bitmap.width
            val height = bitmap.height
            var chromaIndex = width * height
            val pixels = IntArray(chromaIndex)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            val halfHeight = Math.ceil(height / 2.0).toInt()
            // Luma takes width * height bytes, followed by one V,U pair for each 2x2 block,
            // rounded up on both axes. A 3x3 bitmap needs 9 + 2 * 2 * 2 = 17 bytes.
            val buffer = ByteBuffer.allocateDirect((halfHeight + halfHeight) * Math.ceil(width / 2.0).toInt() + chromaIndex)
            var pixelIndex = 0
            var lumaIndex = 0
            for (row in 0 until height) {
                var column = 0
                while (column < width) {
                    val pixel = pixels[pixelIndex]
                    val red = (pixel shr 16) and 0xff
                    val green = (pixel shr 8) and 0xff
                    val blue = pixel and 0xff
                    val u = ((blue * 112 + (red * -38 - green * 74) + 128) shr 8) + 128
                    val v = ((red * 112 - green * 94 - blue * 18 + 128) shr 8) + 128
                    // White (255,255,255) gives luma 235 and, at 430 and 431, u and v of 128.
                    // Alpha is ignored.
                    buffer.put(lumaIndex, Math.min(255, ((blue * 25 + (green * 129 + red * 66) + 128) shr 8) + 16).toByte())
                    lumaIndex++
                    if (row % 2 == 0 && pixelIndex % 2 == 0) {
                        buffer.put(chromaIndex, Math.min(255, v).toByte())
                        buffer.put(chromaIndex + 1, Math.min(255, u).toByte())
                        chromaIndex += 2
                    }
                    pixelIndex++
                    column++
                }
            }
            return buffer
        }

        /**
         * Only a public no-argument constructor is accepted. A missing or non-public constructor,
         * InstantiationException and IllegalAccessException become RuntimeException. Exceptions
         * thrown inside the constructor are not caught.
         */
        @JvmStatic
        fun createViewModel(modelClass: Class<*>): p0_2 {
            val declaredConstructor: Constructor<*>
            try {
                declaredConstructor = modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            if (!Modifier.isPublic(declaredConstructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            try {
                val instance = declaredConstructor.newInstance()!!
                return instance as p0_2
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        @JvmStatic
        fun areIntsEqual(i: Int, i2: Int): Boolean {
            return i == i2
        }

        @JvmStatic
        fun isSameValue(i: Int, i2: Int): Boolean {
            return i == i2
        }

        @JvmStatic
        fun formatTime(hour: Int, minute: Int): String {
            val str: String
            // Out-of-range input gives an empty string. Locale.US keeps ASCII digits, so 9 and 5
            // give "0905".
            if (hour >= 0 && 23 >= hour && minute >= 0 && 59 >= minute) {
                val locale = Locale.US
                val hourText = String.format(locale, "%02d", hour)
                val minuteText = String.format(locale, "%02d", minute)
                str = hourText + minuteText
            } else {
                str = ""
            }
            return str
        }

        @JvmStatic
        fun createInterpolator(
            type: Int,
            times: DoubleArray,
            values: Array<DoubleArray>,
        ): UiHelper {
            // A single time point always yields a ConstantCurve built from the first time and
            // value. Type 0 gives a SmoothCurve and any other type a LinearCurve. values must not
            // be empty.
            var curveType = type
            if (times.size == 1) {
                curveType = 2
            }
            if (curveType != 0) {
                if (curveType != 2) {
                    val linearCurve = LinearCurve()
                    val dimensions = values[0].size
                    // The scratch buffer holds one slot per dimension of the first point.
                    linearCurve.buffer = DoubleArray(dimensions)
                    linearCurve.times = times
                    linearCurve.values = values
                    if (dimensions > 2) {
                        var previous = 0.0
                        var index = 0
                        while (index < times.size) {
                            val current = values[index][0]
                            if (index > 0) {
                                // The distance is computed but not used
                                Math.hypot(current - previous, current - previous)
                            }
                            index++
                            previous = current
                        }
                    }
                    return linearCurve
                }
                val time = times[0]
                val point = values[0]
                val constantCurve = ConstantCurve()
                constantCurve.time = time
                constantCurve.values = point
                return constantCurve
            }
            return SmoothCurve(times, values)
        }

        @JvmStatic
        fun toFlagString(flag: Boolean): String {
            return if (flag) "1" else "0"
        }

        @JvmStatic
        fun formatTimestamp(time: Long): String {
            // Uses the default locale and the default time zone.
            return SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(Date(time))
        }

        @JvmStatic
        fun getMessagingPrefs(context: Context): SharedPreferences {
            // applicationContext can be null, so the given context is used instead. Mode 0 opens
            // the file as private.
            val applicationContext: Context? = context.applicationContext
            return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0)
        }

        /**
         * A null input gives an empty string. keepEnd keeps the last maxLength chars instead of
         * the first: "abcdef" with 3 gives "def" instead of "abc".
         */
        @JvmStatic
        fun truncate(
            str: String?,
            maxLength: Int,
            keepEnd: Boolean,
        ): String {
            if (str == null) {
                return ""
            }
            val length = str.length
            if (length > maxLength) {
                return if (keepEnd) str.substring(length - maxLength, length) else str.substring(0, maxLength)
            }
            return str
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, itemUri: Uri): MappedByteBuffer? {
            val resolver = context.contentResolver
            try {
                val descriptor = resolver.openFileDescriptor(itemUri, "r", null) ?: return null
                // The mapping stays valid after the stream and descriptor are closed. A null
                // descriptor or an IOException yields null. Other exceptions propagate.
                descriptor.use {
                    FileInputStream(it.fileDescriptor).use { stream ->
                        val channel: FileChannel = stream.channel
                        val size: Long = channel.size()
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        @JvmStatic
        fun truncateTo127(str: String): String {
            // Strings of 127 chars or fewer are returned unchanged; longer ones keep their first
            // 127 chars.
            return if (str.length <= 127) str else str.substring(0, 127)
        }

        @JvmStatic
        fun murmurMix(value: Int): Int {
            // Multiplies, rotates left by 15 and multiplies again, keeping only the low 32 bits of
            // each product.
            return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
        }
    }

    abstract fun getPosition(t: Double): Double

    abstract fun getPosition(t: Double, out: DoubleArray)

    abstract fun getPosition(t: Double, out: FloatArray)

    /**
     * Writes the rate at t into out, one slot per dimension.
     */
    abstract fun getRate(t: Double, out: DoubleArray)

    abstract fun getPoints(): DoubleArray
}
