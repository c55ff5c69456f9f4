/*
 * Maps an XML link element to and from AtomLink with the TikXml reader and writer. Reading goes
 * attribute by attribute: each name is looked up in a table of binders built once per adapter, and
 * the matching binder copies the value into a fresh ValueHolder. Unknown names are skipped or
 * rejected, and any child content is rejected. The holder's three values then build the AtomLink.
 * Writing emits one element, named by the given type name or atom:link by default, carrying the
 * three attributes.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter

import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

class `AtomLink$$TypeAdapter` : TypeAdapter<AtomLink> {

    /**
     * Keyed by the exact attribute name the reader reports; only rel, href and type have binders.
     */
    private val attributeBinders: HashMap<String, AttributeBinder<ValueHolder>> = HashMap()

    /**
     * Binders write into the holder passed on each call, so the adapter itself keeps no per-parse
     * state.
     */
    init {
        attributeBinders["rel"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                holder.rel = reader.nextAttributeValue()
            }
        }

        attributeBinders["href"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                holder.href = reader.nextAttributeValue()
            }
        }

        attributeBinders["type"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                holder.type = reader.nextAttributeValue()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, context: TikXmlConfig): AtomLink {
        // A new holder per call keeps values from one element out of the next.
        val holder = ValueHolder()

        // The reader hands out all attributes before any child content, so this loop must run
        // first.
        while (reader.hasAttribute()) {
            val qualifiedName = reader.nextAttributeName()

            // If an attribute repeats, the later value overwrites the earlier one in the holder.
            val attributeBinder = attributeBinders[qualifiedName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, context,holder)
            } else {
                // Namespace declarations are skipped, any other unknown attribute is an error unless unread XML is tolerated
                if (context.exceptionOnUnreadXml() && !qualifiedName.startsWith("xmlns")) {
                    throw IOException(
                        "Could not map the xml attribute with the name '" + qualifiedName + "' at path " + reader.path +
                            " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                // The value must still be consumed so the next name read is the following
                // attribute.
                reader.skipAttributeValue()
            }
        }

        // Child elements and text are not mapped; the first one found raises an IOException.
        while (reader.hasElement() || reader.hasTextContent()) {
            if (reader.hasElement()) {
                throw IOException(
                    "Could not map the xml element with the tag name '" + reader.nextElementName() + "' at path " + reader.path +
                        " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else if (reader.hasTextContent()) {
                throw IOException(
                    "Could not map the xml element's text content at path '" + reader.path +
                        " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
        }

        // All three attributes must have been present, or the non-null assertion throws a
        // NullPointerException; arguments follow AtomLink's order href, rel, type.
        return AtomLink(
            holder.href!!,
            holder.rel!!,
            holder.type!!
        )
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, context: TikXmlConfig, value: AtomLink?, typeName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) return

        // Without a type name the element gets the prefixed tag atom:link.
        if (typeName == null) {
            writer.beginElement("atom:link")
        } else {
            writer.beginElement(typeName)
        }

        // Attributes are written in the order rel, href, type.
        if (value.rel != null) writer.attribute("rel", value.rel)
        if (value.href != null) writer.attribute("href", value.href)
        if (value.type != null) writer.attribute("type", value.type)

        writer.endElement()
    }

    /**
     * Collects attribute values in whatever order they arrive; absent ones stay null until the
     * AtomLink is built.
     */
    class ValueHolder {
        var href: String? = null
        var rel: String? = null
        var type: String? = null
    }
}
