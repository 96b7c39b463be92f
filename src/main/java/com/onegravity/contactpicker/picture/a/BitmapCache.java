package com.onegravity.contactpicker.picture.a;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Singleton cache of bitmaps keyed by Uri, bounded by total bitmap bytes rather than entry count.
 */
public class BitmapCache extends SizedCache<Uri, Bitmap>
{
    private static BitmapCache instance;

    private static int memoryClassMb;

    // private constructor, use the single instance getInstance() instead
    private BitmapCache()
    {
        super(5 * 60 * 1000, 50);
    }

    /**
     * Get (or create) the instance of this singleton.
     *
     * @param context some context
     * @return the instance
     */
    public static synchronized BitmapCache getInstance(Context context)
    {
        // The context is only used on the first call; later calls ignore it.
        if (instance == null)
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Set before construction so createMap reads the real memory class instead of 0, which
            // would give a zero-byte budget.
            memoryClassMb = am.getMemoryClass();
            instance = new BitmapCache();
        }

        return instance;
    }

    @Override
    protected SizeMap createMap(int maxCapacity)
    {
        // With a 64 MB memory class the budget is 64 * 1048576 / 16 = 4194304 bytes; maxCapacity
        // is not used.
        int bytesPerMb = 1024 * 1024;
        // a sixteenth of the app's memory class, in bytes
        int memorySize = memoryClassMb * bytesPerMb / 16;

        return new BitmapSizeMap(memorySize);
    }

    private class BitmapSizeMap extends SizeMap
    {
        public BitmapSizeMap(int capacity)
        {
            super(capacity);
        }

        @Override
        protected int sizeOf(Uri key, Bitmap bitmap)
        {
            // Each entry counts its pixel bytes, for example 40000 for a 100 x 100 ARGB_8888
            // bitmap.
            return bitmap.getByteCount();
        }
    }
}
