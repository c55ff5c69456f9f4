/*
 * Converts a channel XML element to and from a Channel object for TikXml. Reading fills a
 * ValueHolder as child elements arrive, sending each tag name through a map of binders built once
 * in init, and builds the Channel only after the last child. Item and atom:link children are
 * handed to whatever adapters the same config holds for Item and AtomLink. Writing goes the other
 * way: it emits a channel element, or one with the name the caller gives, with its children in a
 * fixed order.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

// TikXml finds this adapter by the name "Channel$$TypeAdapter".
class `Channel$$TypeAdapter` : TypeAdapter<Channel> {

    /**
     * Holds parsed values between the first child and the constructor call. Every field stays null
     * until its child is read, so the final step can tell which required children never appeared.
     */
    class ValueHolder {
        var items: MutableList<Item>? = null;
        var link: String? = null;
        var description: String? = null;
        var title: String? = null;
        var atomLink: AtomLink? = null;
    }

    /**
     * Keys are exact tag names, prefix included, so "atom:link" and plain "link" reach different
     * binders and are never confused.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap();

    init {
        childElementBinders.put("item", object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                // The list is created on the first item only, so a channel with no item elements
                // leaves it null and the constructor call at the end uses an empty list.
                if (holder.items == null) {
                    holder.items = ArrayList();
                }
                // Each item element adds one entry, in document order; the Item adapter reads the
                // whole item element.
                holder.items!!.add(context.getTypeAdapter(Item::class.java).fromXml(reader, context) as Item);
            }
        });
        childElementBinders.put("link", object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                // Only namespace declarations are allowed on these text children. Any other
                // attribute throws, whatever exceptionOnUnreadXml says.
                while (reader.hasAttribute()) {
                    val attrName = reader.nextAttributeName();
                    when {
                        attrName.startsWith("xmlns") -> reader.skipAttributeValue();
                        else -> throw IOException(
                          "Unread attribute '" + attrName + "' at path " + reader.getPath());
                    }

                }
                // A second link element overwrites the first, so the last one wins. The same holds
                // for description, title and atom:link.
                holder.link = reader.nextTextContent();
            }
        });
        childElementBinders.put("description", object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attrName = reader.nextAttributeName();
                    when {
                        attrName.startsWith("xmlns") -> reader.skipAttributeValue();
                        else -> throw IOException(
                          "Unread attribute '" + attrName + "' at path " + reader.getPath());
                    }

                }
                holder.description = reader.nextTextContent();
            }
        });
        childElementBinders.put("title", object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attrName = reader.nextAttributeName();
                    when {
                        attrName.startsWith("xmlns") -> reader.skipAttributeValue();
                        else -> throw IOException(
                          "Unread attribute '" + attrName + "' at path " + reader.getPath());
                    }

                }
                holder.title = reader.nextTextContent();
            }
        });
        childElementBinders.put("atom:link", object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, context: TikXmlConfig, holder: ValueHolder) {
                // The AtomLink adapter reads the element's attributes and content itself, so this
                // binder does no attribute check.
                holder.atomLink = context.getTypeAdapter(AtomLink::class.java).fromXml(reader, context) as AtomLink;
            }
        });
    }

    override fun fromXml(reader: XmlReader, context: TikXmlConfig): Channel {
        val holder : ValueHolder  = ValueHolder();
        run {
            // Attributes of the channel element itself are read before any child elements.
            while (reader.hasAttribute()) {
                val attrName = reader.nextAttributeName();
                when(attrName) {
                    else -> {
                        // A namespace declaration is skipped, and the loop moves on to the next
                        // attribute.
                        if (attrName.startsWith("xmlns")) {
                            reader.skipAttributeValue();
                            continue;
                        }
                        // Every other attribute on the channel throws here, and this check does
                        // not consult exceptionOnUnreadXml.
                        throw IOException(
                          "Could not map the xml attribute with the name '" + attrName+ "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                    }
                }
            }
        }
        // Each known child has a binder. Unknown elements throw or are skipped, as the config's
        // exceptionOnUnreadXml setting decides.
        while (reader.hasElement()) {
            reader.beginElement();
            val elementName = reader.nextElementName();
            val childElementBinder = childElementBinders.get(elementName);
            if (childElementBinder != null) {
                childElementBinder.fromXml(reader, context, holder);
                // The binder has read the child's content. Closing it here lets the next
                // hasElement check see the following sibling.
                reader.endElement();
            } else {
                if (context.exceptionOnUnreadXml()) {
                    throw IOException(
                      "Could not map the xml element with the tag name <" + elementName+ "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                }
                // The unknown element and everything nested in it are consumed, so parsing carries
                // on with the next sibling.
                reader.skipRemainingElement();
            }
        }
        // Loose text directly inside channel, outside any child, always throws.
        if (reader.hasTextContent()) {
            throw IOException(
              "Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
        }
        // A missing title, description, link or atom:link surfaces here as a
        // NullPointerException, not an IOException.
        return Channel(holder.title!!, holder.description!!, holder.link!!, holder.atomLink!!, holder.items ?: ArrayList());
    }

    /**
     * A null value writes nothing at all, not even an empty element.
     */
    override fun toXml(writer: XmlWriter, context: TikXmlConfig, value: Channel?, name: String?): Unit {
        if (value == null)
            return;
        // With no name given, the element is called "channel".
        if (name == null) {
            writer.beginElement("channel");
        } else {
            writer.beginElement(name);
        }
        // Output order is all items, then link, description, title and atom:link. fromXml does not
        // depend on child order, so this output reads back correctly.
        if (value.items != null) {
            val itemList : kotlin.collections.List<com.draratro.nfx.app.sfrc.trend.Item> = value.items;
            for(i in 0 until itemList.size) {
                val aValue : com.draratro.nfx.app.sfrc.trend.Item = itemList.get(i);
                context.getTypeAdapter(Item::class.java).toXml(writer, context, aValue, "item");
            }
        }
        if (value.link != null) {
            writer.beginElement("link");
            if (value.link != null) {
                writer.textContent(value.link);
            }
            writer.endElement();
        }
        if (value.description != null) {
            writer.beginElement("description");
            if (value.description != null) {
                writer.textContent(value.description);
            }
            writer.endElement();
        }
        if (value.title != null) {
            writer.beginElement("title");
            if (value.title != null) {
                writer.textContent(value.title);
            }
            writer.endElement();
        }
        if (value.atomLink != null) {
            // The tag "atom:link" matches the binder key, so fromXml can parse this element again.
            context.getTypeAdapter(AtomLink::class.java).toXml(writer, context, value.atomLink, "atom:link");
        }
        writer.endElement();
    }
}
