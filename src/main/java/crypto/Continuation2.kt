/*
 * Builds an element tree from an XmlPullParser with a stack of open elements: each start tag
 * becomes a child of the stack's top and is pushed, each end tag pops, so <a><b/></a> gives root,
 * a, b.
 */
package crypto

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** Reads the log server's config document into a tree whose root holds the top-level elements. */
object Continuation2 {
    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun parse(parser: XmlPullParser): DebugInfo {
        val root = DebugInfo("", emptyMap())
        val open = ArrayList<DebugInfo>()
        open.add(root)
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            // Text and other events are skipped; only element names and attributes are kept.
            when (event) {
                XmlPullParser.START_TAG -> {
                    val attributes = HashMap<String, String>()
                    for (i in 0 until parser.attributeCount) {
                        attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                    }
                    val element = DebugInfo(parser.name, attributes)
                    open.last().children.add(element)
                    open.add(element)
                }
                // The root is never popped, so a stray end tag cannot empty the stack.
                XmlPullParser.END_TAG -> if (open.size > 1) open.removeAt(open.size - 1)
            }
            event = parser.next()
        }
        return root
    }
}
