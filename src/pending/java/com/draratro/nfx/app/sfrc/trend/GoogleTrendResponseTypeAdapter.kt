package com.draratro.nfx.app.sfrc.trend

import F4.g
import F4.h_2

import H4.a_2
import H4.b_2
import H4.c

import java.io.IOException
import java.util.HashMap

/**
 * Reads and writes GoogleTrendResponse as an element named "rss" unless another name is given.
 * Anything in the input it cannot map raises IOException.
 */
class `GoogleTrendResponse$$TypeAdapter` : c<GoogleTrendResponse?> {
	class ValueHolder {
		@JvmField var xmlnsAtom: String? = null
		@JvmField var xmlnsHt: String? = null
		@JvmField var version: String? = null
		@JvmField var channel: Channel? = null
	}

    /**
     * Keys are full attribute names including the prefix, e.g. "xmlns:atom".
     */
    private val attributeBinders = HashMap<String, a_2<ValueHolder>>()
    private val childElementBinders = HashMap<String, b_2<ValueHolder>>()

    init {
        attributeBinders["xmlns:atom"] = object : a_2<ValueHolder> {
            override fun fromXml(reader: g, typeConverter: F4.a_2, value: ValueHolder) {
                value.xmlnsAtom = reader.m()
            }
        }
        attributeBinders["xmlns:ht"] = object : a_2<ValueHolder> {
            override fun fromXml(reader: g, typeConverter: F4.a_2, value: ValueHolder) {
                value.xmlnsHt = reader.m()
            }
        }
        attributeBinders["version"] = object : a_2<ValueHolder> {
            override fun fromXml(reader: g, typeConverter: F4.a_2, value: ValueHolder) {
                value.version = reader.m()
            }
        }

        childElementBinders["channel"] = object : b_2<ValueHolder> {
            override fun fromXml(reader: g, typeConverter: F4.a_2, value: ValueHolder) {
                value.channel = typeConverter.a.c(Channel::class.java).fromXml(reader, typeConverter)
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: h_2, typeConverter: F4.a_2, rootElement: GoogleTrendResponse?, name: String?) {
        // A null response writes nothing, not even an empty element.
        rootElement?.let {
            if (name == null) {
                writer.d("rss")
            } else {
                writer.d(name)
            }
            if (rootElement.xmlnsAtom != null) {
                writer.a("xmlns:atom", rootElement.xmlnsAtom)
            }
            if (rootElement.xmlnsHt != null) {
                writer.a("xmlns:ht", rootElement.xmlnsHt)
            }
            if (rootElement.version != null) {
                writer.a("version", rootElement.version)
            }
            rootElement.channel?.let {
                (typeConverter.a.c(
                    Channel::class.java
                ) as c<Channel?>).toXml(writer, typeConverter, rootElement.channel, "channel")
            }
            // Keep this after the attributes and the channel child, so any new writes go above it.
            writer.e()
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: g, typeConverter: F4.a_2): GoogleTrendResponse {
		val holder = ValueHolder()
        while (reader.f()) {
            val name = reader.k()
            // A repeated attribute overwrites the earlier value, so the last one wins.
            val binder = attributeBinders[name]
            if (binder != null) {
                binder.fromXml(reader, typeConverter, holder)
            } else if (!name.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$name' at path ${reader.path} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.w() // Skip xmlns attributes
            }
        }

        while (reader.g()) {
            reader.a()
            val tagName = reader.o()
            // "channel" is the only child accepted. A repeated channel replaces the earlier one.
            val childBinder = childElementBinders[tagName]
            if (childBinder != null) {
                childBinder.fromXml(reader, typeConverter, holder)
            } else {
                throw IOException("Could not map the xml element with the tag name <$tagName> at path '${reader.path}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.e()
        }

        // Text directly inside the root element is rejected as well.
        if (reader.h()) {
            throw IOException("Could not map the xml element's text content at path '${reader.path} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
        }

        // Each `!!` throws NullPointerException if that attribute or the channel element was
        // absent. For example, an input without version fails here instead of returning a partial
        // response.
        return GoogleTrendResponse(
            holder.xmlnsAtom!!,
            holder.xmlnsHt!!,
            holder.version!!,
            holder.channel!!
        )
    }
}
