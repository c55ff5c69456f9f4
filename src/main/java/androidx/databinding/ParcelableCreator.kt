/*
 * Rebuilds one of six value types from a Parcel, choosing the type by the integer passed to the
 * constructor. createFromParcel and newArray switch on that same value, so the objects and the
 * arrays they produce always agree. Kind 13 walks a field-tagged block and keeps only the Bundle
 * in field 2. Kinds 14 to 17 read argument classes as flat sequences of strings, ints, string
 * lists and enum names. Every other kind reads a cache key followed by a count-prefixed map of
 * string pairs.
 */
package androidx.databinding

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable


import coil.memory.MemoryCache

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.messaging.RemoteMessage
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouArgs
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewType
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

import java.util.LinkedHashMap

/** Creator shared by several Parcelable types; [a] selects which one is read. */
class ParcelableCreator(@JvmField val a: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read fields in exactly the order and types its writer used; one mismatch
     * shifts every later read. Any a outside 13..17 falls through to the MemoryCache.Key branch.
     * The creators of library types R8 had merged here (observables, badge state, activity results,
     * navigation and binder wrappers) are library code nothing here uses, and are left out.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when (a) {
            13 -> {
                // The returned value bounds the loop below: fields are read until the data
                // position reaches it.
                val header = SafeParcelReader.t(source)
                var raw: Bundle? = null
                while (source.dataPosition() < header) {
                    val fieldHeader = source.readInt()
                    // The low 16 bits of a field header hold the field id.
                    val fieldId = fieldHeader.toChar()
                    if (fieldId != '\u0002') {
                        // Every field whose id is not 2 goes to s, so only field 2 contributes to
                        // the result.
                        SafeParcelReader.s(source, fieldHeader)
                    } else {
                        raw = SafeParcelReader.b(source, fieldHeader)
                    }
                }
                SafeParcelReader.k(source, header)
                // If no field 2 was present, raw is still null when it reaches RemoteMessage.
                RemoteMessage(raw)
            }
            14 -> {
                val subscribes = source.createStringArrayList()
                val categoryName = source.readString()
                val componentName2 = source.readString()
                // The enum is stored by name; a null name fails at !!, and an unknown name makes
                // valueOf throw IllegalArgumentException.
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
                val category = PreviewType.valueOf(source.readString()!!)
                // A value that is null or of another class fails this non-null cast.
                val source2 = source.readSerializable() as LogParam.BaseSubscribeFrom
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
                // The flag travels as an int, and any non-zero value reads as true, so 1 gives
                // true and 0 gives false.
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
            else -> {
                // A key written as null fails at !!.
                val key = source.readString()!!
                val size = source.readInt()
                // The count is only an initial capacity, but a negative count makes the
                // constructor throw before repeat runs.
                val extras = LinkedHashMap<String, String>(size)
                repeat(size) {
                    val k = source.readString()!!
                    val strValue = source.readString()!!
                    // A repeated key overwrites its earlier value, so the map can end up smaller
                    // than size. LinkedHashMap keeps the pairs in their parcel order.
                    extras[k] = strValue
                }
                MemoryCache.Key(key, extras)
            }
        }
    }

    override fun newArray(size: Int): Array<out Any?> {
        // Returns a typed array of nulls for the same kind createFromParcel builds, for example a
        // ReadArgs array for kind 17.
        return when (a) {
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
            else -> {
                arrayOfNulls<MemoryCache.Key>(size)
            }
        }
    }
}
