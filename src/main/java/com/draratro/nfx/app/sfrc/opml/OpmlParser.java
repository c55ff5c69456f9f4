/*
 * Turns OPML text into a ParseResult, and builds an OPML document from the feeds the item manager
 * has registered; both directions get their DocumentBuilder from newBuilder. parse walks every
 * outline element in document order, nested ones included, and keeps those that name an RSS URL or
 * a keyword. exportDocument writes one flat outline per registered feed under body, in a form that
 * parse reads back.
 */
package com.draratro.nfx.app.sfrc.opml;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.opml.entity.ParseResult;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads and writes OPML: every outline with an xmlUrl is an RSS feed; an outline of type
 * "keyword" names a keyword feed in its text. At most MAX_ENTRIES feeds are read.
 */
class OpmlParser {

    /**
     * A file with exactly 100 feed outlines gives 100 entries and limitOver false. With 150, the
     * hundred-and-first sets limitOver and the rest are not read. Outlines that name no feed never
     * count toward the limit.
     */
    static final int MAX_ENTRIES = 100;

    private final Context context;

    OpmlParser(@NonNull Context context) {
        this.context = context;
    }

    private static DocumentBuilder newBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Entity references are kept as reference nodes instead of being replaced by their text.
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // External DTDs and entities are never fetched; each reads as empty.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return builder;
    }

    /** Null content gives an empty result; an unreadable file too (it is logged). */
    @NonNull
    ParseResult parse(@Nullable String content, LogParam.OpmlFrom from, @Nullable Uri uri, @Nullable String mime,
                      boolean background) {
        List<ParseResult.Entry> entries = new ArrayList<>();
        boolean limitOver = false;
        // Null and empty content both skip parsing and give an empty result with limitOver false.
        if (!TextUtils.isEmpty(content)) {
            try {
                // getElementsByTagName finds outlines at any depth in document order, so grouping
                // outlines and their children are all visited.
                Document doc = newBuilder().parse(new InputSource(new StringReader(content)));
                NodeList outlines = doc.getElementsByTagName("outline");
                for (int i = 0; i < outlines.getLength(); i++) {
                    Element outline = (Element) outlines.item(i);
                    // The title attribute is preferred over text. DOM getAttribute returns an
                    // empty string when an attribute is absent, so the title is never null.
                    String title = outline.hasAttribute("title") ? outline.getAttribute("title") : outline.getAttribute("text");
                    ParseResult.Entry entry = null;
                    // An xmlUrl takes precedence over a keyword type, so an outline with both
                    // becomes an RSS entry.
                    if (!TextUtils.isEmpty(outline.getAttribute("xmlUrl"))) {
                        entry = new ParseResult.Entry(ServiceType.RSS, outline.getAttribute("xmlUrl"), title);
                    } else if ("keyword".equals(outline.getAttribute("type")) && !TextUtils.isEmpty(outline.getAttribute("text"))) {
                        entry = new ParseResult.Entry(ServiceType.KEYWORD, outline.getAttribute("text"), title);
                    }
                    // Outlines that name neither an xmlUrl nor a keyword text are skipped before
                    // the limit check, so they never set limitOver.
                    if (entry == null) {
                        continue;
                    }
                    if (entries.size() >= MAX_ENTRIES) {
                        limitOver = true;
                        break;
                    }
                    entries.add(entry);
                }
            } catch (Exception e) {
                // Any failure, malformed XML included, is logged, and entries added before the
                // failure are still returned.
                DebugLog.logStackTrace(e);
            }
        }
        return new ParseResult(entries, limitOver, uri, mime);
    }

    /** An OPML document of the user's RSS feeds (outlines with xmlUrl) and keyword feeds. */
    @Nullable
    Document exportDocument() {
        try {
            Document doc = newBuilder().newDocument();
            Element opml = doc.createElement("opml");
            opml.setAttribute("version", "2.0");
            doc.appendChild(opml);
            Element head = doc.createElement("head");
            Element title = doc.createElement("title");
            title.setTextContent("NewsSuite");
            head.appendChild(title);
            opml.appendChild(head);
            Element body = doc.createElement("body");
            opml.appendChild(body);
            // Feeds are written in the order getRegisteredFeedIds returns them, and ids with no
            // Feed are left out.
            ItemManager itemManager = SocialifeApplication.from(context).getItemManager();
            for (String id : itemManager.getRegisteredFeedIds()) {
                Feed feed = itemManager.getFeed(id);
                if (feed == null) {
                    continue;
                }
                Element outline = doc.createElement("outline");
                // A feed without info is written under its id, as both text and title.
                String name = feed.info != null ? feed.info.title : id;
                outline.setAttribute("text", name);
                outline.setAttribute("title", name);
                // Keyword feeds get no xmlUrl, so parse reads them back through type "keyword" and
                // takes their text attribute as the value.
                if (feed.serviceType == ServiceType.KEYWORD) {
                    outline.setAttribute("type", "keyword");
                } else {
                    outline.setAttribute("type", "rss");
                    outline.setAttribute("xmlUrl", feed.url);
                }
                body.appendChild(outline);
            }
            return doc;
        } catch (ParserConfigurationException e) {
            DebugLog.logStackTrace(e);
            // Null is returned only when no DocumentBuilder could be configured.
            return null;
        }
    }
}
