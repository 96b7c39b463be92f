/*
 * Covers the card and barcode scanner activity from both sides. It opens the activity through
 * AccubinActivity.getIntent, feeds results to its ScannerFragment through deliverResult, and reads
 * the result intent the activity returns. A static filter set with setScanResultFilter decides
 * which results end the scan, and clearFilter resets it after each test so one test's filter does
 * not carry over into the next. One test runs the whole app through AppSession, from the home
 * tiles to the transfer screen. Another test runs the scanner's own barcode decoder on a generated
 * QR image.
 */
package com.renlelin.accubin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlelin.accubin.core.BarcodeScanResult;
import com.renlelin.accubin.core.CardScanResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.click.CardsFragment;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.activity.OriginCardMoneyTransferActivity;
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter;

@RunWith(RobolectricTestRunner.class)
public class AccubinActivityTest {
    /**
     * This key lets the scanner stay open, unlike the single-space key in the last test, which
     * makes it close.
     */
    private static final String KEY = "YOUR_ACCUBIN_LICENSE_KEY";

    @After
    public void clearFilter() {
        AccubinActivity.setScanResultFilter(null);
    }

    private AccubinActivity open(Intent intent) {
        // setup runs the activity up to resumed; idling afterwards lets the fragment transaction
        // commit before scannerOf looks the fragment up.
        ActivityController<AccubinActivity> controller = Robolectric.buildActivity(AccubinActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static ScannerFragment scannerOf(AccubinActivity activity) {
        // The cast fails if anything other than a ScannerFragment occupies the contenthost
        // container.
        return (ScannerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contenthost);
    }

    /** A caller opens the scanner for a card; the card its filter accepts comes back under the EXTRA_* keys. */
    @Test
    public void scannedCardReturnsToTheCaller() {
        AccubinActivity.setScanResultFilter(new CardScanResultFilter());
        AccubinActivity activity = open(AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), KEY, new AccubinConfiguration()));
        TextView hint = activity.findViewById(R.id.text_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Hold the card inside the frame", hint.getText().toString());

        // The filter accepts this card, so one delivered result is enough to finish the activity
        // with RESULT_OK.
        scannerOf(activity).deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("5892101234567895", "140307")));

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("Card", result.getStringExtra(AccubinActivity.EXTRA_RESULT_TYPE));
        assertEquals("5892101234567895", result.getStringExtra(AccubinActivity.EXTRA_CARD_PAN));
        // The date comes back as "0307", the last four of the six digits scanned.
        assertEquals("0307", result.getStringExtra(AccubinActivity.EXTRA_CARD_DATE));
    }

    /** From the home's card transfer tile, the destination card's scan button opens the scanner; the scanned card fills the field. */
    @Test
    public void cardScannedFromTheTransferScreenFillsItsCardField() throws Exception {
        AppSession session = new AppSession().start();
        try {
            AppCompatActivity home = session.logIn();
            RecyclerView tiles = null;
            // The home screen fills in its CardsFragment later, so the loop polls up to 250 times,
            // idling 20 ms each time; if no adapter ever appears, the measure call below fails on
            // null.
            for (int i = 0; i < 250 && (tiles == null || tiles.getAdapter() == null); i++) {
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CardsFragment) tiles = (RecyclerView) f.getView();
                }
                AppSession.idle(20);
            }
            // Without measure and layout the RecyclerView binds no rows, and
            // findViewHolderForAdapterPosition would return null.
            tiles.measure(1080, 1920);
            tiles.layout(0, 0, 1080, 1920);
            // the default tiles: 0, 3, 7 (card to card), ...
            tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text).performClick();
            OriginCardMoneyTransferActivity transfer = session.open(session.nextStarted(home));
            transfer.findViewById(R.id.ocr_button).performClick();
            // The transfer screen starts the scanner for a result; that intent is replayed into a
            // real AccubinActivity so the scanner runs with the caller's extras.
            ShadowActivity.IntentForResult scan = shadowOf(transfer).getNextStartedActivityForResult();
            AccubinActivity scanner = open(scan.intent);
            scannerOf(scanner).deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("5892101234567895", "140307")));

            // Robolectric does not route results between activities, so the scanner's result code
            // and intent are handed to the transfer screen by hand; the field then shows the
            // number dashed in fours.
            shadowOf(transfer).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            assertEquals("5892-1012-3456-7895", ((TextView) transfer.findViewById(R.id.target_account)).getText().toString());
        } finally {
            session.stop();
        }
    }

    /** The card filter keeps the scanner open on a misread number, a short number and a barcode. */
    @Test
    public void cardFilterRejectsWhatIsNoValidCard() {
        AccubinActivity.setScanResultFilter(new CardScanResultFilter());
        AccubinActivity activity = open(AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), KEY));
        ScannerFragment scanner = scannerOf(activity);

        // This number differs from the card accepted above only in its last digit, so the filter
        // checks more than length; a twelve-digit number and a barcode fail as well.
        scanner.deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("5892101234567894", null)));
        scanner.deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("589210123456", null)));
        scanner.deliverResult(new ScanResult(ScanResultType.Barcode, new BarcodeScanResult("1234", null), null));

        assertFalse(activity.isFinishing());
    }

    /** Without a filter, a barcode read from a frame by the scanner's own decoder comes back under the barcode keys. */
    @Test
    public void barcodeReadFromAFrameReturnsToTheCaller() throws Exception {
        AccubinActivity activity = open(AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), KEY));
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("1234567890123", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // Each QR module becomes an opaque black or white pixel, and i%200 and i/200 give column
        // and row in row-major order.
        for (int i = 0; i < pixels.length; i++) pixels[i] = qr.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        BarcodeScanTask task = new BarcodeScanTask(new FrameProcessor(scannerOf(activity)),
                android.graphics.Bitmap.createBitmap(pixels, 200, 200, android.graphics.Bitmap.Config.ARGB_8888));

        // Both steps of the task run directly on the test thread, so decoding and delivery finish
        // before the assertions.
        task.onPostExecute(task.doInBackground());

        // No filter is set in this test, so the decoded barcode goes straight into the result.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Barcode", result.getStringExtra(AccubinActivity.EXTRA_RESULT_TYPE));
        assertEquals("1234567890123", result.getStringExtra(AccubinActivity.EXTRA_BARCODE_TEXT));
        assertEquals("QR_CODE", result.getStringExtra(AccubinActivity.EXTRA_BARCODE_FORMAT));
    }

    /** The configuration hides the default mask and the hint and inflates the caller's overlay. */
    @Test
    public void configurationShapesTheScreen() {
        AccubinConfiguration configuration = new AccubinConfiguration();
        configuration.setDisplayDefaultMask(false);
        configuration.setDisplayHint(false);
        // Any layout serves as the overlay; the check is only that the customOverlay container
        // holds exactly one inflated child.
        configuration.setCustomOverlay(R.layout.fragment_accubin);
        AccubinActivity activity = open(AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), KEY, configuration));

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.left_dim_layer).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.text_hint).getVisibility());
        View overlay = activity.findViewById(R.id.customOverlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, ((android.view.ViewGroup) overlay).getChildCount());
    }

    /** Without a licence key the scanner closes at once and the caller gets no result. */
    @Test
    public void missingLicenceKeyClosesTheScanner() {
        // Only create runs: the single-space key already makes the activity finish there, and the
        // result stays RESULT_CANCELED.
        AccubinActivity activity = Robolectric.buildActivity(AccubinActivity.class,
                AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), " ")).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
