/*
 * Turns a scan result into the activity's result intent and finishes the activity with RESULT_OK.
 * A null result, or one with neither a barcode nor a card payload, is ignored and the activity
 * stays open.
 */
package com.renlelin.accubin;

import android.app.Activity;
import android.content.Intent;

class ScanResultListener implements ScanResultCallback {

    final AccubinActivity activity;

    ScanResultListener(AccubinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(ScanResult result) {
        if (result != null) {
            if (result.getBarcodeScanResult() != null || result.getCardScanResult() != null) {
                Intent intent = new Intent();
                // The enum name, Barcode or Card, tells callers which of the extras below are
                // present.
                intent.putExtra(AccubinActivity.EXTRA_RESULT_TYPE, result.getType().toString());
                switch (result.getType()) {
                    case Barcode: {
                        intent.putExtra(AccubinActivity.EXTRA_BARCODE_TEXT, result.getBarcodeScanResult().getScanResult());
                        intent.putExtra(AccubinActivity.EXTRA_BARCODE_FORMAT, result.getBarcodeScanResult().getBarcodeFormat().toString());
                        break;
                    }
                    case Card: {
                        String rawExpire = result.getCardScanResult().getDate();
                        intent.putExtra(AccubinActivity.EXTRA_CARD_PAN, result.getCardScanResult().getPan());
                        // A six-character date keeps only its last four characters, so "ABCDEF"
                        // gives "CDEF"; null or any other length passes through unchanged.
                        intent.putExtra(AccubinActivity.EXTRA_CARD_DATE, rawExpire != null && rawExpire.length() == 6 ? rawExpire.substring(2) : rawExpire);
                        break;
                    }
                }

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
