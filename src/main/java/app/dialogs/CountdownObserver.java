/*
 * Tick handler for LoadingDialog's countdown. Each emitted number is written into the dialog's
 * waiting text. A value of 0 also dismisses the dialog and shows a short time-out warning toast.
 */
package app.dialogs;

import android.widget.Toast;

import io.reactivex.functions.Consumer;
import bravetia.com.hamrahbanksepah.R;
import common.ui.toast.ToastMaker;
import app.AppContext;

class CountdownObserver implements Consumer<Long> {
    final LoadingDialog dialog;
    CountdownObserver(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Long time) throws Exception {

        dialog.waitingView.setText("در حال برقراری ارتباط...("+time+")");

        // Only the tick carrying 0 ends the wait. The dialog is dismissed first, then the warning
        // appears.
        if(time == 0) {
            dialog.dismiss();
            ToastMaker.warning(AppContext.get(), AppContext.get().getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        }
    }
}
