/*
 * Posted to the card view so it runs after layout, when that view's edges are known. It stores
 * them as the scanner's preview bounds and only then adds the scanner fragment to the content
 * host, so scanning starts with the bounds in place.
 */
package com.renlelin.accubin;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

class PreviewLayoutRunnable implements Runnable {

    final AccubinActivity activity;
    final View view;
    final ScannerFragment scanner;

    PreviewLayoutRunnable(AccubinActivity activity, View view, ScannerFragment scanner) {
        this.activity = activity;
        this.view = view;
        this.scanner = scanner;
    }

    @Override
    public void run() {
        float previewLeft = view.getLeft();
        float previewTop = view.getTop();
        float previewRight = view.getRight();
        float previewBottom = view.getBottom();

        // Arguments go in the order top, right, bottom, left, which setPreviewBounds expects.
        scanner.setPreviewBounds(previewTop, previewRight, previewBottom, previewLeft);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contenthost, scanner);
        transaction.commit();
    }
}
