package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.KindHolder;

/**
 * Posts the "text" kind, then closes the sheet.
 */
final class TextClickListener implements View.OnClickListener {


    final ShareSheet parent;

    @Override
    public final void onClick(View view) {
        KindHolder kinHolder = new KindHolder("text");

        // The kind is posted before the sheet closes.
        EventBus.getDefault().post(kinHolder);
        parent.dismiss();
    }


    TextClickListener(ShareSheet shareSheetView) {
        parent = shareSheetView;
    }
}
