/*
 * Hosts the camera preview and drives scanning. The constructor builds the scan engine and its
 * thread pools, and onViewCreated builds a camera controller that feeds every preview frame to
 * FrameProcessor. onResume and onPause start and stop the camera. Scan and save tasks report back
 * through deliverResult and notifyImageAcquired. These share resultDelivered, so after one
 * accepted result no further result or frame reaches the listeners until the next onResume.
 * onDestroy shuts down all four executors.
 */
package com.renlelin.accubin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renlelin.accubin.core.CardScanner;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.FotoapparatBuilder;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.selector.Selectors;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.CameraView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ScannerFragment#instantiate} factory method to
 * create an instance of this fragment.
 */
public class ScannerFragment extends Fragment {

    /**
     * Assigned in onViewCreated; CardScanTask reads its width and height from worker threads.
     */
    CameraView cameraView;
    /**
     * Card-view edges stored by setPreviewBounds and read by CardScanTask on worker threads; all
     * four stay 0 until set.
     */
    float previewTop;
    float previewLeft;
    float previewBottom;
    float previewRight;
    CardScanner scanEngine;
    /**
     * Ten-thread pool shared by barcode and card scan tasks.
     */
    ExecutorService scanExecutor;
    /**
     * Ten-thread pool for SaveFrameTask, kept apart from scanExecutor so listener calls run on
     * their own threads.
     */
    ExecutorService saveExecutor;
    private final String tag = "AccubinActivityFragment";
    private ScanResultCallback scanResultCallback = null;
    private IImageAcquiredListener imageAcquiredListener = null;
    private Fotoapparat cameraController;
    private IScanResultFilter scanResultFilter;
    private FrameProcessor frameListener;
    private ExecutorService engineCallbackExecutor;
    private ScheduledThreadPoolExecutor engineExecutor;
    /**
     * Set on the frame thread when a scan starts and cleared on the main thread when it ends,
     * hence volatile.
     */
    volatile boolean barcodeBusy = false;
    volatile boolean cardBusy = false;
    /**
     * Set once a result reaches the callback and cleared on each onResume; while set it blocks
     * both results and frame notifications.
     */
    private volatile boolean resultDelivered = false;

    public ScannerFragment() {
        previewTop = 0;
        previewLeft = 0;
        previewBottom = 0;
        previewRight = 0;
        scanExecutor = Executors.newFixedThreadPool(10);
        saveExecutor = Executors.newFixedThreadPool(10);
        scanResultFilter = null;

        // This is the package's own FrameProcessor, not the imported library interface of the same
        // name.
        frameListener = new com.renlelin.accubin.FrameProcessor(this);
        engineCallbackExecutor = Executors.newSingleThreadExecutor();
        engineExecutor = new ScheduledThreadPoolExecutor(5);
        // The engine gets a single-thread callback executor and a five-thread scheduled pool, and
        // onDestroy shuts down both.
        scanEngine = new CardScanner.Builder()
                .setCallbackExecutor(engineCallbackExecutor)
                .setExecutor(engineExecutor)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops new submissions but lets tasks already queued run to completion.
        scanExecutor.shutdown();
        saveExecutor.shutdown();
        engineCallbackExecutor.shutdown();
        engineExecutor.shutdown();
    }

    Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();

        // Rotates by the negative of the frame rotation. createBitmap sizes the output to the
        // rotated bounds, so a 960x540 bitmap at rotation 90 comes back 540x960.
        matrix.postRotate(-rotation, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of ScannerFragment.
     */
    public static ScannerFragment instantiate() {
        ScannerFragment fragment = new ScannerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity, the engine is left uninitialised and no permission is requested.
        if (getActivity() == null) return;
        scanEngine.init(getActivity(), "MyLicenseKey");

        // Ask camera view for permission (API 23+)
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 3 identifies this camera permission request in the activity's
            // permission callback.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_accubin, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // cameraController is still null if the view was never created, and stop may throw;
            // any Throwable is ignored so pausing cannot fail here.
            cameraController.stop();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopens delivery so a resumed scanner can return a new result.
        resultDelivered = false;
        try {
            cameraController.start();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cameraView = view.findViewById(R.id.camera_view);
        ImageView logoView = view.findViewById(R.id.accubinlogo);
        // The fragment's logo gets the same click action as the activity's logo but starts hidden.
        logoView.setOnClickListener(new LogoClickListener((AccubinActivity) getActivity()));
        logoView.setVisibility(View.INVISIBLE);

        // Configure Camera
        FotoapparatBuilder builder = Fotoapparat.with(getContext());
        builder.into(cameraView);
        builder.previewScaleType(ScaleType.CenterCrop);
        builder.photoResolution(Selectors.highestResolution());
        // Uses the first of these focus modes the camera supports, tried in this order.
        builder.focusMode(Selectors.firstAvailable(Selectors.continuousFocusPicture(), Selectors.autoFocus(), Selectors.fixed()));
        // Every preview frame goes to FrameProcessor.process.
        builder.frameProcessor(this.frameListener);
        cameraController = builder.build();

        cameraView.setKeepScreenOn(true);
    }

    public void setScanResultFilter(IScanResultFilter filter) {
        scanResultFilter = filter;
    }

    public void setPreviewBounds(float top, float right, float bottom, float left) {
        previewTop = top;
        previewRight = right;
        previewBottom = bottom;
        previewLeft = left;
    }

    public void setTorch(boolean enable) {
        // There is no controller before onViewCreated, so the call then does nothing.
        if (this.cameraController == null)
            return;

        if (enable) {
            UpdateConfiguration.Builder update = UpdateConfiguration.builder();
            update.flash(Selectors.torch());
            this.cameraController.updateConfiguration(update.build());
        } else {
            UpdateConfiguration.Builder update = UpdateConfiguration.builder();
            update.flash(Selectors.off());
            this.cameraController.updateConfiguration(update.build());
        }
    }

    /**
     * This listener defines a callback which will be used to notify scan results
     *
     * @param listener Listener
     */
    public void setScanResultCallback(ScanResultCallback listener) {
        scanResultCallback = listener;
    }

    /**
     * Synchronized with notifyImageAcquired. Only the first result the filter accepts, or the
     * first result of any kind when no filter is set, reaches the callback; rejected results leave
     * delivery open for later frames.
     */
    synchronized void deliverResult(ScanResult result) {
        if (scanResultCallback != null && !resultDelivered) {
            if (scanResultFilter == null || scanResultFilter.shouldAcceptAndReturn(result)) {
                scanResultCallback.onScanResult(result);
                // Set after the callback returns; with ScanResultListener the activity has already
                // been told to finish by then.
                resultDelivered = true;
            }
        }
    }

    public void setImageAcquiredListener(IImageAcquiredListener listener) {
        this.imageAcquiredListener = listener;
    }

    /**
     * Called from saveExecutor threads. Because this shares the fragment lock with deliverResult,
     * a frame report and a result delivery never run at the same time.
     */
    synchronized void notifyImageAcquired(Bitmap bitmap, YuvImage image) {
        if (this.imageAcquiredListener != null && !resultDelivered) {
            this.imageAcquiredListener.resultAcquired(bitmap, image);
        }
    }
}
