package app.ui.dialog;

import app.AppContext;
import common.ui.toast.ToastMaker;
import io.reactivex.functions.Consumer;
import bravetia.com.hamrahbanksepah.R;

// Shows the remaining seconds and closes the loading dialog with a timeout toast at zero.
class CountdownConsumer implements Consumer<Long> {
    final LoadingDialog dialog;

    CountdownConsumer(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Long time) throws Exception {
        // Every tick rewrites the waiting text with the current count in brackets.
        this.dialog.waitingText.setText("در حال برقراری ارتباط...(" + time + ")");
        // Only the tick carrying 0 closes the dialog and shows the timeout toast.
        if (time == 0) {
            dialog.dismiss();
            ToastMaker.error(AppContext.get(), AppContext.get().getResources().getString(R.string.time_out), 0).show();
        }
    }
}
