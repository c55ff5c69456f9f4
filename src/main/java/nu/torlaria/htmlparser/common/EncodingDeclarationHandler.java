package nu.torlaria.htmlparser.common;

import org.xml.sax.SAXException;

/**
 * Handle internal encoding declaration.
 */
public interface EncodingDeclarationHandler {
    
    /**
     * Returns the character encoding.
     * 
     * @return the character encoding
     * @throws SAXException
     */
    public String getCharacterEncoding() throws SAXException;

    /**
     * Tells if the given label is acceptable as an internal encoding
     * declaration.
     * 
     * @param label
     *            the label of the encoding
     * @return <code>true</code> if the given label is acceptable
     * @throws SAXException
     */
    public boolean internalEncodingDeclaration(String label)
            throws SAXException;
}
