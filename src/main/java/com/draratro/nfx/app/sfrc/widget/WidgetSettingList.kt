/*
 * Converts a JSON array string into a list of widget settings or notification items, and back
 * again. The mode number passed to the constructor picks the element type: 0 for widget, 2 for
 * notification, and anything else for feed. That same type later decides which keys toJson writes,
 * so a list must be written in the mode it was parsed in. Widget and feed lists are edited through
 * add, which replaces any entry with the same widget id; addAll appends elements without checking
 * their type.
 */
package com.draratro.nfx.app.sfrc.widget

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonParser
import app.cyvivik.util.NotificationCustomSlotResolver
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.util.JsonUtils
import notification.NotificationItem

class WidgetSettingList {
    private enum class Type { WIDGET, FEED, NOTIFICATION }
    /**
     * Fixed at construction; toJson relies on it to know which class every item has.
     */
    private val type: Type
    /**
     * Declared with a star type because the element class depends on type; the methods cast items
     * to a concrete list type as they need.
     */
    val items: MutableList<*>

    /** JSONをパースして各オブジェクトをListに格納する */
    constructor(json: String, isWidget: Int) {
        // Values other than 0, 1 or 2 fall back to FEED, which parses and writes exactly like
        // WIDGET.
        type = when (isWidget) {
            0 -> Type.WIDGET
            1 -> Type.FEED
            2 -> Type.NOTIFICATION
            else -> Type.FEED
        }

        if (isWidget == 0) {
            // An empty string gives an empty list instead of a parse error; any other text must be
            // a JSON array, or JsonParser throws.
            items = if (json.isEmpty()) {
                mutableListOf<WidgetSetting>()
            } else {
                val widgets = with(JsonParser.parseString(json).asJsonArray) {
                    (0 until size()).mapNotNull { index ->
                        JsonUtils.optObject(this, index)?.run {
                            // When optObject yields null for an index, that element is dropped,
                            // because mapNotNull drops null results.
                            WidgetSetting().apply {
                                widgetId = JsonUtils.optInt(this@run, "widget_id")
                                // If the value read is empty, the field keeps its default empty
                                // string.
                                updateFeedId(JsonUtils.optString(this@run, "feed_id"))
                                updateImageSize(JsonUtils.optString(this@run, "image_size"))
                                // "news"を"latest"に置き換える
                                if (this@apply.feedId == "news") {
                                    this@apply.feedId = "latest"
                                }
                            }
                        }
                    }
                }
                widgets.toMutableList()
            }
        // 通知
        } else if(isWidget == 2) {
            items = if (json.isEmpty()) {
                mutableListOf<NotificationItem>()
            } else {
                val widgets = with(JsonParser.parseString(json).asJsonArray) {
                    (0 until size()).mapNotNull { index ->
                        JsonUtils.optObject(this, index)?.run {
                            // Only as many elements as NotificationCustomSlot has entries are
                            // read, and each kept element gets the slot for its array index. For
                            // example, with 3 slots, index 3 and every later index become null and
                            // are dropped.
                            if (index < NotificationCustomSlot.entries.size) {
                                val slot = NotificationCustomSlotResolver.slotFromIndex(index)
                                NotificationItem().apply {
                                    notificationId = JsonUtils.optInt(this@run, "notification_id")
                                    enabled = JsonUtils.optBoolean(this@run, "enabled")
                                    assignFeedId(JsonUtils.optString(this@run, "feed_id"))
                                    hour = JsonUtils.optInt(this@run, "hour")
                                    minute = JsonUtils.optInt(this@run, "minute")
                                    updateTime = JsonUtils.optString(this@run, "update_time")
                                    notificationSlot = slot
                                    // feedIdが"news"の場合は"latest"に置き換える
                                    if(feedId == "news"){
                                        assignFeedId("latest")
                                    }
                                }
                            }
                            else {
                                // スロット数を超えたら無視
                                null
                            }
                        }
                    }
                }
                val duplicates = widgets.filter { self ->
                    widgets.any { other ->
                        (other !== self
                                && self.feedId == other.feedId
                                && self.hour == other.hour
                                && self.minute == other.minute)
                    }
                }
                widgets.toMutableList()
            }
        } else {
            // Feed parsing matches widget parsing, including the rewrite of news to latest.
            items = if (json.isEmpty()) {
                mutableListOf<WidgetSetting>()
            } else {
                val widgets = with(JsonParser.parseString(json).asJsonArray) {
                    (0 until size()).mapNotNull { index ->
                        JsonUtils.optObject(this, index)?.run {
                            WidgetSetting().apply {
                                widgetId = JsonUtils.optInt(this@run, "widget_id")
                                updateFeedId(JsonUtils.optString(this@run, "feed_id"))
                                updateImageSize(JsonUtils.optString(this@run, "image_size"))
                                // "news"を"latest"に置き換える
                                if (this@apply.feedId == "news") {
                                    this@apply.feedId = "latest"
                                }
                            }
                        }
                    }
                }
                widgets.toMutableList()
            }
        }
    }

    /**
     * Starts an empty FEED list with room for capacity items; add and toJson then expect every
     * element to be a WidgetSetting.
     */
    constructor(capacity: Int) {
        type = Type.FEED
        items = ArrayList<Any?>(capacity)
    }

    @Suppress("UNCHECKED_CAST")
    fun add(newWidgetId: Int, newsId: String, imagesize: String) {
        // Built fresh, so an empty newsId or imagesize leaves that field as an empty string
        // instead of carrying over an old entry's value.
        val newWidget = WidgetSetting()
        newWidget.run {
            widgetId = newWidgetId
            updateFeedId(newsId)
            updateImageSize(imagesize)
        }
        // Removing entries with the same widget id before appending keeps one setting per widget;
        // for example, adding widget 7 twice leaves only the second. items must hold only
        // WidgetSetting objects here, or the cast throws.
        val remove = items.filter { (it as WidgetSetting).widgetId == newWidget.widgetId}
        (items as MutableList<Any?>).removeAll(remove)
        (items as MutableList<WidgetSetting>).add(newWidget)
    }
    /**
     * Appends the elements of an array, collection, iterable or iterator as they are, with no type
     * checks. An empty array adds nothing, null is ignored, and any other value throws
     * UnsupportedOperationException.
     */
    @Suppress("UNCHECKED_CAST")
    fun addAll(any: Any?) {
        when (any) {
            null -> return
            is Array<*> -> if (any.isNotEmpty()) (items as MutableList<Any?>).addAll(any)
            is Collection<*> -> (items as MutableList<Any?>).addAll(any)
            is Iterable<*> -> any.forEach { element -> (items as MutableList<Any?>).add(element) }
            is Iterator<*> -> while (any.hasNext()) (items as MutableList<Any?>).add(any.next())
            else -> throw UnsupportedOperationException("Don't know how to spread ${any::class.java}")
        }
    }

    /**
     * WIDGET and FEED write widget_id, feed_id and image_size. NOTIFICATION writes each item as a
     * NotificationItem. The keys match those the constructor reads.
     */
    fun toJson(): String {
        val itema = items
        when(type) {
            // Widget
            Type.WIDGET, Type.FEED -> {
                // Gives a compact JSON array string with one object per item in list order. For
                // example, widget 5 with feed latest and size 1 becomes
                // {"widget_id":5,"feed_id":"latest","image_size":"1"}.
                return JsonArray().also { arr ->
                    itema.forEach {
                        arr.add(JsonObject().apply {
                            // Each item is cast to WidgetSetting, so a WIDGET or FEED list that
                            // holds anything else throws here.
                            addProperty("widget_id", (it as WidgetSetting).widgetId)
                            addProperty("feed_id", it.feedId)
                            addProperty("image_size", it.imageSize)
                        })
                    }
                }.toString()
            }
            // Notification
            Type.NOTIFICATION -> {
                return JsonArray().also { arr ->
                    itema.forEach {
                        arr.add(JsonObject().apply {
                            val castedObject = it as NotificationItem
                            addProperty("notification_id", castedObject.notificationId)
                            // enabled is written as a JSON boolean. The slot is not written,
                            // because the constructor derives it from the array position.
                            add("enabled", JsonPrimitive(castedObject.enabled))
                            addProperty("feed_id", castedObject.feedId)
                            addProperty("hour", castedObject.hour)
                            addProperty("minute", castedObject.minute)
                            addProperty("update_time", castedObject.updateTime)
                        })
                    }
                }.toString()
            }
        }
    }
}
