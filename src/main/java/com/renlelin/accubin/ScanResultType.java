package com.renlelin.accubin;

/** What a scan found; AccubinActivity hands its name back under EXTRA_RESULT_TYPE. */
public enum ScanResultType {
    Barcode,
    Card
}
