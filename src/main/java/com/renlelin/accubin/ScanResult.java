package com.renlelin.accubin;

import com.renlelin.accubin.core.BarcodeScanResult;
import com.renlelin.accubin.core.CardScanResult;

/** One scan: its type and the barcode or card payload that goes with it (the other is null). */
public class ScanResult {
    private final ScanResultType type;
    private final BarcodeScanResult barcodeScanResult;
    private final CardScanResult cardScanResult;

    public ScanResult(ScanResultType type, BarcodeScanResult barcodeScanResult, CardScanResult cardScanResult) {
        this.type = type;
        this.barcodeScanResult = barcodeScanResult;
        this.cardScanResult = cardScanResult;
    }

    public ScanResultType getType() {
        return type;
    }

    public BarcodeScanResult getBarcodeScanResult() {
        return barcodeScanResult;
    }

    public CardScanResult getCardScanResult() {
        return cardScanResult;
    }
}
