/*
 * Holds a single lazily created String-to-Uri cache. getInstance is synchronized so that
 * concurrent first calls share one instance. getUri passes Uri.EMPTY as get's second argument.
 */
package com.onegravity.contactpicker.picture.a;

import android.net.Uri;

public class UriCache extends SizedCache<String, Uri>
{
    private static UriCache instance;

    private UriCache()
    {
        super(10 * 60 * 1000, 100);
    }

    public static synchronized UriCache getInstance()
    {
        if (instance == null)
        {
            instance = new UriCache();
        }

        return instance;
    }

    public static Uri getUri(final String key)
    {
        return getInstance().get(key, Uri.EMPTY);
    }
}
