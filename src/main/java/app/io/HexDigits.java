/*
 * Turns one hex digit of either case into its value 0–15, and throws IllegalArgumentException for
 * any other char.
 */
package app.io;

public final class HexDigits {
    public static final int decodeHexDigit(char c) {
        return hexDigitValue(c);
    }

    private static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            // 'a' - 'W' is 10, so 'c' gives 12.
            return c - 'W';
        }
        if ('A' <= c && c < 'G') {
            return c - '7';
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
