package com.renlelin.accubin.core;

/** A card read by the engine: its number (PAN) and its expiry date as printed. */
public class CardScanResult {
    private final String pan;
    private final String date;

    public CardScanResult(String pan, String date) {
        this.pan = pan;
        this.date = date;
    }

    public String getPan() {
        return pan;
    }

    public String getDate() {
        return date;
    }
}
