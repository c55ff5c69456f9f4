package androidx.work.impl.model

import B0.A_2
import B0.B_2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.compose.foundation.X_2
import androidx.compose.foundation.text.input.internal.h_2
import androidx.compose.runtime.L0_2
import androidx.compose.runtime.d0_2
import androidx.compose.ui.layout.N_2
import androidx.compose.ui.node.C_2
import androidx.compose.ui.platform.H_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus
import com.draratro.nfx.app.sfrc.ad.AdLayout
import com.draratro.nfx.app.sfrc.push.PushCallback
import com.draratro.nfx.app.sfrc.ui.edit.EditImageLoader

import databinding.PrimaryAdBinding
import databinding.SecondaryAdBinding
import databinding.TertiaryAdBinding

import model.EditImageItem

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.SoftReference
import java.util.ArrayDeque
import java.util.HashMap
import java.util.function.Supplier

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared implementation for several callbacks; [a] selects which behaviour is active.
 */
class e_2 :
    B0.p_2,
    Q.b_2,
    androidx.compose.foundation.gestures.snapping.e_2,
    androidx.compose.runtime.saveable.i_2<Any?, Any>,
    AdLayout,
    PushCallback,
    z1.b_2,
    e4.c_2,
    OnCompleteListener<Any?>,
    j4.f,
    CustomEventNativeListener,
    Callback<Any?>
{
    @JvmField
    val a: Int
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null

    /**
     * Kinds 9 and 11 start with empty containers. Every other kind decodes its values from the
     * embedded hex string, and construction throws IllegalArgumentException when that fails.
     */
    constructor(a: Int) {
        this.a = a
        when (a) {
            9 -> {
                b = androidx.compose.runtime.collection.e_2(arrayOfNulls<Reference<*>>(16), 0)
                c = ReferenceQueue<Any?>()
            }
            11 -> {
                b = c_2(null as com.bumptech.glide.load.engine.bitmap_recycle.e_2?)
                c = HashMap<Any?, Any?>()
            }
            else -> {
                W3.e_2(2)
                // The format check runs before decoding, so a malformed constant gets its own
                // message.
                if (!Regex("^[a-f0-9]+$")
                        .matches("1f8b08000000000000000dcac111c0200804c06ef2bb191011efa910fa2f29d9f766ed9b320a415b98150d520257547d89eed9fd0cbd36b73accc83f4982d50b2a7172b89de0fb01cf37fb8349000000")) {
                    throw IllegalArgumentException("PushAString did not match the pattern(^[a-f0-9]+$)")
                }
                // Any exception from decoding is rewrapped, so callers see only
                // IllegalArgumentException here.
                val list: List<*> = try {
                    W3.e_2.d()
                } catch (e: Exception) {
                    throw IllegalArgumentException("PushAString Decode failure.")
                }
                // The decoded list needs at least two String entries. Only
                // IllegalArgumentException from the two builders is rewrapped; a short list or a
                // wrong element type surfaces as its own exception.
                try {
                    b = B0.r_2(list[0] as String, 2)
                    c = H5.k_2(list[1] as String)
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException("Internal value is invalid.")
                }
            }
        }
    }

    constructor(a: Int, b: Any?, c: Any?) {
        this.a = a
        this.b = b
        this.c = c
    }

    constructor(b: B0.m_2, c: j4.e_2, extra: h4.b_2) {
        this.a = 20
        this.b = b
        this.c = c
    }

    constructor(c: Any?, a: Int) {
        this.a = a
        this.c = c
    }

    /**
     * Kind 25: c supplies new objects, and b holds the per-thread pool that B() and M() use.
     */
    constructor(c: Supplier<*>) {
        this.a = 25
        this.c = c
        this.b = ThreadLocal.withInitial(org.jsoup.nodes.l_2(3))
    }

    constructor(b: C_2, layout: N_2) {
        this.a = 8
        this.b = b
        this.c = androidx.compose.runtime.b_2.z(layout)
    }

    /**
     * Copies other's change list into fresh h_2 objects, so changing an entry in one list leaves
     * the other untouched. c always starts empty, even when copying.
     */
    constructor(other: e_2?) {
        this.a = 6
        this.b = androidx.compose.runtime.collection.e_2(arrayOfNulls<h_2>(16), 0)
        this.c = androidx.compose.runtime.collection.e_2(arrayOfNulls<h_2>(16), 0)
        if (other != null) {
            val changes = other.b as androidx.compose.runtime.collection.e_2<*>?
            if (changes != null) {
                val content = changes.a
                val size = changes.c
                for (i in 0 until size) {
                    val change = content[i] as h_2
                    (this.b as androidx.compose.runtime.collection.e_2<h_2>)
                        .b(h_2(change.a, change.b, change.c, change.d))
                }
            }
        }
    }

    constructor(b: WorkDatabase_Impl) {
        this.a = 0
        this.b = b
        this.c = b_2(b, 1)
    }

    constructor(b: androidx.work.impl.m_2, c: s1.a_2) {
        this.a = 10
        this.b = b
        this.c = c
    }

    constructor(c: retrofit2.l_2, b: Callback<*>) {
        this.a = 24
        this.c = c
        this.b = b
    }

    /**
     * colors and positions are parallel. positions needs at least as many entries as colors,
     * holding Int and Float values respectively.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        this.a = 22
        val size = colors.size
        b = IntArray(size)
        c = FloatArray(size)
        for (i in 0 until size) {
            (b as IntArray)[i] = colors[i] as Int
            (c as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two colors sit at 0 and 1; the three-color form adds the center at 0.5.
     */
    constructor(startColor: Int, endColor: Int) {
        this.a = 22
        b = intArrayOf(startColor, endColor)
        c = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.a = 22
        b = intArrayOf(startColor, centerColor, endColor)
        c = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kinds 14 and 15 inflate the secondary and tertiary layouts, and any other value gets the
     * primary one. The view accessors, however, map only 13 to primary and send other values to
     * tertiary. Only 13, 14 and 15 keep the two in agreement.
     */
    constructor(inflater: LayoutInflater, a: Int) {
        this.a = a
        when (a) {
            14 -> {
                val binding = androidx.databinding.g.b(inflater, 2131492900, null, false) as SecondaryAdBinding
                b = binding
                c = binding.adBaseView
            }
            15 -> {
                val binding = androidx.databinding.g.b(inflater, 2131492903, null, false) as TertiaryAdBinding
                b = binding
                c = binding.adBaseView
            }
            else -> {
                val binding = androidx.databinding.g.b(inflater, 2131492897, null, false) as PrimaryAdBinding
                b = binding
                c = binding.adBaseView
            }
        }
    }

    override fun a(): Any {
        val context = (b as B0.m_2).a
        val component = (c as j4.e_2).a() as j4.m_2
        val factory = h4.b_2(4)
        return h4.e_2(context, component, factory)
    }

    @Deprecated("Deprecated in Java")
    override fun onAdFailedToLoad(i: Int) {
        zzo.zze("Custom event adapter called onAdFailedToLoad.")
        (c as MediationNativeListener).onAdFailedToLoad(b as CustomEventAdapter, i)
    }

    override fun onAdFailedToLoad(error: AdError) {
        zzo.zze("Custom event adapter called onAdFailedToLoad.")
        (c as MediationNativeListener).onAdFailedToLoad(b as CustomEventAdapter, error)
    }

    /**
     * Wraps the text in B_2 on the first call, copying non-Spannable input into a SpannableString,
     * then attaches a span over [start, end). Returns true in every case.
     */
    override fun a(sequence: CharSequence, start: Int, end: Int, rasterizer: B0.z_2): Boolean {
        // When bit 4 of rasterizer.c is set, no span is added.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        if (b as B_2? == null) {
            b = B_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = A_2(rasterizer)
        (b as B_2).setSpan(span, start, end, 33)
        return true
    }

    fun A(change: h_2?, start: Int, end: Int, length: Int) {
        val changes = c as androidx.compose.runtime.collection.e_2<h_2>
        var size = changes.c
        val offset: Int
        if (size == 0) {
            offset = 0
        } else {
            if (size == 0) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            size--
            val last = changes.a[size] as h_2
            // This is the net shift left by the last recorded change: its current end minus its
            // original end. It maps start back to original-text coordinates.
            offset = last.b - last.d
        }
        // Worked example: the last change (0,2)->(0,5) gives offset 3. A new change with start 10,
        // end 12 and length 1 then becomes (7,9)->(10,13).
        var entry = change
        if (entry == null) {
            val originalStart = start - offset
            entry = h_2(start, end + length, originalStart, end - start + originalStart)
        } else {
            // Merging into an existing entry only widens it. Start moves left when earlier, and a
            // later end is extended while keeping the entry's current-minus-original offset, so c
            // and d stay in original coordinates.
            if (entry.a > start) {
                entry.a = start
                entry.c = start
            }
            val entryEnd = entry.b
            if (end > entryEnd) {
                val entryOffset = entryEnd - entry.d
                entry.b = end
                entry.d = end - entryOffset
            }
            // length moves only the current end (b), never the original end (d).
            entry.b += length
        }
        changes.b(entry)
    }

    /**
     * Reuses a pooled object from this thread when one is available; otherwise the Supplier
     * creates a new one.
     */
    fun B(): Any? {
        val deque = I()
        if (!deque.isEmpty()) {
            return deque.pop()
        }
        return (c as Supplier<*>).get()
    }

    override fun subTextView(): TextView {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adSubText
            14 -> (b as SecondaryAdBinding).adSubText
            else -> (b as TertiaryAdBinding).adSubText
        }
    }

    override fun imageContainer(): ViewGroup {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adImageContainer
            14 -> (b as SecondaryAdBinding).adImageContainer
            else -> (b as TertiaryAdBinding).adImageContainer
        }
    }

    fun E() {
        (b as androidx.compose.runtime.collection.e_2<*>).h()
    }

    /**
     * Builds the path once, double-checked under the instance lock. The name embeds c.d(), so
     * different c values map to different files.
     */
    fun F(): File {
        if (b as File? == null) {
            synchronized(this) {
                if (b as File? == null) {
                    val app = c as com.google.firebase.g
                    app.a()
                    val filesDir = app.a.filesDir
                    val name = "PersistedInstallation." + (c as com.google.firebase.g).d() + ".json"
                    b = File(filesDir, name)
                }
            }
        }
        return b as File
    }

    /**
     * Returns null when no row matches or long_value is NULL. The cursor and query are released in
     * finally, even on error.
     */
    fun G(key: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val db: RoomDatabase = b as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val missing: Long? = null
        val cursor = DBUtil.query(db, query, false, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else missing
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun H(): N_2 {
        return ((c as d0_2<Any?>) as L0_2).value as N_2
    }

    /**
     * Per-thread pool held through a SoftReference, so the collector may drop an idle pool. A new
     * empty one is created when that happens.
     */
    fun I(): ArrayDeque<Any?> {
        val local = b as ThreadLocal<SoftReference<ArrayDeque<Any?>>>
        // Relies on the ThreadLocal's initial value, set in the Supplier constructor, being a
        // SoftReference.
        var deque: ArrayDeque<Any?>? = local.get().get()
        if (deque == null) {
            deque = ArrayDeque()
            local.set(SoftReference(deque))
        }
        return deque
    }

    fun J(entry: z4.a_2) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.a)
            // Status is stored as the enum ordinal, so reordering RegistrationStatus changes what
            // existing files mean.
            json.put("Status", entry.b.ordinal)
            json.put("AuthToken", entry.c)
            json.put("RefreshToken", entry.d)
            json.put("TokenCreationEpochInSecs", entry.f)
            json.put("ExpiresInSecs", entry.e)
            json.put("FisError", entry.g)
            val app = c as com.google.firebase.g
            app.a()
            // Writes to a temp file in the same directory and then renames it over F(). Readers
            // then find the old or the new content rather than a half-written file. JSON and IO
            // failures leave the previous file in place.
            val file = File.createTempFile("PersistedInstallation", "tmp", app.a.filesDir)
            val stream = FileOutputStream(file)
            stream.write(json.toString().toByteArray(Charsets.UTF_8))
            stream.close()
            if (!file.renameTo(F())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
            // Failures to persist are ignored.
        } catch (e: IOException) {
            // Failures to persist are ignored.
        }
    }

    /**
     * The insert runs in its own transaction. If insert throws, endTransaction runs without
     * setTransactionSuccessful and the insert is rolled back.
     */
    fun K(preference: d_2) {
        val db: RoomDatabase = b as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (c as b_2).insert(preference)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A missing, unreadable or malformed file yields an empty object. Every field then falls back
     * to its default: status ATTEMPT_MIGRATION, both times 0, strings null.
     */
    fun L(): z4.a_2 {
        val output = ByteArrayOutputStream()
        // Reads in 16384-byte chunks until read returns -1, so files larger than one buffer are
        // concatenated.
        val buffer = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(F()).use { input ->
                var read = input.read(buffer, 0, 16384)
                while (read >= 0) {
                    output.write(buffer, 0, read)
                    read = input.read(buffer, 0, 16384)
                }
                JSONObject(output.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val status = RegistrationStatus.ATTEMPT_MIGRATION
        val statusOrdinal = json.optInt("Status", status.ordinal)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationTime = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val builder = M.c_2()
        // Defaults are set first and then overwritten with the parsed values.
        builder.f_2 = 0L
        builder.m(status)
        builder.e = 0L
        builder.a = fid
        // The stored ordinal must be within RegistrationStatus.values(); an out-of-range number
        // throws here.
        builder.m(RegistrationStatus.values()[statusOrdinal])
        builder.c = authToken
        builder.d = refreshToken
        builder.f_2 = tokenCreationTime
        builder.e = expiresIn
        builder.g = fisError
        return builder.e()
    }

    /**
     * Returns o to the current thread's pool. Once it holds 12 entries, further objects are
     * dropped.
     */
    fun M(o: Any?) {
        val deque = I()
        if (deque.size < 12) {
            deque.push(o)
        }
    }

    fun N(): Any? {
        val head = b as c_2
        val last = head.c as c_2
        if (last == head) {
            return null
        }
        val previous = last.c as c_2
        previous.b = last.b as c_2
        (last.b as c_2).c = previous
        (c as HashMap<Any?, Any?>).remove(null)
        throw NullPointerException()
    }

    /**
     * Stores the insets in card.d, then adds the card's padding c to each side. For example, left
     * 4 with padding left 8 gives 12.
     */
    fun O(left: Int, top: Int, right: Int, bottom: Int) {
        val card = c as CardView
        card.d.set(left, top, right, bottom)
        val padding = card.c
        CardView.a(card, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom)
    }

    fun P(workSpecId: androidx.work.impl.r_2, reason: Int) {
        val runnable = androidx.work.impl.utils.m_2(b as androidx.work.impl.m_2, workSpecId, false, reason)
        (c as s1.a_2).a(runnable)
    }

    override fun b(value: Any): Any? {
        return (c as (Any?) -> Any?).invoke(value)
    }

    /**
     * Shortens the decay distance by one average item size and reapplies the sign of decayOffset.
     * The average uses integer division, so sizes 100 and 101 give 100.
     */
    override fun c(velocity: Float, decayOffset: Float): Float {
        val abs = Math.abs(decayOffset)
        val layoutInfo = (b as androidx.compose.foundation.lazy.s_2).h()
        val empty = (layoutInfo.k as List<*>).isEmpty()
        var averageSize = 0
        // With no visible items the average stays 0, which also avoids dividing by zero.
        if (!empty) {
            val items = layoutInfo.k
            val size = (items as List<*>).size
            for (item in items as Iterable<androidx.compose.foundation.lazy.l_2>) {
                averageSize += item.p
            }
            averageSize /= size
        }
        val offset = m6.g.a(abs - averageSize, 0.0f)
        return Math.signum(decayOffset) * offset
    }

    /**
     * Picks the snap distance for a fling. It scans the visible items and keeps the closest
     * distance at or before the snap point (distanceBefore, <= 0) and the closest at or after it
     * (distanceAfter, >= 0), then chooses between them by velocity.
     */
    override fun d(velocity: Float): Float {
        val state = b as androidx.compose.foundation.lazy.s_2
        val items = state.h().k
        val size = (items as Collection<*>).size
        var i = 0
        var distanceBefore = Float.NEGATIVE_INFINITY
        var distanceAfter = Float.POSITIVE_INFINITY
        var fallback: Float
        while (true) {
            fallback = 0.0f
            if (i >= size) {
                break
            }
            val item = (items as List<*>)[i] as androidx.compose.foundation.lazy.l_2
            val layoutItem: androidx.compose.foundation.lazy.layout.z_2? =
                if (item is androidx.compose.foundation.lazy.layout.z_2) {
                    item
                } else {
                    null
                }
            // Items whose d() is true are left out of both candidates.
            if (layoutItem == null || !layoutItem.d()) {
                val layoutSize = I.c_2.k(state.h())
                val beforeContentPadding = -state.h().l
                val afterContentPadding = state.h().q
                val itemSize = item.p
                val itemOffset = item.o
                val itemCount = state.h().n
                val distance = itemOffset.toFloat() - (c as androidx.compose.foundation.gestures.snapping.g)
                    .b(layoutSize, itemSize, beforeContentPadding, afterContentPadding, item.a, itemCount)
                // An item sitting exactly on the snap point (distance 0) counts as both before and
                // after.
                if (distance <= 0.0f && distance > distanceBefore) {
                    distanceBefore = distance
                }
                if (distance >= 0.0f && distance < distanceAfter) {
                    distanceAfter = distance
                }
            }
            i++
        }
        val density = ((state.e as L0_2).value as androidx.compose.foundation.lazy.k_2).i
        val direction: Int
        // Below the threshold from density.o0 the fling is direction 0; otherwise the sign of
        // velocity selects 1 or 2.
        if (Math.abs(velocity) < density.o0(androidx.compose.foundation.gestures.snapping.d_2.a)) {
            direction = 0
        } else if (velocity > 0.0f) {
            direction = 1
        } else {
            direction = 2
        }
        // In the 0 branch the smaller magnitude wins and ties go to distanceAfter: -30 and 50 give
        // -30, while -40 and 40 give 40. The 1 branch takes distanceAfter, the 2 branch keeps
        // distanceBefore, and anything else yields 0.
        if (v6.b_2.r(direction, 0)) {
            if (Math.abs(distanceAfter) <= Math.abs(distanceBefore)) {
                distanceBefore = distanceAfter
            }
        } else if (!v6.b_2.r(direction, 1)) {
            if (!v6.b_2.r(direction, 2)) {
                distanceBefore = 0.0f
            }
        } else {
            distanceBefore = distanceAfter
        }
        // A side with no candidate stays infinite, so an infinite result is never returned; it
        // becomes 0 instead.
        return if (distanceBefore != Float.POSITIVE_INFINITY && distanceBefore != Float.NEGATIVE_INFINITY) distanceBefore else fallback
    }

    override fun e(): Any? {
        return b as B_2?
    }

    override fun baseView(): ViewGroup {
        return when (a) {
            13 -> c as ConstraintLayout
            14 -> c as ConstraintLayout
            else -> c as ConstraintLayout
        }
    }

    override fun mainImageView(): ImageView {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adMainImage
            14 -> (b as SecondaryAdBinding).adMainImage
            else -> (b as TertiaryAdBinding).adMainImage
        }
    }

    /**
     * Only BitmapDrawable results are handled; other drawable types produce no callback. A
     * non-null bitmap is handed to the main thread.
     */
    override fun h(result: Drawable) {
        if (result is BitmapDrawable) {
            val bitmap: Bitmap? = result.bitmap
            val loader = b as EditImageLoader
            if (bitmap == null) {
                EditImageLoader.onLoadFailed(loader, c as EditImageItem)
            } else {
                Handler(Looper.getMainLooper()).post { EditImageLoader.onLoaded(loader, c as EditImageItem, bitmap) }
            }
        }
    }

    /**
     * Advances with c.i until the boundary starts a non-whitespace character. A -1 from c, or
     * reaching the end of the text, gives -1.
     */
    override fun i(offset: Int): Int {
        var current = offset
        while (true) {
            current = (c as Q.c_2).i(current)
            if (current == -1) {
                return -1
            }
            val text = b as CharSequence
            if (current == text.length) {
                break
            }
            if (!Character.isWhitespace(text[current])) {
                return current
            }
        }
        return -1
    }

    /**
     * Failure is passed on through the executor in c with tag 20; onResponse uses tag 19.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (c as retrofit2.l_2).a.execute { (b as Callback<Any?>).onFailure(call, t) }
    }

    override fun infoIconView(): FrameLayout {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adInfoIcon
            14 -> (b as SecondaryAdBinding).adInfoIcon
            else -> (b as TertiaryAdBinding).adInfoIcon
        }
    }

    override fun l(drawable: Drawable?) {
        EditImageLoader.onLoadFailed(b as EditImageLoader, c as EditImageItem)
    }

    /**
     * Steps with c.j until the character before the boundary is not whitespace. Index 0 gives -1
     * because nothing precedes it.
     */
    override fun m(offset: Int): Int {
        var current = offset
        do {
            current = (c as Q.c_2).j(current)
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace((b as CharSequence)[current - 1]))
        return current
    }

    override fun ctaView(): TextView {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adCta
            14 -> (b as SecondaryAdBinding).adCta
            else -> (b as TertiaryAdBinding).adCta
        }
    }

    override fun onAdClicked() {
        zzo.zze("Custom event adapter called onAdClicked.")
        (c as MediationNativeListener).onAdClicked(b as CustomEventAdapter)
    }

    override fun onAdClosed() {
        zzo.zze("Custom event adapter called onAdClosed.")
        (c as MediationNativeListener).onAdClosed(b as CustomEventAdapter)
    }

    override fun onAdImpression() {
        zzo.zze("Custom event adapter called onAdImpression.")
        (c as MediationNativeListener).onAdImpression(b as CustomEventAdapter)
    }

    override fun onAdLeftApplication() {
        zzo.zze("Custom event adapter called onAdLeftApplication.")
        (c as MediationNativeListener).onAdLeftApplication(b as CustomEventAdapter)
    }

    override fun onAdLoaded(mapper: UnifiedNativeAdMapper) {
        zzo.zze("Custom event adapter called onAdLoaded.")
        (c as MediationNativeListener).onAdLoaded(b as CustomEventAdapter, mapper)
    }

    override fun onAdOpened() {
        zzo.zze("Custom event adapter called onAdOpened.")
        (c as MediationNativeListener).onAdOpened(b as CustomEventAdapter)
    }

    /**
     * Whatever the task outcome, its completion source is removed from owner.e while holding
     * owner.f.
     */
    override fun onComplete(task: Task<Any?>) {
        val owner = b as e4.p_2
        val source = c as TaskCompletionSource<*>
        synchronized(owner.f) {
            owner.e.remove(source)
        }
    }

    /**
     * Steps with c.j until the character at the boundary is not whitespace; a -1 from c is passed
     * through.
     */
    override fun p(offset: Int): Int {
        var current = offset
        do {
            current = (c as Q.c_2).j(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((b as CharSequence)[current]))
        return current
    }

    /**
     * Steps with c.i until the character just before the boundary is not whitespace; a -1 from c
     * is passed through.
     */
    override fun q(offset: Int): Int {
        var current = offset
        do {
            current = (c as Q.c_2).i(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((b as CharSequence)[current - 1]))
        return current
    }

    override fun binding(): androidx.databinding.w {
        return when (a) {
            13 -> b as PrimaryAdBinding
            14 -> b as SecondaryAdBinding
            else -> b as TertiaryAdBinding
        }
    }

    override fun androidx.compose.runtime.saveable.k_2.s(value: Any?): Any? {
        return (this@e_2.b as (Any?, Any?) -> Any?).invoke(this, value)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (c as retrofit2.l_2).a.execute { (b as Callback<Any?>).onResponse(call, response) }
    }

    override fun toString(): String {
        when (this.a) {
            4 -> {
                val row = this.b as X.f?
                var s = "[ "
                if (row != null) {
                    // The nine values of h are printed only when b is set.
                    for (i in 0 until 9) {
                        s = X_2.t(s).append((this.b as X.f).h[i]).append(" ").toString()
                    }
                }
                return D2.a_2.v(s, "] ").append(this.b as X.f?).toString()
            }
            6 -> {
                val builder = StringBuilder("ChangeList(changes=[")
                val changes = this.b as androidx.compose.runtime.collection.e_2<*>
                val content = changes.a
                val size = changes.c
                for (i in 0 until size) {
                    val change = content[i] as h_2
                    // Each change prints as (original start, original end)->(current start,
                    // current end), the c,d and a,b pairs that A() maintains.
                    builder.append("(" + change.c + "," + change.d + ")->(" + change.a + "," + change.b + ")")
                    if (i < (this.b as androidx.compose.runtime.collection.e_2<*>).c - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append("])").toString()
            }
            11 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = this.b as c_2
                var entry = head.b as c_2
                var hasEntries = false
                while (entry != head) {
                    builder.append('{')
                    builder.append(null as Any?)
                    builder.append(':')
                    builder.append(0)
                    builder.append("}, ")
                    entry = entry.b as c_2
                    hasEntries = true
                }
                if (hasEntries) {
                    // Drops the trailing ", " left after the last entry.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    override fun mainTextView(): TextView {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adMainText
            14 -> (b as SecondaryAdBinding).adMainText
            else -> (b as TertiaryAdBinding).adMainText
        }
    }

    override fun optionalContainer(): ViewGroup? {
        return when (a) {
            13 -> null
            14 -> null
            else -> null
        }
    }

    override fun markView(): TextView {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adMark
            14 -> (b as SecondaryAdBinding).adMark
            else -> (b as TertiaryAdBinding).adMark
        }
    }

    override fun admobMediaView(): MediaView {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adMediaViewAdmob
            14 -> (b as SecondaryAdBinding).adMediaViewAdmob
            else -> (b as TertiaryAdBinding).adMediaViewAdmob
        }
    }

    override fun fanMediaView(): com.facebook.ads.MediaView? {
        return when (a) {
            13 -> (b as PrimaryAdBinding).adMediaViewFan
            14 -> (b as SecondaryAdBinding).adMediaViewFan
            else -> (b as TertiaryAdBinding).adMediaViewFan
        }
    }

    override fun zza(): Any {
        val context = ((b as com.google.android.gms.internal.consent_sdk.c_2).b as H_2).a
        val value = (c as e4.c_2).zza()
        return d4.k_2(context, value as d4.l_2)
    }
}
