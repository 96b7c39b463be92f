/*
 * Toggles the camera torch on each tap of the flash button and keeps the on/off state in the
 * activity's flashOn field. It swaps between the two supplied icons only when no custom flash icon
 * is configured, so a custom image stays as set. It then reports the new state to the activity.
 */
package com.renlelin.accubin;

import android.graphics.drawable.Drawable;
import android.view.View;

class FlashToggleListener implements View.OnClickListener {

    final AccubinActivity activity;
    final ScannerFragment scanner;
    final Drawable offIcon;
    final Drawable onIcon;

    FlashToggleListener(AccubinActivity activity, ScannerFragment scanner, Drawable off, Drawable on) {
        this.activity = activity;
        this.scanner = scanner;
        this.offIcon = off;
        this.onIcon = on;
    }

    @Override
    public void onClick(View v) {
        if (activity.flashOn) {
            scanner.setTorch(false);
            activity.flashOn = false;

            if (activity.configuration == null || activity.configuration.getCustomFlashIcon() == 0)
                activity.flashButton.setImageDrawable(offIcon);
        } else {
            scanner.setTorch(true);
            activity.flashOn = true;

            if (activity.configuration == null || activity.configuration.getCustomFlashIcon() == 0)
                activity.flashButton.setImageDrawable(onIcon);
        }

        // Passes the state after the flip, so true means the torch was just requested on.
        activity.onTorchStateChanged(activity.flashOn);
    }
}
