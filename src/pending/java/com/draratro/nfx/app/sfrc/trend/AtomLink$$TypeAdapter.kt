package com.draratro.nfx.app.sfrc.trend

import F4.a_2
import F4.g
import F4.h_2

import H4.c

import java.io.IOException
import java.util.HashMap

/**
 * Builds AtomLink from attributes only; any child element or text content makes fromXml throw
 * IOException.
 */
class `AtomLink$$TypeAdapter` : c<AtomLink> {

    /**
     * Keyed by the exact attribute name; each binder stores that attribute's value in the
     * ValueHolder.
     */
    private val attributeBinders: HashMap<String, H4.a_2<ValueHolder>> = HashMap()

    init {
        attributeBinders["rel"] = object : H4.a_2<ValueHolder> {
            override fun fromXml(reader: g, context: a_2, holder: ValueHolder) {
                holder.rel = reader.m()
            }
        }

        attributeBinders["href"] = object : H4.a_2<ValueHolder> {
            override fun fromXml(reader: g, context: a_2, holder: ValueHolder) {
                holder.href = reader.m()
            }
        }

        attributeBinders["type"] = object : H4.a_2<ValueHolder> {
            override fun fromXml(reader: g, context: a_2, holder: ValueHolder) {
                holder.type = reader.m()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: g, context: a_2): AtomLink {
        val holder = ValueHolder()

        while (reader.f()) {
            val qualifiedName = reader.k()

            // The lookup matches names exactly, so a prefixed name such as "atom:rel" takes the
            // else branch.
            val attributeBinder = attributeBinders[qualifiedName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, context,holder)
            } else {
                // Namespace declarations are skipped, any other unknown attribute is an error
                if (!qualifiedName.startsWith("xmlns")) {
                    throw IOException(
                        "Could not map the xml attribute with the name '" + qualifiedName + "' at path " + reader.path +
                            " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                reader.w()
            }
        }

        // Any element or text content left inside the link fails the parse.
        while (reader.g() || reader.h()) {
            if (reader.g()) {
                throw IOException(
                    "Could not map the xml element with the tag name '" + reader.o() + "' at path " + reader.path +
                        " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else if (reader.h()) {
                throw IOException(
                    "Could not map the xml element's text content at path '" + reader.path +
                        " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
        }

        // A missing href, rel or type leaves its holder field null, so these !! throw
        // NullPointerException, not IOException.
        return AtomLink(
            holder.href!!,
            holder.rel!!,
            holder.type!!
        )
    }

    @Throws(IOException::class)
    override fun toXml(writer: h_2, context: a_2, value: AtomLink?, typeName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) return

        // With no type name given, the element is named atom:link.
        if (typeName == null) {
            writer.d("atom:link")
        } else {
            writer.d(typeName)
        }

        if (value.rel != null) writer.a("rel", value.rel)
        if (value.href != null) writer.a("href", value.href)
        if (value.type != null) writer.a("type", value.type)

        writer.e()
    }

    class ValueHolder {
        var href: String? = null
        var rel: String? = null
        var type: String? = null
    }
}
