/*
 * Click listener that calls showResultView on EasyRecieveActivity, whichever view was clicked.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class EasyRecieveRefreshClickListener implements View.OnClickListener {
    final EasyRecieveActivity activity;

    EasyRecieveRefreshClickListener(EasyRecieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.showResultView();
    }
}
