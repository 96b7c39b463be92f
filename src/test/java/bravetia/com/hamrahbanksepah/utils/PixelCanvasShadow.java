package bravetia.com.hamrahbanksepah.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Host part for tests: Robolectric's legacy canvas only describes what is drawn; this one also copies
 * a drawn bitmap's opaque pixels into the canvas's bitmap, so that an image the app composes (a QR code
 * with a logo) can be read back.
 */
@Implements(Canvas.class)
public class PixelCanvasShadow extends ShadowLegacyCanvas {
    private Bitmap target;

    @Implementation
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        target = bitmap;
    }

    @Implementation
    protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        super.drawBitmap(bitmap, left, top, paint);
        copy(bitmap, (int) left, (int) top);
    }

    @Implementation
    protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        super.drawBitmap(bitmap, matrix, paint);
        copy(bitmap, 0, 0);
    }

    private void copy(Bitmap bitmap, int left, int top) {
        if (target == null) return;
        for (int x = 0; x < bitmap.getWidth() && x + left < target.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight() && y + top < target.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if ((pixel >>> 24) != 0) target.setPixel(x + left, y + top, pixel);
            }
        }
    }
}
