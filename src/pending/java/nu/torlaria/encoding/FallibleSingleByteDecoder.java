/*
 * Single-byte decoder that can report unmappable bytes. With reporting off, it decodes exactly
 * like its parent. With reporting on, a byte whose table entry is U+FFFD stops decoding as a
 * malformed input of length one.
 */
package nu.torlaria.encoding;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

public final class FallibleSingleByteDecoder extends InfallibleSingleByteDecoder {

    public FallibleSingleByteDecoder(Encoding encoding, char[] upperHalf) {
        super(encoding, upperHalf);
    }

    @Override
    protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
        if (!report) {
            return super.decodeLoop(in, out);
        }
        while (in.hasRemaining()) {
            // Output space is checked before a byte is read, so an overflow consumes nothing.
            if (!out.hasRemaining()) {
                return CoderResult.OVERFLOW;
            }
            int off = in.get();
            if (off >= 0) {
                out.put((char) off);
            } else {
                char repl = upperHalf[off + 128];
                if (repl == '\uFFFD') {
                    ((Buffer) in).position(in.position() - 1);
                    return CoderResult.malformedForLength(1);
                } else {
                    out.put(repl);
                }
            }
        }
        return CoderResult.UNDERFLOW;
    }

}
