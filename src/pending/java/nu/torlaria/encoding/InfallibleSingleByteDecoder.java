/*
 * Decodes a single-byte encoding: bytes 0x00–0x7F map to the same code point, and the other 128
 * come from the upperHalf table. Every byte yields one char, even table entries of U+FFFD.
 */
package nu.torlaria.encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

public class InfallibleSingleByteDecoder extends Decoder {

    protected final char[] upperHalf;

    protected InfallibleSingleByteDecoder(Encoding encoding, char[] upperHalf) {
        super(encoding, 1.0f, 1.0f);
        this.upperHalf = upperHalf;
    }

    @Override
    protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
        while (in.hasRemaining()) {
            if (!out.hasRemaining()) {
                return CoderResult.OVERFLOW;
            }
            // A signed get makes 0x80..0xFF negative, so off + 128 indexes the table 0..127: 0x80
            // becomes -128 and index 0, while 0xFF becomes -1 and index 127.
            int off = in.get();
            if (off >= 0) {
                out.put((char) off);
            } else {
                out.put(upperHalf[off + 128]);
            }
        }
        return CoderResult.UNDERFLOW;
    }

}
