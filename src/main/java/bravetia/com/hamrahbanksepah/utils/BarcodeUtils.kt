/*
 * Converts ZXing bit matrices to bitmaps, reads barcodes from bitmaps, lays one bitmap over
 * another and rasterizes drawables. There are two decoders. scanBarcode uses ZBar through one
 * ImageScanner that belongs to the instance, and it returns an empty string when nothing is read.
 * decodeQrCode uses ZXing and lets ZXing's exception propagate when no code is found.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import me.dm7.barcodescanner.zbar.BarcodeFormat
import me.dm7.barcodescanner.zbar.Result
import net.sourceforge.zbar.Image
import net.sourceforge.zbar.ImageScanner
import java.nio.charset.StandardCharsets

class BarcodeUtils {
    /**
     * Reused by every scanBarcode call, so its results describe the most recently scanned image.
     */
    private val scanner = ImageScanner()

    fun matrixToBitmap(matrix: BitMatrix): Bitmap {
        val w = matrix.width
        val h = matrix.height
        // Pixels are stored row-major, so cell (x, y) goes to index y * w + x; for example, in a
        // 3-wide matrix (1, 2) lands at index 7. Set bits become BLACK and clear bits become
        // WHITE.
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (matrix.get(x, y)) BLACK else WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    fun scanBarcode(barcodeBmp: Bitmap): String {
        val width = barcodeBmp.width
        val height = barcodeBmp.height

        val pixels = IntArray(width * height) //The pixels array.
        barcodeBmp.getPixels(pixels, 0, width, 0, 0, width, height)

        // Wraps the ARGB ints as a ZBar image in RGB4 format; the scanner reads the Y800 grayscale
        // conversion made below.
        val barcode = Image(width, height, "RGB4")
        barcode.setData(pixels)

        // scanImage returns how many symbols it found, so zero means nothing was decoded.
        if (scanner.scanImage(barcode.convert("Y800")) != 0) {
            var rawResult: String? = null
            val syms = scanner.results
            val result = Result()
            for (sym in syms) {
                // From KitKat on, the raw bytes are decoded as UTF-8; older releases use the
                // scanner's own string.
                rawResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    String(sym.dataBytes, StandardCharsets.UTF_8)
                else
                    sym.data

                // The first symbol with non-empty text wins and any later symbols are ignored. The
                // format is stored on result, but only the text is returned.
                if (!TextUtils.isEmpty(rawResult)) {
                    result.contents = rawResult
                    result.barcodeFormat = BarcodeFormat.getFormatById(sym.type)
                    return result.contents
                }
            }
            return ""
        } else return ""
    }

    //Set foreground location on background with left and top
    fun overlayBitmap(background: Bitmap, foreground: Bitmap, left: Int, top: Int): Bitmap {
        // The output takes the background's size and config, so any part of the foreground past
        // its edges is clipped.
        val bmOverlay = Bitmap.createBitmap(background.width, background.height, background.config)
        val canvas = Canvas(bmOverlay)
        canvas.drawBitmap(background, Matrix(), null)
        canvas.drawBitmap(foreground, left.toFloat(), top.toFloat(), null)
        return bmOverlay
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap: Bitmap
        // A BitmapDrawable that holds a bitmap hands back that bitmap directly, and no new one is
        // drawn.
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        // Drawables without an intrinsic size, such as a plain color, are drawn into a 1x1 bitmap.
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun decodeQrCode(bitmap: Bitmap): String {
        val intArray = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        val reader = MultiFormatReader()

        // MultiFormatReader tries every format it supports, not only QR; when none matches, decode
        // throws instead of returning.
        val result = reader.decode(binaryBitmap)
        return result.text
    }

    companion object {
        /**
         * Opaque ARGB colors that matrixToBitmap writes for clear and set cells.
         */
        private val WHITE = -0x1
        private val BLACK = -0x1000000

    }

}
