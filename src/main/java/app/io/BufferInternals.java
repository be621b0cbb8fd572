/*
 * Buffer helpers that count the decimal digits of a long, split a buffer at a known newline index,
 * and match the buffer's leading bytes against an Options trie. selectPrefix walks the ring of
 * segments without consuming anything, while readUtf8Line consumes the line and its terminator.
 */
package app.io;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.Options;
import okio.Segment;
import okio._JvmPlatformKt;

public final class BufferInternals {
    /**
     * Entry i is the largest value with i digits. Entry 0 is -1, so zero counts as one digit, and
     * entry 19 is Long.MAX_VALUE.
     */
    private static final long[] LARGEST_WITH_DIGITS;
    /**
     * Returned itself by hexDigitBytes, not copied, so writing to it changes it for every caller.
     */
    private static final byte[] HEX_DIGIT_BYTES;

    static {
        byte[] bytes = _JvmPlatformKt.asUtf8ToByteArray("0123456789abcdef");
        HEX_DIGIT_BYTES = bytes;
        LARGEST_WITH_DIGITS = new long[]{-1L, 9L, 99L, 999L, 9999L, 99999L, 999999L, 9999999L, 99999999L, 999999999L,
                9999999999L, 99999999999L, 999999999999L, 9999999999999L, 99999999999999L,
                999999999999999L, 9999999999999999L, 99999999999999999L, 999999999999999999L, Long.MAX_VALUE};
    }

    public static final int decimalDigitCount(long value) {
        return countDigits(value);
    }

    private static final int countDigits(long value) {
        // Estimates the digit count from the bit length times 10/32, close to log10(2); for 100 (7
        // bits) that is 70 >>> 5 = 2.
        int guess = ((64 - Long.numberOfLeadingZeros(value)) * 10) >>> 5;
        // The estimate is at most one too low, so one table check settles it: 100 > 99 gives 3,
        // while 99 gives 2. The value must be non-negative, because a negative one has 64 bits and
        // would index 20, past the table.
        return guess + (value > LARGEST_WITH_DIGITS[guess] ? 1 : 0);
    }

    public static final byte[] hexDigitBytes() {
        return HEX_DIGIT_BYTES;
    }

    /**
     * Reads the bytes before the '\n' at index newline as UTF-8 and consumes the terminator as
     * well; at index 0 there is no earlier byte to check for '\r'.
     */
    public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // a line ending in "\r\n" drops both characters
        if (newline <= 0 || buffer.getByte(newline - 1) != 13) {
            String line = buffer.readUtf8(newline);
            buffer.skip(1);
            return line;
        }
        String line = buffer.readUtf8(newline - 1);
        // For "ab\r\n", newline is 3 and byte 2 is '\r', so "ab" is read and both terminator bytes
        // are skipped.
        buffer.skip(2);
        return line;
    }

    /**
     * Each trie node opens with a pair: a negative scan length or a select count, then the option
     * index ending there or -1. Steps are option indexes if non-negative and negated trie
     * positions of the next node otherwise. Returns the matched option, -1 on no match, or -2 when
     * selectTruncated is set and the buffer ends while more bytes could still match.
     */
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        if (head == null) {
            if (selectTruncated) {
                return -2;
            }
            return -1;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int[] trie = options.getTrie$okio();
        Segment segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigate:
        while (true) {
            int prefixSlot = triePos + 1;
            int scanOrSelect = trie[triePos];
            triePos += 2;
            int possiblePrefixIndex = trie[prefixSlot];
            // Keeps the deepest option ending on the path so far, which is returned if a later
            // byte fails to match.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // a run of bytes that must all match in order
                int scanEnd = triePos + scanOrSelect * -1;
                while (true) {
                    nextPos = pos + 1;
                    int byteValue = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (byteValue != trie[triePos]) {
                        return prefixIndex;
                    }
                    int scanComplete;
                    if (nextTriePos == scanEnd) {
                        scanComplete = 1;
                    } else {
                        scanComplete = 0;
                    }
                    // Segments form a ring, so coming back to head means the buffer is used up;
                    // ending mid-scan counts as truncation.
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            if (scanComplete == 0) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete != 0) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // one of several possible next bytes
                nextPos = pos + 1;
                int byteValue = data[pos] & 0xff;
                int selectEnd = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectEnd) {
                        return prefixIndex;
                    }
                    if (byteValue == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // Reached only when the buffer ended before a final step; the option seen so far is
        // returned unless truncation was asked for.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    /**
     * When bit 2 of mask is set, selectTruncated falls back to false; marker is not used.
     */
    public static int selectPrefix$default(Buffer buffer, Options options, boolean selectTruncated, int mask, Object marker) {
        return selectPrefix(buffer, options, (mask & 2) != 0 ? false : selectTruncated);
    }
}
