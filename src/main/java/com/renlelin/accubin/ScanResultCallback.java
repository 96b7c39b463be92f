package com.renlelin.accubin;

/** Receives the scan result that the filter accepted. */
public interface ScanResultCallback {
    void onScanResult(ScanResult result);
}
