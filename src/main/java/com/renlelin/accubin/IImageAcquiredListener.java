package com.renlelin.accubin;

import android.graphics.Bitmap;
import android.graphics.YuvImage;

/** Told of every camera frame until a scan result is returned. */
public interface IImageAcquiredListener {
    void resultAcquired(Bitmap bitmap, YuvImage image);
}
