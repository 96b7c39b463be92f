/*
 * Turns each camera preview frame into a rotated, half-size bitmap. It always queues that bitmap
 * for the image-acquired listener, then starts a barcode scan and a card scan for whichever engine
 * is idle. The busy flags it shares with ScannerFragment are set here and cleared by the scan
 * tasks. A frame arriving while both are busy is used only for the listener.
 */
package com.renlelin.accubin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

class FrameProcessor implements io.fotoapparat.preview.FrameProcessor {
    final ScannerFragment scanner;

    FrameProcessor(ScannerFragment scanner) {
        this.scanner = scanner;
    }

    @Override
    public void process(io.fotoapparat.preview.Frame frame) {
        System.currentTimeMillis();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Preview bytes are NV21; they go through a quality-100 JPEG so BitmapFactory can decode
        // them.
        YuvImage yuv = new YuvImage(frame.getImage(), ImageFormat.NV21, frame.getSize().width, frame.getSize().height, null);

        yuv.compressToJpeg(new Rect(0, 0, frame.getSize().width, frame.getSize().height), 100, out);
        byte[] bytes = out.toByteArray();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, so a 1920x1080 frame becomes 960x540, a quarter
        // of the pixels per scan.
        options.inSampleSize = 2;

        final Bitmap originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        Bitmap rotatedBitmap = scanner.rotateBitmap(originalBitmap, frame.getRotation());
        // createBitmap can return its source unchanged, so the original is recycled only when a
        // separate rotated copy was made.
        if (rotatedBitmap != originalBitmap) originalBitmap.recycle();

        new SaveFrameTask(this, rotatedBitmap, yuv).executeOnExecutor(scanner.saveExecutor);

        // Skip the frame while both scan jobs are busy
        if (scanner.barcodeBusy && scanner.cardBusy) {
            return;
        }

        // Each engine starts only when idle. The flag is set before the task is queued and cleared
        // in that task's onPostExecute.
        if (!scanner.barcodeBusy) {
            scanner.barcodeBusy = true;

            new BarcodeScanTask(this, rotatedBitmap)
                    .executeOnExecutor(scanner.scanExecutor);
        }

        if (!scanner.cardBusy) {
            scanner.cardBusy = true;

            new CardScanTask(this, rotatedBitmap)
                    .executeOnExecutor(scanner.scanExecutor);
        }
    }
}
