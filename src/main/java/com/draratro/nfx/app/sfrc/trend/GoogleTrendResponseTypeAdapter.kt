/*
 * Converts between XML and GoogleTrendResponse for the TikXml library. The init block fills two
 * lookup maps with binders once. Reading runs the matching binder for each attribute and child
 * element, collecting values into a mutable ValueHolder. It then builds the response from that
 * holder and fails if any of the four values was absent. Writing emits the root tag, the non-null
 * attributes and the channel, handing the channel to whatever adapter the config returns for
 * Channel.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter

import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

class `GoogleTrendResponse$$TypeAdapter` : TypeAdapter<GoogleTrendResponse?> {
	/**
	 * The nullable fields let values arrive in any document order; the non-null response
	 * constructor is called only after parsing ends.
	 */
	class ValueHolder {
		@JvmField var xmlnsAtom: String? = null
		@JvmField var xmlnsHt: String? = null
		@JvmField var version: String? = null
		@JvmField var channel: Channel? = null
	}

    /**
     * Keys are exact attribute names including the prefix, such as "xmlns:atom"; names missing
     * from this map are handled in fromXml.
     */
    private val attributeBinders = HashMap<String, AttributeBinder<ValueHolder>>()
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()

    init {
        attributeBinders["xmlns:atom"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                value.xmlnsAtom = reader.nextAttributeValue()
            }
        }
        attributeBinders["xmlns:ht"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                value.xmlnsHt = reader.nextAttributeValue()
            }
        }
        attributeBinders["version"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                value.version = reader.nextAttributeValue()
            }
        }

        // Each <channel> child overwrites the holder's channel, so with two channel elements the
        // last one wins.
        childElementBinders["channel"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                value.channel = typeConverter.getTypeAdapter(Channel::class.java).fromXml(reader, typeConverter)
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig, rootElement: GoogleTrendResponse?, name: String?) {
        rootElement?.let {
            // A null name means this is the document root, so the tag defaults to rss.
            if (name == null) {
                writer.beginElement("rss")
            } else {
                writer.beginElement(name)
            }
            if (rootElement.xmlnsAtom != null) {
                writer.attribute("xmlns:atom", rootElement.xmlnsAtom)
            }
            if (rootElement.xmlnsHt != null) {
                writer.attribute("xmlns:ht", rootElement.xmlnsHt)
            }
            if (rootElement.version != null) {
                writer.attribute("version", rootElement.version)
            }
            // The channel is written only when set, always under the fixed tag name channel.
            rootElement.channel?.let {
                (typeConverter.getTypeAdapter(
                    Channel::class.java
                ) as TypeAdapter<Channel?>).toXml(writer, typeConverter, rootElement.channel, "channel")
            }
            writer.endElement()
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): GoogleTrendResponse {
		val holder = ValueHolder()
        // Attributes are drained first, as in XML they precede any child content of the element.
        while (reader.hasAttribute()) {
            val name = reader.nextAttributeName()
            val binder = attributeBinders[name]
            if (binder != null) {
                binder.fromXml(reader, typeConverter, holder)
            } else if (!name.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$name' at path ${reader.path} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue() // Skip xmlns attributes
            }
        }

        while (reader.hasElement()) {
            // Each child is bracketed by beginElement and endElement, so a binder must leave the
            // reader at the end of that child for endElement to match.
            reader.beginElement()
            val tagName = reader.nextElementName()
            val childBinder = childElementBinders[tagName]
            if (childBinder != null) {
                childBinder.fromXml(reader, typeConverter, holder)
            } else {
                throw IOException("Could not map the xml element with the tag name <$tagName> at path '${reader.path}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.endElement()
        }

        // Text placed directly in the root element, rather than inside a child, is rejected.
        if (reader.hasTextContent()) {
            throw IOException("Could not map the xml element's text content at path '${reader.path} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
        }

        // Each !! throws NullPointerException when its value never arrived, so an rss element
        // without a version attribute or without a channel fails here even though every part that
        // was present was mapped.
        return GoogleTrendResponse(
            holder.xmlnsAtom!!,
            holder.xmlnsHt!!,
            holder.version!!,
            holder.channel!!
        )
    }
}
