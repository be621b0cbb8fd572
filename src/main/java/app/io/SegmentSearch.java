/*
 * Finds which segment of a SegmentedByteString holds a byte position, by binary search over the
 * directory's per-segment end offsets.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import okio.SegmentedByteString;

public final class SegmentSearch {
    public static final int binarySearch(int[] array, int value, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        int right = toIndex - 1;
        while (fromIndex <= right) {
            int mid = (fromIndex + right) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                fromIndex = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                right = mid - 1;
            }
        }
        // On a miss, returns -(insertion point + 1), which segmentIndex turns back with ~.
        return -(fromIndex + 1);
    }

    public static final int segmentIndex(SegmentedByteString byteString, int pos) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        int found = binarySearch(byteString.getDirectory$okio(), pos + 1, 0, byteString.getSegments$okio().length);
        // With end offsets [3, 7], pos 3 searches for 4 and misses with insertion point 1, so the
        // byte is in segment 1.
        return found >= 0 ? found : ~found;
    }
}
