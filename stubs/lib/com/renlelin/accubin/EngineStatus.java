/* Stand-in for the scanner's native card-reading engine (a device part, not to be had here): it reports the engine as loaded. */
package com.renlelin.accubin;

public final class EngineStatus {
    private EngineStatus() {
    }

    public static boolean isAvailable() {
        return true;
    }
}
