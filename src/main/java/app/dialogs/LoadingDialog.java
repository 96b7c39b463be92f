/*
 * Modal waiting dialog that counts down while a request runs. onCreate builds a timer with initial
 * delay 0, period 1 second and take(timeoutSeconds). Each tick goes to CountdownObserver, which
 * updates waitingView and dismisses on 0. onStop stops the timer and onStart resumes it, so the
 * count pauses while the dialog is not visible.
 */
package app.dialogs;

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

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;
import lib.timer.countdown.CountdownTimer;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button cancelButtonAlt;
    public Button cancelButton;
    public CTextView waitingView;
    FontHelper fontHelper ;

    /**
     * Fed to the timer's take() in onCreate. Changing it after the timer is built has no effect on
     * that timer.
     */
    int timeoutSeconds = 120;

    private CountdownTimer countdownTimer;

    public LoadingDialog(Activity a) {
        super(a);
        activity = a;
        fontHelper = new FontHelper();
    }

    /**
     * Any click routed here dismisses the dialog, whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Cancel) {
            dismiss();
        }
        dismiss();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sepahyar_loading_dialog);

        // Both fields look up R.id.Cancel, so they refer to the same button. The CutPasteId lint
        // check on this is suppressed for onCreate.
        cancelButtonAlt = (Button) findViewById(R.id.Cancel);
        cancelButton = (Button) findViewById(R.id.Cancel);
        waitingView = (CTextView) findViewById(R.id.waiting);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,"انصراف",activity.getApplicationContext());

        CountdownTimer.Builder builder = CountdownTimer.builder();
        builder.initialDelay(0);
        builder.period(1);
        builder.take(timeoutSeconds);
        builder.unit(TimeUnit.SECONDS);
        builder.onTick(new CountdownObserver(this));
        countdownTimer = builder.build();
        // The timer starts here. onStart, which follows onCreate on first show, then calls resume
        // on the already running timer.
        countdownTimer.start();
        cancelButtonAlt.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Touches outside the window do not close the dialog; the cancel button does.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // A listener may be set before show(), when the timer does not exist yet. A dialog that
        // is showing keeps counting down.
        if(countdownTimer != null && !isShowing()) {
            countdownTimer.stop();
        }

    }
}
