package gc;

import fc.c0_2;
import fc.q_2;
import fc.u_2;

import ja.t_2;

public final class a_2 {
    private static final long[] b;
    private static final byte[] HEX_DIGIT_BYTES;

    static {
        byte[] bytes = c0_2.a("0123456789abcdef");
        HEX_DIGIT_BYTES = bytes;
        b = new long[]{};
    }

    public static final int a(long value) {
        return b(value);
    }

    private static final int b(long value) {
        int guess = ((64 - Long.numberOfLeadingZeros(value)) * 10) >>> 5;
        return guess + (value > b[guess] ? 1 : 0);
    }

    public static final byte[] c() {
        return HEX_DIGIT_BYTES;
    }

    public static final String readUtf8Line(fc.d_2 buffer, long newline) {
        t_2.e(buffer, "<this>");
        // a line ending in "\r\n" drops both characters
        if (newline <= 0 || buffer.g0(newline - 1) != 13) {
            String line = buffer.B0(newline);
            buffer.skip(1);
            return line;
        }
        String line = buffer.B0(newline - 1);
        buffer.skip(2);
        return line;
    }

    public static final int e(fc.d_2 buffer, q_2 options, boolean selectTruncated) {
        t_2.e(buffer, "<this>");
        t_2.e(options, "options");
        u_2 head = buffer.m;
        if (head == null) {
            if (selectTruncated) {
                return -2;
            }
            return -1;
        }
        byte[] data = head.a;
        int pos = head.b;
        int limit = head.c;
        int[] trie = options.p();
        u_2 segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigate:
        while (true) {
            int prefixSlot = triePos + 1;
            int scanOrSelect = trie[triePos];
            triePos += 2;
            int possiblePrefixIndex = trie[prefixSlot];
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
                    if (nextPos == limit) {
                        t_2.b(segment);
                        segment = segment.f;
                        t_2.b(segment);
                        nextPos = segment.b;
                        data = segment.a;
                        limit = segment.c;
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
                            segment = segment.f;
                            t_2.b(segment);
                            nextPos = segment.b;
                            data = segment.a;
                            limit = segment.c;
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
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    public static int f(fc.d_2 buffer, q_2 options, boolean selectTruncated, int mask, Object marker) {
        return e(buffer, options, (mask & 2) != 0 ? false : selectTruncated);
    }
}
