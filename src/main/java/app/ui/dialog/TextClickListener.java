package app.ui.dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.KindHolder;

/**
 * Posts the "text" kind, then tells the parent sheet a kind was chosen.
 */
final class TextClickListener implements View.OnClickListener {


    final ShareSheet parent;

    @Override
    public final void onClick(View view) {
        KindHolder kinHolder = new KindHolder("text");

        // The post comes before onKindSelected, so the kind is sent before the parent reacts.
        EventBus.getDefault().post(kinHolder);
        parent.onKindSelected();
    }


    TextClickListener(ShareSheet shareSheetView) {
        parent = shareSheetView;
    }
}
