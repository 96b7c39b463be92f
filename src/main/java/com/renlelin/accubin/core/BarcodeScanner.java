/*
 * Decodes a barcode from an Android bitmap with ZXing, one image at a time. The scanning flag
 * turns away calls made while a decode is in progress, and a failed or refused decode yields null
 * rather than an exception.
 */
package com.renlelin.accubin.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * BarcodeScanner class is used to perform barcode scan functionality
 *
 */
class BarcodeScanner {

    /**
     * Set for the duration of a decode and cleared in the finally block, so an exception while
     * decoding cannot leave it stuck.
     */
    private boolean scanning = false;

    public BarcodeScanResult scanBarcode(Bitmap image) {
        // A busy scanner or a recycled bitmap returns null at once, before getPixels tries to read
        // pixels from a recycled bitmap.
        if (scanning || image.isRecycled()) {
            if (image.isRecycled())
                Log.w("BarcodeScanWrapper", "Bitmap is recycled, doing nothing");
            return null;
        }
        Log.i("BarcodeScanWrapper", "Step 1");
        scanning = true;

        int[] intArray = new int[image.getWidth() * image.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        image.getPixels(intArray, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        Log.i("BarcodeScanWrapper", "Step 2");
        RGBLuminanceSource imageSource = new RGBLuminanceSource(image.getWidth(), image.getHeight(), intArray);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(imageSource));
        Log.i("BarcodeScanWrapper", "Step 3");
        Reader reader = new MultiFormatReader();
        try {
            // Not-found, checksum and format failures all fall through to the null return after
            // the flag is cleared.
            Result zxing_result = reader.decode(bitmap);
            Log.i("BarcodeScanWrapper", "Step 4");
            return new BarcodeScanResult(zxing_result.getText(), zxing_result.getBarcodeFormat());
        } catch (NotFoundException ignored) {
        } catch (ChecksumException ignored2) {
        } catch (FormatException ignored3) {
        } finally {
            scanning = false;
        }
        return null;
    }

}
