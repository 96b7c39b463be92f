/*
 * On a click, wraps the captured transaction's JSON object in a JsonHolder and posts it on the
 * default EventBus for whichever subscriber handles that event type.
 */
package app.reports.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder;
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction;

final class ReportClickListener implements View.OnClickListener {
    final TypedTransaction source;

    @Override
    public final void onClick(View view) {
        // The JSON object is read from the transaction at click time, not when the listener is
        // built.
        JsonHolder jsonHolder = new JsonHolder(source.getJsonObject());
        EventBus.getDefault().post(jsonHolder);
    }

    ReportClickListener(TypedTransaction source) {
        this.source = source;
    }
}
