package gc;

import fc.w_2;

import ja.t_2;

public final class d_2 {
    public static final int a(int[] array, int value, int fromIndex, int toIndex) {
        t_2.e(array, "<this>");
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
        return -(fromIndex + 1);
    }

    public static final int b(w_2 byteString, int pos) {
        t_2.e(byteString, "<this>");
        int found = a(byteString.J(), pos + 1, 0, byteString.K().length);
        return found >= 0 ? found : ~found;
    }
}
