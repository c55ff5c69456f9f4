package com.draratro.nfx.app.sfrc.trend

import F4.a_2
import F4.g
import F4.h_2

import H4.b_2
import H4.c

import java.io.IOException

/*
 * Item type binder.
 */
class `Item$$TypeAdapter` : c {

    /**
     * Keys are matched exactly and case-sensitively against each child tag name, with the "ht:"
     * prefix as part of the key.
     */
    private val childElementBinders: MutableMap<String, b_2>

    init {
        childElementBinders = mutableMapOf()
        // Each text binder accepts only attributes whose names start with "xmlns". Any other
        // attribute fails the whole parse with an IOException.
        childElementBinders["ht:picture_source"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                // A repeated element overwrites the earlier value, so the last occurrence wins.
                value.htPictureSource = reader.q()
            }
        }
        childElementBinders["link"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.link2 = reader.q()
            }
        }
        childElementBinders["description"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.description = reader.q()
            }
        }
        childElementBinders["title"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.title = reader.q()
            }
        }
        childElementBinders["ht:approx_traffic"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.htApproxTraffic = reader.q()
            }
        }
        childElementBinders["ht:picture"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.htPicture = reader.q()
            }
        }
        childElementBinders["ht:news_item"] = object : b_2 {
            // Parsing of the nested element is handed to the NewsItem adapter from the context. A
            // null result is stored here and only fails when the Item is built.
            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                value.htNewsItem = context
                    .a
                    .c(NewsItem::class.java)
                    .fromXml(reader, context) as NewsItem?
            }

            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }
        }

        childElementBinders["pubDate"] = object : b_2 {
            override fun fromXml(reader: g, context: a_2, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: g, context: a_2, value: ValueHolder) {
                while (reader.f()) {
                    val attributeName = reader.k()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.w()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.pubDate = reader.q()
            }
        }
    }

    /**
     * Collects the parsed values before an [Item] is built.
     */
    class ValueHolder {
        /**
         * Every field is nullable so a missing element can be told apart from an empty one until
         * the Item is constructed.
         */
        var title: String? = null
        var htApproxTraffic: String? = null
        var description: String? = null
        var link2: String? = null
        var htNewsItem: NewsItem? = null
        var htPicture: String? = null
        var htPictureSource: String? = null
        var pubDate: String? = null
    }

    fun toXml(
        writer: h_2,
        context: a_2,
        value: Item?,
        elementName: String?
    ) {
        // A null item writes nothing, not even an empty element.
        if (value == null) {
            return
        }
        // Without a caller-given name the element is written as "item".
        if (elementName == null) {
            writer.d("item")
        } else {
            writer.d(elementName)
        }
        // Child elements are written in this order, which is not the constructor order. fromXml
        // looks children up by tag name, so order does not matter when reading back.
        if (value.htPictureSource != null) {
            writer.d("ht:picture_source")
            if (value.htPictureSource != null) writer.j(value.htPictureSource)
            writer.e()
        }
        if (value.link2 != null) {
            writer.d("link")
            if (value.link2 != null) writer.j(value.link2)
            writer.e()
        }
        if (value.description != null) {
            writer.d("description")
            if (value.description != null) {
                writer.j(value.description)
            }
            writer.e()
        }
        if (value.title != null) {
            writer.d("title")
            if (value.title != null) {
                writer.j(value.title)
            }
            writer.e()
        }
        if (value.htApproxTraffic != null) {
            writer.d("ht:approx_traffic")
            if (value.htApproxTraffic != null) {
                writer.j(value.htApproxTraffic)
            }
            writer.e()
        }
        if (value.htPicture != null) {
            writer.d("ht:picture")
            if (value.htPicture != null) writer.j(value.htPicture)
            writer.e()
        }
        // The nested element is written as "ht:news_item" so it matches the binder key on the way
        // back in.
        if (value.htNewsItem != null) {
            context
                .a
                .c(NewsItem::class.java)
                .toXml(writer, context, value.htNewsItem, "ht:news_item")
        }
        if (value.pubDate != null) {
            writer.d("pubDate")
            if (value.pubDate != null) writer.j(value.pubDate)
            writer.e()
        }
        // This closes the element opened for the item itself, so it must stay after every child.
        writer.e()
    }

    /**
     * A value that is not an Item throws ClassCastException here.
     */
    override fun toXml(writer: h_2, context: a_2, value: Any, elementName: String?) {
        toXml(writer, context, value as Item?, elementName)
    }

    override fun fromXml(reader: g, context: a_2): Item {
        val value = ValueHolder()
        // Attributes on the item element follow the same rule: names starting with "xmlns" are
        // skipped and anything else throws.
        while (reader.f()) {
            val attributeName: String = reader.k()
            if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                reader.w()
                continue
            }
            throw IOException(
                "Could not map the xml attribute with the name '"
                        + attributeName + "' at path " + reader.path
                        + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
            )
        }
        // A child tag with no binder throws instead of being skipped, so any new element in the
        // input breaks parsing until a binder is added.
        while (reader.g()) {
            reader.a()
            val tagName: String = reader.o()
            val childElementBinder = childElementBinders[tagName]
            if (childElementBinder != null) {
                childElementBinder.fromXml(reader, context, value)
                reader.e()
            } else {
                throw IOException(
                    "Could not map the xml element with the tag name <"
                            + tagName + "> at path '" + reader.path
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
        }
        // Bare text directly inside the item element is also rejected.
        if (reader.h()) {
            throw IOException(
                "Could not map the xml element's text content at path '" + reader.path
                        + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
            )
        }
        // A missing required element ends in a NullPointerException from the non-null assertion
        // rather than an IOException. For example, an item with no <pubDate> fails here even
        // though every element it did contain was read.
        return Item(
            title = value.title!!,
            htApproxTraffic = value.htApproxTraffic!!,
            description = value.description!!,
            link2 = value.link2!!,
            pubDate = value.pubDate!!,
            htPicture = value.htPicture,
            htPictureSource = value.htPictureSource,
            htNewsItem = value.htNewsItem!!
        )
    }
}
