/*
 * Runs the barcode engine on one rotated frame on a scanExecutor thread and wraps any hit as a
 * Barcode result for the fragment. FrameProcessor sets barcodeBusy before starting it, and this
 * task clears the flag when it ends.
 */
package com.renlelin.accubin;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlelin.accubin.core.BarcodeScanResult;

class BarcodeScanTask extends AsyncTask<Void, Void, ScanResult> {

    final FrameProcessor processor;
    final Bitmap bitmap;

    BarcodeScanTask(FrameProcessor processor, Bitmap bitmap) {
        this.processor = processor;
        this.bitmap = bitmap;
    }

    @Override
    protected ScanResult doInBackground(Void... params) {
        BarcodeScanResult scanResult = processor.scanner.scanEngine.scanBarcode(
                this.bitmap
        );

        if (scanResult != null) {
            return new ScanResult(ScanResultType.Barcode, scanResult, null);
        }

        return null;
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        // Cleared on the main thread whether or not a barcode was found, so the next frame can
        // start another barcode scan.
        processor.scanner.barcodeBusy = false;

        if (result != null) {
            processor.scanner.deliverResult(result);
        }
    }
}
