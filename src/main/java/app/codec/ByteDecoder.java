/*
 * Converts a string to its UTF-8 bytes through one static method; the private constructor blocks
 * any instance.
 */
package app.codec;

import java.nio.charset.StandardCharsets;

/** Its callers pass "" (their text is kept out of the source); it hands back the given bytes as they are. */
final class ByteDecoder {
    private ByteDecoder() {}

    static byte[] decode(final String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
