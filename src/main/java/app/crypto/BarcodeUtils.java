/*
 * Turns text into a CODE_128 barcode bitmap sized to the display, painting set modules black and
 * the rest with the app's dark_white color, and separately reads the app's version name from the
 * package manager.
 */
package app.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.jalteRia.scooter.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class BarcodeUtils {

    /**
     * Returns null for empty content and for content the encoder rejects. The barcode is as wide as the display and 30% as high, e.g.
     * a 1080-pixel-wide display asks for 1080 × 324.
     */
    public static android.graphics.Bitmap createBarcodeBitmap(Activity activity, String content) {
        android.graphics.Bitmap bmpBarcode = null;

        // Content must not be null, because length() would throw before any check.
        if (content.length() > 0) {

            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            // The cast truncates the fraction. For example, a 1366-pixel width gives 409.8, so the
            // height is 409.
            int height = (int) (width * 0.3);

            BitMatrix matrix = null;

            try {

                matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);

            } catch (WriterException | IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }

            // Sizes come from the returned matrix, not from the requested width and height,
            // because the writer may widen the matrix when the content needs more modules than the
            // request allows.
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            // Pixels are stored row by row. For example, module (3, 2) in a 1080-wide matrix lands
            // at index 2 × 1080 + 3 = 2163.
            int[] pixels = new int[matrixWidth * matrixHeight];

            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        // opaque black
                        pixels[y * matrixWidth + x] = Color.BLACK;
                    } else {
                        pixels[y * matrixWidth + x] = ContextCompat.getColor(activity, R.color.dark_white);
                    }
                }
            }

            bmpBarcode = android.graphics.Bitmap.createBitmap(matrixWidth, matrixHeight, android.graphics.Bitmap.Config.ARGB_8888);
            bmpBarcode.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        }

        return bmpBarcode;
    }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        // This value is returned unchanged when the package lookup throws, so callers get an empty
        // string rather than an exception.
        String version = "";

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
}
