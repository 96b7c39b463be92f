/*
 * Hands each processed frame, as a bitmap plus the YUV image it came from, to the fragment's
 * image-acquired listener on a saveExecutor thread. This runs for every frame, including those
 * skipped for scanning.
 */
package com.renlelin.accubin;

import android.graphics.Bitmap;
import android.graphics.YuvImage;
import android.os.AsyncTask;

class SaveFrameTask extends AsyncTask<Void, Void, Void> {

    final FrameProcessor processor;
    final Bitmap bitmap;
    final YuvImage image;

    SaveFrameTask(FrameProcessor processor, Bitmap bitmap, YuvImage image) {
        this.processor = processor;
        this.bitmap = bitmap;
        this.image = image;
    }

    @Override
    protected Void doInBackground(Void... params) {
        processor.scanner.notifyImageAcquired(bitmap, image);
        return null;
    }
}
