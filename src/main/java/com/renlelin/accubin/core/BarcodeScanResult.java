/*
 * Pairs zxing's decoded text with its barcode format. Both fields are final and set only by the
 * constructor, so a result never changes after it is made.
 */
package com.renlelin.accubin.core;

import com.google.zxing.BarcodeFormat;

/** A barcode decoded by zxing: its text and its format. */
public class BarcodeScanResult {
    private final String scanResult;
    private final BarcodeFormat barcodeFormat;

    public BarcodeScanResult(String scanResult, BarcodeFormat barcodeFormat) {
        this.scanResult = scanResult;
        this.barcodeFormat = barcodeFormat;
    }

    public String getScanResult() {
        return scanResult;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
