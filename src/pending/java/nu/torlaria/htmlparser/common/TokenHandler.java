/*
 * Declares the callbacks through which a Tokenizer hands doctype, tag, character, comment and
 * end-of-file events to a handler, each able to throw SAXException.
 */
package nu.torlaria.htmlparser.common;

import nu.torlaria.htmlparser.annotation.Const;
import nu.torlaria.htmlparser.annotation.NoLength;
import nu.torlaria.htmlparser.impl.ElementName;
import nu.torlaria.htmlparser.impl.HtmlAttributes;
import nu.torlaria.htmlparser.impl.Tokenizer;

import org.xml.sax.SAXException;

public interface TokenHandler {

    /**
     * Receives the Tokenizer itself, so the handler can keep a reference to it.
     */
    void startTokenization(Tokenizer self) throws SAXException;

    void doctype(String name, String publicIdentifier, String systemIdentifier,
            boolean forceQuirks) throws SAXException;

    void startTag(ElementName elementName, HtmlAttributes attributes,
            boolean selfClosing) throws SAXException;

    void endTag(ElementName elementName) throws SAXException;

    void zeroOriginatingReplacementCharacter() throws SAXException;

    /**
     * The text is the length chars of buf beginning at index start, not the whole array.
     */
    void characters(@Const @NoLength char[] buf, int start, int length)
            throws SAXException;

    void eof() throws SAXException;

    void endTokenization() throws SAXException;

    void ensureBufferSpace(int everything) throws SAXException;

    boolean cdataSectionAllowed() throws SAXException;

    /**
     * Tells whether the handler wants to receive comments.
     * 
     * @return true if the handler wants comment callbacks
     * @throws SAXException
     */
    boolean wantsComments() throws SAXException;

    /**
     * Receive notification of a comment.
     */
    void comment(@NoLength char[] buf, int start, int length)
            throws SAXException;
}
