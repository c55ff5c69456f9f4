/*
 * Singleton encoding named "replacement" under several legacy labels. Its decoders are
 * ReplacementDecoder instances. Its encoders are the platform UTF-8 encoder, so text written with
 * it comes out as UTF-8 bytes.
 */
package nu.torlaria.encoding;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

class Replacement extends Encoding {

    private static final String NAME = "replacement";

    private static final String[] LABELS = { "csiso2022kr", "hz-gb-2312", "iso-2022-cn", "iso-2022-cn-ext", "iso-2022-kr", };

    /**
     * The private constructor makes this the only instance, and newDecoder passes it on.
     */
    static final Replacement INSTANCE = new Replacement();

    private Replacement() {
        super(NAME, LABELS);
    }


    /**
     * @see java.nio.charset.Charset#newDecoder()
     */
    @Override
    public CharsetDecoder newDecoder() {
        return new ReplacementDecoder(INSTANCE);
    }

    /**
     * @see java.nio.charset.Charset#newEncoder()
     */
    @Override
    public CharsetEncoder newEncoder() {
        // Encoding goes through UTF-8, not
        // through this instance.
        return Charset.forName("UTF-8").newEncoder();
    }

}
