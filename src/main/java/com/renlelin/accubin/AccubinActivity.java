package com.renlelin.accubin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Scanning screen that hosts a ScannerFragment and hands the scan back through setResult under the
 * EXTRA_* keys. It finishes at once when no usable license key is passed.
 */
public class AccubinActivity extends AppCompatActivity {
    public static final String EXTRA_CARD_PAN = "card_pan";
    public static final String EXTRA_CARD_DATE = "card_date";
    public static final String EXTRA_BARCODE_TEXT = "barcode_text";
    public static final String EXTRA_BARCODE_FORMAT = "barcode_format";
    public static final String EXTRA_RESULT_TYPE = "result_type";
    private final String TAG = "AccubinActivity";
    /**
     * These static listeners are shared by every instance and stay set until replaced. onCreate
     * reads them once, so set them before starting the activity; later changes do not reach a
     * running scanner.
     */
    public static IScanResultFilter scanResultFilter;
    public static IImageAcquiredListener imageAcquiredListener;
    public static LogoActionListener logoAction;
    private String licenseKey = "";
    AccubinConfiguration configuration;
    ImageView flashButton;
    /**
     * Torch state the flash button last asked for. It starts false to match the off icon set in
     * onCreate.
     */
    boolean flashOn = false;
    private ImageView imageView;

    /**
     * Returns an accubin intent which can be used to initialize the activity
     * @param context Context to associate the intent with
     * @param licenseKey Valid accubin license key
     * @return An intent related to a new instance of Accubin Activity
     */
    public static Intent getIntent(Context context, String licenseKey) {
        Intent intent = new Intent(context, AccubinActivity.class);
        // This key must match the one read in onCreate.
        intent.putExtra("license_key", licenseKey);
        return intent;
    }

    /**
     * Returns an accubin intent which can be used to initialize the activity
     * @param context Context to associate the intent with
     * @param licenseKey Valid accubin license key
     * @param config Custom configuration object for accubin
     * @return An intent related to a new instance of Accubin Activity
     */
    public static Intent getIntent(Context context, String licenseKey, AccubinConfiguration config) {
        Intent intent = new Intent(context, AccubinActivity.class);
        intent.putExtra("license_key", licenseKey);
        // The configuration is read back with getParcelableExtra under the same "configuration"
        // key.
        intent.putExtra("configuration", config);
        return intent;
    }

    /**
     * If set, this listener will be notified of every acquired camera frame until a scan result is returned.
     */
    public static void setImageAcquiredListener(IImageAcquiredListener imageAcquiredListener) {
        AccubinActivity.imageAcquiredListener = imageAcquiredListener;
    }

    public static void setLogoAction(LogoActionListener logoAction) {
        AccubinActivity.logoAction = logoAction;
    }

    /**
     * If set, this custom filter will be used to determine whether to return a succeeding scan result.
     */
    public static void setScanResultFilter(IScanResultFilter scanResultFilter) {
        AccubinActivity.scanResultFilter = scanResultFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accubin);

        // Both icons are loaded once and given to FlashToggleListener, which swaps between them on
        // each click.
        Drawable flashOn = ContextCompat.getDrawable(this, R.drawable.ic_baseline_flash_on_24px);
        Drawable flashOff = ContextCompat.getDrawable(this, R.drawable.ic_baseline_flash_off_24px);

        flashButton = findViewById(R.id.button_flash);
        imageView = findViewById(R.id.imageView);

        flashButton.setImageDrawable(flashOff);
        LogoClickListener listener = new LogoClickListener(this);
        imageView.setOnClickListener(listener);

        // Retrieve license key from intent
        if (getIntent() != null) {
            licenseKey = getIntent().getStringExtra("license_key");

            // A null, empty or whitespace-only key closes the activity before any result is set,
            // so the caller receives RESULT_CANCELED.
            if (licenseKey == null || licenseKey.trim().equals("")) {
                Log.e(TAG, "License key not found");
                finish();
                return;
            }

            // Retrieve config object from intent
            configuration = getIntent().getParcelableExtra("configuration");

            // Without a configuration the mask, hint and flash button keep their layout defaults.
            if (configuration != null) {
                // Hide default card mask if configuration dictates so
                if (!configuration.getDisplayDefaultMask()) {
                     View leftDimLayer = findViewById(R.id.left_dim_layer);
                     View rightDimLayer = findViewById(R.id.right_dim_layer);
                     View topDimLayer = findViewById(R.id.top_dim_layer);
                     View bottomDimLayer = findViewById(R.id.bottom_dim_layer);

                    leftDimLayer.setVisibility(View.INVISIBLE);
                    rightDimLayer.setVisibility(View.INVISIBLE);
                    topDimLayer.setVisibility(View.INVISIBLE);
                    bottomDimLayer.setVisibility(View.INVISIBLE);
                    flashButton.setVisibility(View.INVISIBLE);
                }

                // Hide card scan hint if configuration dictates so
                if (!configuration.getDisplayHint()) {
                    findViewById(R.id.text_hint).setVisibility(View.INVISIBLE);
                }

                // Override default hint text
                if (configuration.getOverrideDefaultHint()) {
                    TextView textView = (TextView) findViewById(R.id.text_hint);
                    textView.setText(configuration.getHintOverrideText());
                }

                // Use custom overlay if applicable
                int customOverlayId = configuration.getCustomOverlay();
                // 0 means no custom overlay, since 0 is never a valid resource id.
                if (customOverlayId != 0) {
                    FrameLayout customOverlay = (FrameLayout) findViewById(R.id.customOverlay);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    inflater.inflate(customOverlayId, customOverlay, true);
                    customOverlay.setVisibility(View.VISIBLE);
                }

                // Display flash icon if applicable
                if (configuration.isDisplayFlashIcon()) {
                    flashButton.setVisibility(View.VISIBLE);
                }

                // Use custom flash icon if applicable
                int customFlashIconId = configuration.getCustomFlashIcon();
                // A custom icon shows the button even when isDisplayFlashIcon is false.
                // FlashToggleListener then keeps this icon in both torch states.
                if (customFlashIconId != 0) {
                    flashButton.setVisibility(View.VISIBLE);
                    flashButton.setImageResource(customFlashIconId);
                }
            }
        }

        // Find card layout
        View actualCard = (View) findViewById(R.id.actualcard);

        // Create scanner object
        final ScannerFragment scanner = ScannerFragment.instantiate();
        // The static fields are read at this moment. Reassigning them later does not change this
        // scanner.
        scanner.setScanResultFilter(scanResultFilter);
        scanner.setImageAcquiredListener(imageAcquiredListener);

        // Enable or disable flash on click
        flashButton.setOnClickListener(new FlashToggleListener(this, scanner, flashOff, flashOn));

        // Handle scan result via callback and activity finish()
        // if scan result is found and no filter is specified or it is unblocked
        scanner.setScanResultCallback(new ScanResultListener(this));

        // Layout card preview area
        // (desired area should be detected and actual preview size in the UI should be known)
        actualCard.post(new PreviewLayoutRunnable(this, actualCard, scanner));

        // Dim everything outside a rounded rectangle around the card placeholder
        int sdk = Build.VERSION.SDK_INT;
        // setBackground exists from API 16 (JELLY_BEAN). Older versions need
        // setBackgroundDrawable.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            findViewById(R.id.cardplaceholder).setBackground(new CardMaskDrawable());
        } else {
            findViewById(R.id.cardplaceholder).setBackgroundDrawable(new CardMaskDrawable());
        }
    }

    /**
     * Called after every flash toggle with the new state. It does nothing here.
     */
    final void onTorchStateChanged(boolean value) {
    }

    public interface LogoActionListener {
        void onLogoClick();
    }

    /**
     * Fills everything outside a rounded rectangle, inset 2 px from the bounds, with translucent
     * black.
     */
    private class CardMaskDrawable extends Drawable {
        private Path path = new Path();
        private RectF bounds = new RectF();
        private Paint paint;

        protected CardMaskDrawable() {
            super();

            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            // An alpha byte of 0x88 is 136/255, about 53% opacity.
            this.paint.setColor(0x88000000);
            this.paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(final Canvas canvas) {
            canvas.drawPath(this.path, this.paint);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            this.path.reset();
            this.bounds.set(bounds);
            // Each side moves in by 2 px. For example, bounds 0,0,400,250 become 2,2,398,248 with
            // a corner radius of 20.
            this.bounds.left += 2;
            this.bounds.top += 2;
            this.bounds.right -= 2;
            this.bounds.bottom -= 2;

            this.path.addRoundRect(this.bounds, 20, 20, Path.Direction.CW);

            // Fill the area outside the rounded rectangle
            this.path.setFillType(Path.FillType.INVERSE_WINDING);
        }

        @Override
        public void setAlpha(int alpha) {
            // not supported
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // not supported
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
