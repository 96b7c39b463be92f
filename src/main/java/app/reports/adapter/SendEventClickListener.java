/*
 * Turns a click into an EventBus event by posting a new JsonHolder built from the captured
 * transaction's JSON object to the default bus.
 */
package app.reports.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder;
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction;

final class SendEventClickListener implements View.OnClickListener {
    final TypedTransaction source;

    @Override
    public final void onClick(View view) {
        // A fresh holder is created on every click, so repeated taps post separate events.
        JsonHolder jsonHolder = new JsonHolder(source.getJsonObject());
        EventBus.getDefault().post(jsonHolder);
    }

    SendEventClickListener(TypedTransaction source) {
        this.source = source;
    }
}
