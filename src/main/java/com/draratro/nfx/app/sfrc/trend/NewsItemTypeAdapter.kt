/*
 * Converts NewsItem values to and from XML elements through the tikxml TypeAdapter interface.
 * toXml writes one item element containing up to four text child elements. fromXml checks the
 * item's attributes, then looks up each child element by its exact tag name in
 * childElementBinders, which init fills with one binder per field. Those binders write into a
 * shared mutable ValueHolder, and the NewsItem is built only after every child has been read.
 * Unmapped attributes, unknown tags and text placed directly in the item element all raise
 * IOException.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.TikXmlConfig as Config
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder as ElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

// Looked up by name as "<model class>$$TypeAdapter" by the XML library.
class `NewsItem$$TypeAdapter` : TypeAdapter<NewsItem> {
    /**
     * Keys are full tag names including the "ht:" prefix, and lookup is an exact string match, so
     * a tag such as "news_item_url" without the prefix finds no binder and makes fromXml throw.
     */
    private val childElementBinders: MutableMap<String, ElementBinder<ValueHolder>> = HashMap()

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: Config, value: NewsItem?, overridePath: String?) {
        // A null value produces no output at all, not even an empty element.
        if (value != null) {
            // open
            if (overridePath == null) {
                // This tag is the default, and an enclosing adapter can supply overridePath to
                // write the same body under a different tag name.
                writer.beginElement("ht:news_item")
            } else {
                writer.beginElement(overridePath)
            }

            // body
            if (value.htNewsItemUrl != null) {
                writer.beginElement("ht:news_item_url")
                if (value.htNewsItemUrl != null) {
                    writer.textContent(value.htNewsItemUrl)
                }
                writer.endElement()
            }

            if (value.htNewsItemSource != null) {
                writer.beginElement("ht:news_item_source")
                if (value.htNewsItemSource != null) {
                    writer.textContent(value.htNewsItemSource)
                }
                writer.endElement()
            }

            if (value.htNewsItemSnippet != null) {
                writer.beginElement("ht:news_item_snippet")
                if (value.htNewsItemSnippet != null) {
                    writer.textContent(value.htNewsItemSnippet)
                }
                writer.endElement()
            }

            if (value.htNewsItemTitle != null) {
                writer.beginElement("ht:news_item_title")
                if (value.htNewsItemTitle != null) {
                    writer.textContent(value.htNewsItemTitle)
                }
                writer.endElement()
            }

            // close
            writer.endElement()
        }
    }

    @Throws(IOException::class)
    override fun fromXml(
        reader: XmlReader,
        config: Config,
    ): NewsItem {
        // Fields are collected as nullables first because child elements can arrive in any order.
        val builder = ValueHolder()
        // attributes: only namespace declarations are accepted and skipped
        while (reader.hasAttribute()) {
            val attributeName: String = reader.nextAttributeName()
            // Only names beginning with "xmlns", such as "xmlns:ht", are skipped; any other name,
            // for example "id", stops the parse.
            if (!attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '$attributeName' at path ${reader.path} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                reader.skipAttributeValue()
            }
        }

        // child elements
        while (reader.hasElement()) {
            // beginElement has to come before nextElementName, and the matching endElement below
            // closes the child once its binder has consumed the contents.
            reader.beginElement()
            val elementName: String = reader.nextElementName()
            // If the same tag appears twice, its binder runs twice and the later text overwrites
            // the earlier value in the holder.
            val binder: ElementBinder<ValueHolder>? = this.childElementBinders[elementName]
            if (binder == null) {
                throw IOException(
                    "Could not map the xml element with the tag name <$elementName> at path '${reader.path}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }

            // The binder consumes the child's attributes and text, so the reader is left
            // positioned where endElement can close the child.
            binder.fromXml(reader, config, builder)
            reader.endElement()
        }

        // text content is not mapped
        if (reader.hasTextContent()) {
            throw IOException(
                "Could not map the xml element's text content at path '${reader.path} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
            )
        } else {
            // Each of the four elements must have appeared; an item carrying only a title and a
            // URL leaves snippet null, and the !! then throws NullPointerException.
            return NewsItem(
                builder.htNewsItemTitle!!,
                builder.htNewsItemSnippet!!,
                builder.htNewsItemUrl!!,
                builder.htNewsItemSource!!
            )
        }
    }

    /**
     * Every field stays null until its binder runs, so a null here means the element was not seen.
     */
    class ValueHolder {
        var htNewsItemTitle: String? = null
        var htNewsItemSnippet: String? = null
        var htNewsItemUrl: String? = null
        var htNewsItemSource: String? = null
    }

    init {
        // All four binders share one shape: skip xmlns attributes, throw on any other attribute,
        // then store the element's text in exactly one holder field.
        this.childElementBinders["ht:news_item_url"] = object : ElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                config: Config,
                value: ValueHolder,
            ) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (!attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // Only the url field changes; the other fields keep whatever earlier binders
                // stored.
                value.htNewsItemUrl = reader.nextTextContent()
            }
        }
        this.childElementBinders["ht:news_item_source"] = object : ElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                config: Config,
                value: ValueHolder,
            ) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (!attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // Stores the source text and leaves the other three fields untouched.
                value.htNewsItemSource = reader.nextTextContent()
            }
        }
        this.childElementBinders["ht:news_item_snippet"] = object : ElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                config: Config,
                value: ValueHolder,
            ) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (!attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // Stores the snippet text, which ends up as the second constructor argument.
                value.htNewsItemSnippet = reader.nextTextContent()
            }
        }
        this.childElementBinders["ht:news_item_title"] = object : ElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                config: Config,
                value: ValueHolder,
            ) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (!attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // Stores the title text, which becomes the first constructor argument in fromXml.
                value.htNewsItemTitle = reader.nextTextContent()
            }
        }
    }
}
