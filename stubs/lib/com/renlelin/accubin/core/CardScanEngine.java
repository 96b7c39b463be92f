/* Stand-in for the scanner's native card-reading engine (a device part, not to be had here): it keeps the bank list it is given and reads no card from a frame. */
package com.renlelin.accubin.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

class CardScanEngine {
    private List<Bank> banks;

    void init(List<Bank> banks, Context context) {
        this.banks = banks;
    }

    void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    CardScanResult scan(Bitmap image, float frameWidth, float frameHeight, float imageX, float imageY,
                        float regionWidth, float regionHeight) {
        return null;
    }
}
