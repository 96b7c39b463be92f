/*
 * Runs the card engine on one rotated frame on a scanExecutor thread and wraps any hit as a Card
 * result delivered through the fragment. The engine also gets the preview rectangle stored by
 * setPreviewBounds and the camera view's current width and height.
 */
package com.renlelin.accubin;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlelin.accubin.core.CardScanResult;

class CardScanTask extends AsyncTask<Void, Void, ScanResult> {

    final FrameProcessor processor;
    final Bitmap bitmap;

    CardScanTask(FrameProcessor processor, Bitmap bitmap) {
        this.processor = processor;
        this.bitmap = bitmap;
    }

    @Override
    protected ScanResult doInBackground(Void... params) {
        // The four bounds come from the card view's edges in PreviewLayoutRunnable and stay 0
        // until that has run.
        CardScanResult cardResult = processor.scanner.scanEngine.scanCard(
                this.bitmap,
                processor.scanner.previewLeft,
                processor.scanner.previewTop,
                processor.scanner.previewRight,
                processor.scanner.previewBottom,
                processor.scanner.cameraView.getWidth(),
                processor.scanner.cameraView.getHeight()
        );

        if (cardResult != null) {
            return new ScanResult(ScanResultType.Card, null, cardResult);
        }

        return null;
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        // Cleared on the main thread whether or not a card was found, letting the next frame start
        // another card scan.
        processor.scanner.cardBusy = false;

        if (result != null) {
            processor.scanner.deliverResult(result);
        }
    }
}
