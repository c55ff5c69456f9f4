/*
 * Maps an XML item element to and from Item using TikXml. Reading first drains the item's own
 * attributes. It then dispatches each child element by tag name to a binder in
 * childElementBinders, which stores the value into a ValueHolder. Once the children and any stray
 * text are checked, the holder is turned into an Item. Writing emits one child element per
 * non-null field in a fixed order and delegates the news item to the NewsItem adapter taken from
 * the same TikXmlConfig. Any unmatched attribute other than an xmlns one, any unmatched element
 * and any stray text ends the parse with an IOException.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter

import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/*
 * Item type binder.
 */
class `Item$$TypeAdapter` : TypeAdapter<Any> {

    /**
     * Keyed by the exact tag name, prefix included and case-sensitive, so "ht:picture" and
     * "ht:picture_source" are distinct entries; filled once in init and only read in fromXml.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<Any>>

    init {
        childElementBinders = mutableMapOf()
        childElementBinders["ht:picture_source"] = object : ChildElementBinder<Any> {
            // The cast makes this call resolve to the ValueHolder overload below; without it the
            // call would resolve to this method and recurse. A non-ValueHolder argument fails with
            // ClassCastException.
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    // Only names starting with lowercase "xmlns", namespace declarations such as
                    // xmlns:ht, are skipped; <title lang="en"> throws "Unread attribute 'lang'",
                    // and so would an upper-case "XMLNS".
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                // Reads only the element's text and leaves the end tag alone, because fromXml
                // below calls reader.endElement() after the binder returns.
                value.htPictureSource = reader.nextTextContent()
            }
        }
        // The <link> element is stored in link2.
        childElementBinders["link"] = object : ChildElementBinder<Any> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.link2 = reader.nextTextContent()
            }
        }
        childElementBinders["description"] = object : ChildElementBinder<Any> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.description = reader.nextTextContent()
            }
        }
        childElementBinders["title"] = object : ChildElementBinder<Any> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.title = reader.nextTextContent()
            }
        }
        childElementBinders["ht:approx_traffic"] = object : ChildElementBinder<Any> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.htApproxTraffic = reader.nextTextContent()
            }
        }
        childElementBinders["ht:picture"] = object : ChildElementBinder<Any> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.htPicture = reader.nextTextContent()
            }
        }
        // Unlike the other binders, this one reads no attributes itself: the whole element,
        // attributes and children, is handed to the NewsItem adapter looked up from the config.
        childElementBinders["ht:news_item"] = object : ChildElementBinder<Any> {
            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                // The result is cast to NewsItem?, so a null from the adapter is stored here and
                // only fails later at the !! when the Item is built.
                value.htNewsItem = context
                    .getTypeAdapter(NewsItem::class.java)
                    .fromXml(reader, context) as NewsItem?
            }

            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }
        }

        childElementBinders["pubDate"] = object : ChildElementBinder<Any> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, value: Any) {
                fromXml(reader, context, value as ValueHolder)
            }

            fun fromXml(reader: XmlReader, context: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                        reader.skipAttributeValue()
                        continue
                    }
                    throw IOException(
                        "Unread attribute '" + attributeName
                                + "' at path " + reader.path
                    )
                }
                value.pubDate = reader.nextTextContent()
            }
        }
    }

    /**
     * Collects the parsed values before an [Item] is built.
     */
    class ValueHolder {
        /**
         * Every field starts null so fromXml can tell which elements were absent; a repeated
         * element simply overwrites the earlier value.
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

    /**
     * Writes nothing at all for a null item, not even an empty element; otherwise wraps the
     * children in elementName, or "item" when none is given.
     */
    fun toXml(
        writer: XmlWriter,
        context: TikXmlConfig,
        value: Item?,
        elementName: String?
    ) {
        if (value == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("item")
        } else {
            writer.beginElement(elementName)
        }
        // Children are emitted in this fixed order (picture_source, link, description, title,
        // approx_traffic, picture, news_item, pubDate) whatever order they were read in; a null
        // picture field just omits its element.
        if (value.htPictureSource != null) {
            writer.beginElement("ht:picture_source")
            if (value.htPictureSource != null) writer.textContent(value.htPictureSource)
            writer.endElement()
        }
        if (value.link2 != null) {
            writer.beginElement("link")
            if (value.link2 != null) writer.textContent(value.link2)
            writer.endElement()
        }
        if (value.description != null) {
            writer.beginElement("description")
            if (value.description != null) {
                writer.textContent(value.description)
            }
            writer.endElement()
        }
        if (value.title != null) {
            writer.beginElement("title")
            if (value.title != null) {
                writer.textContent(value.title)
            }
            writer.endElement()
        }
        if (value.htApproxTraffic != null) {
            writer.beginElement("ht:approx_traffic")
            if (value.htApproxTraffic != null) {
                writer.textContent(value.htApproxTraffic)
            }
            writer.endElement()
        }
        if (value.htPicture != null) {
            writer.beginElement("ht:picture")
            if (value.htPicture != null) writer.textContent(value.htPicture)
            writer.endElement()
        }
        // No element is opened here; "ht:news_item" is passed as elementName, the same parameter
        // this class's own toXml uses to name the element it opens.
        if (value.htNewsItem != null) {
            context
                    .getTypeAdapter(NewsItem::class.java)
                .toXml(writer, context, value.htNewsItem, "ht:news_item")
        }
        if (value.pubDate != null) {
            writer.beginElement("pubDate")
            if (value.pubDate != null) writer.textContent(value.pubDate)
            writer.endElement()
        }
        // Closes the item element opened above; each child branch closes its own element first, so
        // begin and end calls stay balanced.
        writer.endElement()
    }

    /**
     * Same pattern as the binders: casting to Item? selects the typed toXml above, and a non-Item
     * argument throws ClassCastException.
     */
    override fun toXml(writer: XmlWriter, context: TikXmlConfig, value: Any, elementName: String?) {
        toXml(writer, context, value as Item?, elementName)
    }

    /**
     * Expects the reader just past the element's name, the position the loop below leaves it in
     * before calling a binder; returns a complete Item or throws.
     */
    override fun fromXml(reader: XmlReader, context: TikXmlConfig): Item {
        val value = ValueHolder()
        // The item's own attributes are drained before any child is read; any besides xmlns
        // declarations abort with the message naming the exceptionOnUnreadXml(false) builder
        // option.
        while (reader.hasAttribute()) {
            val attributeName: String = reader.nextAttributeName()
            if (attributeName.startsWith("xmlns", ignoreCase = false)) {
                reader.skipAttributeValue()
                continue
            }
            throw IOException(
                "Could not map the xml attribute with the name '"
                        + attributeName + "' at path " + reader.path
                        + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
            )
        }
        // Each pass opens one child, looks up its binder and closes it after the binder has
        // consumed the contents; <title>Rising</title> sets value.title to "Rising" and the loop
        // moves to the next sibling.
        while (reader.hasElement()) {
            reader.beginElement()
            val tagName: String = reader.nextElementName()
            val childElementBinder = childElementBinders[tagName]
            if (childElementBinder != null) {
                childElementBinder.fromXml(reader, context, value)
                reader.endElement()
            } else {
                // An unknown child, say <category>, is rejected rather than skipped, so any new
                // element in the input needs a binder added in init.
                throw IOException(
                    "Could not map the xml element with the tag name <"
                            + tagName + "> at path '" + reader.path
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
        }
        // Text sitting directly inside the item, outside any child, has no field to go to and is
        // treated as an error too.
        if (reader.hasTextContent()) {
            throw IOException(
                "Could not map the xml element's text content at path '" + reader.path
                        + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
            )
        }
        // Title, traffic, description, link, pubDate and the news item are required: if one was
        // absent, its !! throws NullPointerException, so an item lacking <pubDate> fails here even
        // when every child present was read without error. The two picture fields pass through as
        // null.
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
