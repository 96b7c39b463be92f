/*
 * Shows a waiting dialog whose text counts down once per second and which closes itself on
 * timeout. onCreate finds the cancel button and the waiting text, then builds and starts a
 * CountdownTimer whose ticks go to CountdownConsumer, which writes the number into waitingText and
 * dismisses the dialog with a timeout toast when it reaches zero. onStart resumes the timer,
 * onStop stops it, and the wrapped dismiss listener stops it as well.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bravetia.customuicomponent.views.CTextView;

import java.util.concurrent.TimeUnit;

import lib.timer.countdown.CountdownTimer;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public Button cancelActionButton;
    public CTextView waitingText;
    FontHelper fontHelper;
    int timeoutSeconds = 120;
    /**
     * Built in onCreate, so it is null before the first show; the lifecycle methods check for
     * that.
     */
    private CountdownTimer countdownTimer;


    public LoadingDialog(Activity a) {
        super(a);
        this.activity = a;

        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Cancel)
            dismiss();
        dismiss();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.loading_dialog);

        cancelButton = findViewById(R.id.Cancel);
        // Looked up with the same id as cancelButton, so both fields point at the same button and
        // the same listener is set on it twice.
        cancelActionButton = findViewById(R.id.Cancel);
        waitingText = findViewById(R.id.waiting);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelActionButton, "انصراف", activity.getApplicationContext());

        // Ticks start at once and repeat every second, up to 120 ticks, matching the 120 seconds
        // in timeoutSeconds.
        CountdownTimer.Builder builder = CountdownTimer.builder();
        builder.initialDelay(0);
        builder.period(1);
        builder.take(120);
        builder.unit(TimeUnit.SECONDS);
        // CountdownConsumer writes into waitingText, so that view must be found before the timer
        // starts; with no initial delay the first tick may come right away.
        builder.onTick(new CountdownConsumer(this));
        countdownTimer = builder.build();
        countdownTimer.start();

        cancelButton.setOnClickListener(this);
        cancelActionButton.setOnClickListener(this);
        // Touching outside does not close the dialog, so it ends only through the cancel button, a
        // timeout or a dismiss from code.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Resumes the countdown each time the dialog becomes visible again after onStop stopped it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    /**
     * Stops ticking while the dialog is not visible, so waitingText is not updated and the dialog
     * is not dismissed in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    /**
     * The countdown also stops when the dialog is dismissed, before the given listener runs. If no
     * timer has been built, nothing is stopped.
     */
    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener dialogInterface) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdownTimer != null) {
                    countdownTimer.stop();
                }
                if (dialogInterface != null) {
                    dialogInterface.onDismiss(dialog);
                }
            }
        });
    }
}
