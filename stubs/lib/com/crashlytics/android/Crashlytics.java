/* Stand-in for the crash-reporting service's client (a hosted service): it keeps the user it is given and reports nothing. */
package com.crashlytics.android;

public final class Crashlytics {
    private static String user;

    private Crashlytics() {
    }

    /** The user's name for later reports. */
    public static void a(String name) {
        user = name;
    }

    /** The user's id for later reports. */
    public static void b(String id) {
        user = id;
    }
}
