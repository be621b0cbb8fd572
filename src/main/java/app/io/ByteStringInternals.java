/*
 * UTF-8 and hex helpers over raw bytes. charIndexOf walks the bytes one code point at a time. It
 * checks that each multi-byte sequence is well formed and that the character is allowed, and
 * totals the UTF-16 chars used until codePointCount code points have passed. write copies a slice
 * of a ByteString's backing bytes into a Buffer, and hexDigitChars hands out the shared lowercase
 * digit table.
 */
package app.io;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

public final class ByteStringInternals {
    /**
     * Returned itself by hexDigitChars, not copied, so changing it changes it for every caller.
     */
    private static final char[] HEX_DIGIT_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final int codePointIndexToCharIndex(byte[] bytes, int codePointCount) {
        return charIndexOf(bytes, codePointCount);
    }

    // chars taken by the first codePointCount code points, or -1 if a disallowed character comes first
    private static final int charIndexOf(byte[] bytes, int codePointCount) {
        // index walks the bytes, codePoints counts decoded code points and charCount totals UTF-16
        // chars; for "a", U+1F600, "b" with codePointCount 2, the result is 1 + 2 = 3.
        int length = bytes.length;
        int index = 0;
        int charCount = 0;
        int codePoints = 0;
        while (index < length) {
            byte first = bytes[index];
            // Single-byte sequence; if the count is already reached, control falls through to the
            // break and charCount is returned.
            if (first >= 0) {
                int nextCodePoints = codePoints + 1;
                if (codePoints != codePointCount) {
                    // Control characters other than '\n' and '\r', and DEL, end the walk with -1.
                    if (first != 10 && first != 13 && (first >= 0 && first < 32 || 127 <= first && first < 160) || first == 65533) {
                        return -1;
                    }
                    charCount += first < 65536 ? 1 : 2;
                    index++;
                    // Consumes a run of further single-byte characters here, stopping at a
                    // negative lead byte or at the end, and checks the count before each one.
                    while (true) {
                        codePoints = nextCodePoints;
                        if (index >= length) {
                            break;
                        }
                        byte next = bytes[index];
                        if (next < 0) {
                            break;
                        }
                        index++;
                        nextCodePoints = codePoints + 1;
                        if (codePoints == codePointCount) {
                            return charCount;
                        }
                        if (next != 10 && next != 13 && (next >= 0 && next < 32 || 127 <= next && next < 160) || next == 65533) {
                            return -1;
                        }
                        charCount += next < 65536 ? 1 : 2;
                    }
                    Unit unit = Unit.INSTANCE;
                    continue;
                }
            } else {
                // Sign-extended shifts sort the lead byte: >> 5 == -2 marks a two-byte lead, >> 4
                // == -2 a three-byte one, and >> 3 == -2 a four-byte one.
                if (first >> 5 != -2) {
                    int nextCodePoints;
                    // Each malformed case below returns charCount if the count is already reached
                    // and -1 otherwise, so bad bytes after the wanted code points don't matter.
                    if (first >> 4 == -2) {
                        int thirdIndex = index + 2;
                        // Fewer than three bytes remain.
                        if (length <= thirdIndex) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        byte second = bytes[index + 1];
                        // Continuation bytes must have the form 10xxxxxx.
                        if ((second & 0xc0) != 128) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        byte third = bytes[thirdIndex];
                        if ((third & 0xc0) != 128) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        // The XORs strip the marker bits and fold the three bytes into one code
                        // point.
                        int codePoint = first << 12 ^ (third ^ 0xfffe1f80 ^ second << 6);
                        // A value below 2048 fits in two bytes, so this three-byte form is
                        // overlong and rejected.
                        if (codePoint < 2048) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        // UTF-16 surrogate values, 0xD800 to 0xDFFF, are not valid code points in
                        // UTF-8.
                        if (55296 <= codePoint && codePoint < 57344) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        nextCodePoints = codePoints + 1;
                        if (codePoints == codePointCount) {
                            return charCount;
                        }
                        // Applies the same allowed-character rule as for single bytes and also
                        // refuses U+FFFD, the replacement character.
                        if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                            return -1;
                        }
                        charCount += codePoint < 65536 ? 1 : 2;
                        Unit unit = Unit.INSTANCE;
                        index += 3;
                    } else {
                        // Any other lead, including a stray continuation byte, is malformed.
                        if (first >> 3 != -2) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        int fourthIndex = index + 3;
                        if (length <= fourthIndex) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        byte second = bytes[index + 1];
                        if ((second & 0xc0) != 128) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        byte third = bytes[index + 2];
                        if ((third & 0xc0) != 128) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        byte fourth = bytes[fourthIndex];
                        if ((fourth & 0xc0) != 128) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        int codePoint = first << 18 ^ (fourth ^ 0x381f80 ^ third << 6 ^ second << 12);
                        // Above U+10FFFF, the largest code point.
                        if (codePoint > 1114111) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        if (55296 <= codePoint && codePoint < 57344) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        // A value below 65536 fits in three bytes, so this four-byte form is
                        // overlong.
                        if (codePoint < 65536) {
                            if (codePoints == codePointCount) {
                                return charCount;
                            }
                            return -1;
                        }
                        nextCodePoints = codePoints + 1;
                        if (codePoints == codePointCount) {
                            return charCount;
                        }
                        if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                            return -1;
                        }
                        // Every value that gets here is at least 65536, so it takes a surrogate
                        // pair of two chars.
                        charCount += codePoint < 65536 ? 1 : 2;
                        Unit unit = Unit.INSTANCE;
                        index += 4;
                    }
                    codePoints = nextCodePoints;
                    continue;
                }
                int secondIndex = index + 1;
                // A two-byte lead at the very end is truncated.
                if (length <= secondIndex) {
                    if (codePoints != codePointCount) {
                        return -1;
                    }
                } else {
                    byte second = bytes[secondIndex];
                    if ((second & 0xc0) == 128) {
                        // Folds the lead and continuation bytes into one code point.
                        int codePoint = first << 6 ^ (second ^ 0xf80);
                        // A value below 128 fits in one byte, so this form is overlong.
                        if (codePoint < 128) {
                            if (codePoints != codePointCount) {
                                return -1;
                            }
                        } else {
                            int nextCodePoints = codePoints + 1;
                            if (codePoints != codePointCount) {
                                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                                    return -1;
                                }
                                charCount += codePoint < 65536 ? 1 : 2;
                                Unit unit = Unit.INSTANCE;
                                index += 2;
                                codePoints = nextCodePoints;
                                continue;
                            }
                        }
                    } else if (codePoints != codePointCount) {
                        return -1;
                    }
                }
            }
            // Reached only when codePoints equals codePointCount.
            break;
        }
        // If the bytes run out first, the total for the whole array is returned, so a count past
        // the end is not an error.
        return charCount;
    }

    /**
     * Copies byteCount bytes, starting at offset in the ByteString's backing array, onto the end
     * of buffer.
     */
    public static final void write(ByteString byteString, Buffer buffer, int offset, int byteCount) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.write(byteString.getData$okio(), offset, byteCount);
    }

    public static final char[] hexDigitChars() {
        return HEX_DIGIT_CHARS;
    }
}
