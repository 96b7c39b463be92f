package com.renlelin.accubin;

/** Decides whether a scan result is handed back to the caller (true) or scanning goes on (false). */
public interface IScanResultFilter {
    boolean shouldAcceptAndReturn(ScanResult result);
}
