package com.onegravity.contactpicker.picture.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a looper thread and hands its Handler to the SizedCache.
 */
class CacheHandlerThread implements Runnable
{
    final SizedCache cache;

    CacheHandlerThread(SizedCache cache)
    {
        this.cache = cache;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        // The Handler is created after Looper.prepare, so it binds to this thread's looper; loop
        // then blocks this thread.
        cache.handler = new Handler();
        Looper.loop();
    }
}
