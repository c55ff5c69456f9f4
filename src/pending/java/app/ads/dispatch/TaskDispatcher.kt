package app.ads.dispatch

import app.ads.bridge.AdPreloadCallback
import android.app.job.JobScheduler
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.lazy.s_2
import androidx.compose.runtime.L0_2
import androidx.lifecycle.q_2
import androidx.lifecycle.w0_2
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.work.impl.A_2
import androidx.work.impl.u_2
import coil.compose.m_2
import coil.decode.ExifOrientationPolicy
import coil.decode.h_2
import coil.decode.k_2
import coil.decode.o_2
import coil.size.Scale
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.campaign.CampaignDao
import com.draratro.nfx.app.sfrc.campaign.CampaignDatabase_Impl
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignDao
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignDatabase_Impl
import com.draratro.nfx.app.sfrc.database.item.ItemDatabase_Impl
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaDatabase_Impl
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.compose.screen.CheckboxPreference
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment
import com.draratro.nfx.app.sfrc.ui.read.ReadTargetContent
import com.draratro.nfx.app.sfrc.ui.settings.LicenseDialogFragment
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.weather.WeatherAd
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabType
import com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel
import com.draratro.nfx.app.sfrc.util.AppLogger
import exif.ExifReader
import holders.HolderEntry
import holders.ValueHolder
import java.io.File
import java.util.concurrent.Callable
import jobs.JobSchedulers
import jobs.SystemJobs
import kotlin.math.roundToInt
import savedstate.StateOwner
import savedstate.StateRecreator
import coil.size.Size as TargetSize

/**
 * Runs one of several fixed actions chosen by kind, and payload must be of the type that branch
 * casts it to, or a ClassCastException is thrown. Any kind outside 0..28 treats payload as an
 * array.
 */
class TaskDispatcher(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (payload as ApsInterstitialActivity).let { activity ->
                ImageView(activity).apply {
                    setImageDrawable(StrapiUtils.loadDrawable(activity, R.drawable.interstitial_bg))
                }
            }
            1 -> HolderEntry(payload as ValueHolder, 0)
            2 -> (payload as StateOwner).let { it.lifecycle.a(StateRecreator(it)); Unit }
            3 -> (payload as androidx.lifecycle.g).let { it.f = null; Unit }
            4 -> q_2.l(payload as w0_2)
            5 -> RoomDatabase.d(payload as Runnable)
            6 -> RoomDatabase.b(payload as Callable<*>)
            7 -> SharedSQLiteStatement.a(payload as SharedSQLiteStatement)
            8 -> AndroidSQLiteDriverConnectionPool.a(payload as AndroidSQLiteDriverConnectionPool)
            9 -> (payload as androidx.sqlite.db.framework.g).let { config ->
                // Databases kept out of backups live in the no-backup directory.
                val mControlsUserChose = if (config.b != null && config.d) {
                    androidx.sqlite.db.framework.f(config.a, File(config.a.noBackupFilesDir, config.b).absolutePath, AdPreloadCallback(20), config.c, config.e)
                } else {
                    androidx.sqlite.db.framework.f(config.a, config.b, AdPreloadCallback(20), config.c, config.e)
                }
                mControlsUserChose.setWriteAheadLoggingEnabled(config.g)
                mControlsUserChose
            }
            10 -> (payload as u_2).let { androidx.work.impl.utils.c_2.a(it); Unit }
            11 -> (payload as A_2).let {
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.forWorkManager(it.e).cancelAll()
                }
                val jobScheduler = it.e.getSystemService("jobscheduler") as JobScheduler
                val jobInfos = SystemJobs.getPendingJobs(it.e, jobScheduler)
                if (!jobInfos.isNullOrEmpty()) {
                    // Each pending job is cancelled by its own id. A null or empty list cancels
                    // nothing.
                    jobInfos.forEach { jobInfo ->
                        SystemJobs.cancelJobById(jobScheduler, jobInfo.id)
                    }
                }
                val workDatabase = it.g
                val workSpecDao = workDatabase.m()
                // The pooled statement is released in the outer finally, so it is returned even if
                // the update or the transaction fails.
                workSpecDao.a.assertNotSuspendingTransaction()
                val acquire = workSpecDao.n.acquire()
                try {
                    workSpecDao.a.beginTransaction()
                    try {
                        acquire.executeUpdateDelete()
                        workSpecDao.a.setTransactionSuccessful()
                    } finally {
                        workSpecDao.a.endTransaction()
                    }
                } finally {
                    workSpecDao.n.release(acquire)
                }
                androidx.work.impl.q_2.b(it.f, workDatabase, it.i)
                Unit
            }
            12 -> ((payload as m_2).s as L0_2).value as coil.request.i_2
            13 -> {
                val options = BitmapFactory.Options()
                val decoder = payload as coil.decode.d_2
                val source = decoder.a
                val exceptionSource = coil.decode.b_2(source.b())
                val bufferedSource = okio.b_2.c(exceptionSource)

                // Read only the bounds first to choose orientation and sampling.
                options.inJustDecodeBounds = true
                // peek() leaves bufferedSource unread, so the full decode below still starts from
                // the first byte. A bounds-only decode allocates no pixels.
                BitmapFactory.decodeStream(okio.i_2(bufferedSource.peek(), 1), null, options)
                (exceptionSource.b as Exception?)?.let { throw it }
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType
                val shouldReadExif = when (decoder.d) {
                    ExifOrientationPolicy.RESPECT_PERFORMANCE -> mimeType != null && k_2.a.contains(mimeType)
                    ExifOrientationPolicy.IGNORE -> false
                    ExifOrientationPolicy.RESPECT_ALL -> true
                }
                val exifData = if (shouldReadExif) {
                    val exif = ExifReader(h_2(okio.i_2(bufferedSource.peek(), 1)))
                    val orientation = exif.orientation
                    // EXIF orientations 2, 4, 5 and 7 are mirrored. The rotation mapping below
                    // gives the clockwise turn for each value.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation = when (exif.orientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    coil.decode.g(rotation, isFlipped)
                } else {
                    coil.decode.g.c
                }
                (exceptionSource.b as Exception?)?.let { throw it }

                options.inMutable = false
                val requestOptions = decoder.b
                val colorSpace = requestOptions.c
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.h
                val rotationDegrees = exifData.b
                var config = requestOptions.b
                val isFlipped = exifData.a
                // The transform step below creates a bitmap with the decoded config and draws into
                // it with a Canvas. That rules out HARDWARE, and a null config would give no
                // config to copy.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so RGB_565 halves memory without losing transparency.
                if (requestOptions.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source that decodes as RGBA_F16 keeps that config unless HARDWARE was
                // requested.
                options.inPreferredConfig =
                    if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val metadata = source.a()
                val context = requestOptions.a
                val size = requestOptions.d
                // When the original size is requested and the metadata carries a density,
                // BitmapFactory scales from that density to the screen density instead of
                // sampling.
                if (metadata is o_2 && size == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.c
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    // A quarter turn swaps the displayed sides, so the targets are compared
                    // against the rotated dimensions.
                    val isSideways = rotationDegrees == 90 || rotationDegrees == 270
                    val srcWidth = if (isSideways) options.outHeight else options.outWidth
                    val srcHeight = if (isSideways) options.outWidth else options.outHeight
                    val scale = requestOptions.e
                    val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else coil.util.f.e(size.width, scale)
                    val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else coil.util.f.e(size.height, scale)
                    // Rounds the ratio down to a power of two, which is the sample size
                    // BitmapFactory honours. For example, 4000 / 1000 gives 4, and 3000 / 1000
                    // gives 2. A target larger than the source gives 0, which is raised to 1
                    // below.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    val sampleSize = when (scale) {
                        // FILL takes the smaller sample so both sides stay at least as large as
                        // the target. FIT takes the larger sample so both sides fit inside it.
                        Scale.FILL -> minOf(widthSampleSize, heightSampleSize)
                        Scale.FIT -> maxOf(widthSampleSize, heightSampleSize)
                    }.coerceAtLeast(1)
                    options.inSampleSize = sampleSize

                    // Scale still needed after sampling. For example, a 3000 source sampled by 2
                    // gives 1500, so a target of 1000 leaves a factor of 0.667.
                    val widthPercent = dstWidth / (srcWidth / sampleSize.toDouble())
                    val heightPercent = dstHeight / (srcHeight / sampleSize.toDouble())
                    var multiplier = when (scale) {
                        Scale.FILL -> maxOf(widthPercent, heightPercent)
                        Scale.FIT -> minOf(widthPercent, heightPercent)
                    }
                    // When requestOptions.f is set, the image is never enlarged past its sampled
                    // size.
                    if (requestOptions.f && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val isUnscaled = multiplier == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        if (multiplier > 1.0) {
                            // Int.MAX_VALUE keeps the density ratio as precise as an Int allows.
                            // BitmapFactory scales by inTargetDensity / inDensity, so a multiplier
                            // of 2.0 gives about 1073741824 / 2147483647.
                            options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            // For a multiplier of 0.5, the target density is about 1073741824
                            // against a density of 2147483647, which halves each side.
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                val decoded = bufferedSource.use {
                    BitmapFactory.decodeStream(okio.i_2(it, 1), null, options)
                }
                (exceptionSource.b as Exception?)?.let { throw it }
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decoded
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation to the decoded pixels.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    // Moves the transformed image back to the origin. For example, turning a
                    // 200x100 bitmap by 90 degrees about (100, 50) spans x 50..150 and y -50..150.
                    // Shifting by (-50, 50) gives 0..100 by 0..200.
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // A quarter turn needs an output with width and height swapped.
                    val outBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outBitmap).drawBitmap(bitmap, matrix, coil.decode.i_2.a)
                    // The source pixels are no longer needed once drawn into outBitmap.
                    bitmap.recycle()
                    bitmap = outBitmap
                }
                // The flag is true whenever the decode sampled or density-scaled the image.
                coil.decode.e_2(BitmapDrawable(context.resources, bitmap), options.inSampleSize > 1 || options.inScaled)
            }
            14 -> CampaignDao((payload as CampaignDatabase_Impl))
            15 -> DailyCampaignDao((payload as DailyCampaignDatabase_Impl))
            16 -> com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl((payload as ItemDatabase_Impl))
            17 -> com.draratro.nfx.app.sfrc.elnolia.ElnoLiaStore((payload as ElnoLiaDatabase_Impl))
            18 -> payload as View
            19 -> (payload as ReadTargetContent).let {
                val message = "item.enableSubcategory && !item.close true " + it.item
                // The message is built even when logging is off, but it is only written while
                // AppLogger is enabled.
                if (AppLogger.isEnabled) {
                    Log.d("ReadTarget", message)
                }
                Unit
            }
            20 -> {
                (payload as SkimMarker?)?.let { (it as PreviewFragment).handleRegisterClick() }
                Unit
            }
            21 -> (payload as s_2).let { it.d.a() to it.d.b() }
            // Toggles by reporting the opposite of the current checked state.
            22 -> (payload as CheckboxPreference).let { it.onCheckedChange(!it.isChecked); Unit }
            // Only CITY tabs are counted, and an empty list gives 0.
            23 -> (payload as List<WeatherTab>).count { it.type == WeatherTabType.CITY }
            24 -> (payload as androidx.compose.foundation.pager.b_2).j()
            25 -> {
                (payload as WeatherViewModel?)?.let { it.weatherState.postValue(null) }
                Unit
            }
            26 -> (payload as androidx.compose.foundation.pager.t_2).j()
            27 -> (payload as SettingsActivity).let {
                LicenseDialogFragment().H0(it.m(), LicenseDialogFragment::class.java.name)
                Unit
            }
            28 -> (payload as WeatherAd).let {
                val successMessage = "##${it.index} > success : $it"
                if (AppLogger.isEnabled) {
                    Log.e("SkimAdContent ", successMessage)
                }
                val responseMessage = "##${it.index} > response: ${it.response}"
                if (AppLogger.isEnabled) {
                    Log.e("SkimAdContent ", responseMessage)
                }
                Unit
            }
            else -> kotlin.jvm.internal.m_2.a(payload as Array<Any?>)
        }
    }
}
