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

import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter;

@RunWith(RobolectricTestRunner.class)
public class AccubinActivityTest {
    private static final String KEY = "YOUR_ACCUBIN_LICENSE_KEY";

    @After
    public void clearFilter() {
        AccubinActivity.setScanResultFilter(null);
    }

    private AccubinActivity open(Intent intent) {
        ActivityController<AccubinActivity> controller = Robolectric.buildActivity(AccubinActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static ScannerFragment scannerOf(AccubinActivity activity) {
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

        scannerOf(activity).deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("5892101234567895", "140307")));

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("Card", result.getStringExtra(AccubinActivity.EXTRA_RESULT_TYPE));
        assertEquals("5892101234567895", result.getStringExtra(AccubinActivity.EXTRA_CARD_PAN));
        assertEquals("0307", result.getStringExtra(AccubinActivity.EXTRA_CARD_DATE));
    }

    /** The card filter keeps the scanner open on a misread number, a short number and a barcode. */
    @Test
    public void cardFilterRejectsWhatIsNoValidCard() {
        AccubinActivity.setScanResultFilter(new CardScanResultFilter());
        AccubinActivity activity = open(AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), KEY));
        ScannerFragment scanner = scannerOf(activity);

        scanner.deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("5892101234567894", null)));
        scanner.deliverResult(new ScanResult(ScanResultType.Card, null, new CardScanResult("589210123456", null)));
        scanner.deliverResult(new ScanResult(ScanResultType.Barcode, new BarcodeScanResult("1234", null), null));

        assertFalse(activity.isFinishing());
    }

    /** The configuration hides the default mask and the hint and inflates the caller's overlay. */
    @Test
    public void configurationShapesTheScreen() {
        AccubinConfiguration configuration = new AccubinConfiguration();
        configuration.setDisplayDefaultMask(false);
        configuration.setDisplayHint(false);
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
        AccubinActivity activity = Robolectric.buildActivity(AccubinActivity.class,
                AccubinActivity.getIntent(RuntimeEnvironment.getApplication(), " ")).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
