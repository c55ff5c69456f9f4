package androidx.databinding

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl

import coil.memory.MemoryCache

import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState
import com.google.firebase.messaging.RemoteMessage
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouArgs
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewType
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

import java.util.LinkedHashMap
import java.util.Locale

/** Creator shared by several Parcelable types; [a] selects which one is read. */
class o_2(@JvmField val a: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read fields in exactly the order and types its writer used; one mismatch
     * shifts every later read. Any a outside 0..20 falls through to the MemoryCache.Key branch.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when (a) {
            0 -> {
                // The nested value is resolved with the class loader of o_2; a null written value
                // gives an ObservableParcelable holding null.
                val classLoader = o_2::class.java.classLoader
                val value = source.readParcelable<Parcelable>(classLoader)
                ObservableParcelable<Parcelable>(value)
            }
            1 -> {
                val state = BadgeState.State(0)
                state.i = 255
                state.k = -2
                state.l = -2
                state.m = -2
                state.t = true
                state.a = source.readInt()
                // readSerializable gives null where null was written, so these boxed fields stay
                // nullable; a stored value of another type throws ClassCastException.
                state.b = source.readSerializable() as Int?
                state.c = source.readSerializable() as Int?
                state.d = source.readSerializable() as Int?
                state.e = source.readSerializable() as Int?
                state.f = source.readSerializable() as Int?
                state.g = source.readSerializable() as Int?
                state.h = source.readSerializable() as Int?
                state.i = source.readInt()
                state.j = source.readString()
                state.k = source.readInt()
                state.l = source.readInt()
                state.m = source.readInt()
                state.o = source.readString()
                state.p = source.readString()
                state.q = source.readInt()
                state.s = source.readSerializable() as Int?
                state.u = source.readSerializable() as Int?
                state.v = source.readSerializable() as Int?
                state.w = source.readSerializable() as Int?
                state.x = source.readSerializable() as Int?
                state.y = source.readSerializable() as Int?
                state.z = source.readSerializable() as Int?
                state.C = source.readSerializable() as Int?
                state.A = source.readSerializable() as Int?
                state.B = source.readSerializable() as Int?
                state.t = source.readSerializable() as Boolean?
                state.n = source.readSerializable() as Locale?
                state.D = source.readSerializable() as Boolean?
                state
            }
            2 -> {
                ActivityResult(source)
            }
            3 -> {
                val classLoader = IntentSender::class.java.classLoader
                // A null sender throws NullPointerException here; the fill-in Intent may be null.
                val sender = source.readParcelable<IntentSender>(classLoader)!!
                val fillInIntent = source.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = source.readInt()
                val flagsValues = source.readInt()
                IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues)
            }
            4 -> {
                // Only 1 reads as true; 0, 2 or -1 all give false.
                ObservableBoolean(source.readInt() == 1)
            }
            5 -> {
                ObservableByte(source.readByte())
            }
            6 -> {
                // The char travels as an int and toChar keeps the low 16 bits, so 65 reads back as
                // 'A'.
                ObservableChar(source.readInt().toChar())
            }
            7 -> {
                ObservableDouble(source.readDouble())
            }
            8 -> {
                ObservableFloat(source.readFloat())
            }
            9 -> {
                ObservableInt(source.readInt())
            }
            10 -> {
                ObservableLong(source.readLong())
            }
            11 -> {
                // The short travels as an int and toShort keeps the low 16 bits, so 70000 would
                // read back as 4464.
                ObservableShort(source.readInt().toShort())
            }
            12 -> {
                NavBackStackEntryState(source)
            }
            13 -> {
                val header = SafeParcelReader.t(source)
                var raw: Bundle? = null
                // Field headers are read until the data position reaches the value from
                // SafeParcelReader.t; only field id 2 is kept, every other field goes to
                // SafeParcelReader.s.
                while (source.dataPosition() < header) {
                    val fieldHeader = source.readInt()
                    // The low 16 bits of a field header hold the field id.
                    val fieldId = fieldHeader.toChar()
                    if (fieldId != '\u0002') {
                        SafeParcelReader.s(source, fieldHeader)
                    } else {
                        raw = SafeParcelReader.b(source, fieldHeader)
                    }
                }
                SafeParcelReader.k(source, header)
                // If field 2 never appears, RemoteMessage receives a null Bundle.
                RemoteMessage(raw)
            }
            14 -> {
                val subscribes = source.createStringArrayList()
                val categoryName = source.readString()
                val componentName2 = source.readString()
                // A null name throws NullPointerException; a name that is not a ReadReferrer
                // constant throws IllegalArgumentException.
                val componentName3 = ReadReferrer.valueOf(componentName2!!)
                ForYouArgs(subscribes, categoryName, componentName3)
            }
            15 -> {
                val index = source.readInt()
                val categoryName = source.readString()
                val count = source.readInt()
                NotificationArgs(index, categoryName, count)
            }
            16 -> {
                // The stored name must be non-null and match a PreviewType constant.
                val category = PreviewType.valueOf(source.readString()!!)
                val source2 = source.readSerializable() as LogParam.BaseSubscribeFrom?
                val articleLists = source.readString()
                val componentName2 = ReadReferrer.valueOf(articleLists!!)
                val keywords = source.readString()
                val dataSource = source.readString()
                val searchTag = source.readString()
                val index = source.createStringArrayList()
                val categoryName = source.readString()
                PreviewArgs(
                    category,
                    source2,
                    componentName2,
                    keywords,
                    dataSource,
                    searchTag,
                    index,
                    categoryName
                )
            }
            17 -> {
                val id = source.readString()
                val keywords = source.readString()
                val dataSource = source.readString()
                val componentName2 = ReadReferrer.valueOf(dataSource!!)
                val searchTag = source.readInt()
                val index = source.readInt()
                val categoryName = source.readString()
                val componentName3 = source.readInt()
                // Any nonzero int reads as true here, unlike branch 4 where only 1 does.
                val boolean = source.readInt() != 0
                ReadArgs(
                    id,
                    keywords,
                    componentName2,
                    searchTag,
                    index,
                    categoryName,
                    componentName3,
                    boolean
                )
            }
            18 -> {
                ParcelImpl(source)
            }
            19 -> {
                val token = source.readStrongBinder()
                zzd(token)
            }
            20 -> {
                BinderWrapper(source)
            }
            else -> {
                // Layout is key, entry count, then that many key/value string pairs; a null string
                // anywhere throws NullPointerException.
                val key = source.readString()!!
                val size = source.readInt()
                // A negative count makes this constructor throw IllegalArgumentException; zero
                // gives an empty map.
                val extras = LinkedHashMap<String, String>(size)
                repeat(size) {
                    val k = source.readString()!!
                    val strValue = source.readString()!!
                    // Order follows the parcel; a repeated key keeps the later value.
                    extras[k] = strValue
                }
                MemoryCache.Key(key, extras)
            }
        }
    }

    /**
     * Uses the same selector as createFromParcel, so each array's element type matches what that
     * branch creates.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (a) {
            0 -> {
                arrayOfNulls<ObservableParcelable<*>>(size)
            }
            1 -> {
                arrayOfNulls<BadgeState.State>(size)
            }
            2 -> {
                arrayOfNulls<ActivityResult>(size)
            }
            3 -> {
                arrayOfNulls<IntentSenderRequest>(size)
            }
            4 -> {
                arrayOfNulls<ObservableBoolean>(size)
            }
            5 -> {
                arrayOfNulls<ObservableByte>(size)
            }
            6 -> {
                arrayOfNulls<ObservableChar>(size)
            }
            7 -> {
                arrayOfNulls<ObservableDouble>(size)
            }
            8 -> {
                arrayOfNulls<ObservableFloat>(size)
            }
            9 -> {
                arrayOfNulls<ObservableInt>(size)
            }
            10 -> {
                arrayOfNulls<ObservableLong>(size)
            }
            11 -> {
                arrayOfNulls<ObservableShort>(size)
            }
            12 -> {
                arrayOfNulls<NavBackStackEntryState>(size)
            }
            13 -> {
                arrayOfNulls<RemoteMessage>(size)
            }
            14 -> {
                arrayOfNulls<ForYouArgs>(size)
            }
            15 -> {
                arrayOfNulls<NotificationArgs>(size)
            }
            16 -> {
                arrayOfNulls<PreviewArgs>(size)
            }
            17 -> {
                arrayOfNulls<ReadArgs>(size)
            }
            18 -> {
                arrayOfNulls<ParcelImpl>(size)
            }
            19 -> {
                arrayOfNulls<zzd>(size)
            }
            20 -> {
                arrayOfNulls<BinderWrapper>(size)
            }
            else -> {
                arrayOfNulls<MemoryCache.Key>(size)
            }
        }
    }
}
