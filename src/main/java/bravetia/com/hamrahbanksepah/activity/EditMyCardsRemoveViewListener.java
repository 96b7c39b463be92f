/*
 * On click, takes the view captured at construction out of the activity's container
 * RelativeLayout; the clicked view itself is not used.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.ViewIds;

final class EditMyCardsRemoveViewListener implements View.OnClickListener {
    final EditMyCardsActivity EditMyCardsActivity_this;
    /**
     * Fixed at construction, so removing a different view needs a new listener.
     */
    final View removedView;

    EditMyCardsRemoveViewListener(EditMyCardsActivity EditMyCardsActivity, View view) {
        this.EditMyCardsActivity_this = EditMyCardsActivity;
        this.removedView = view;
    }

    @Override
    public final void onClick(View view) {
        ((RelativeLayout) this.EditMyCardsActivity_this.findViewById(ViewIds.container)).removeView(this.removedView);
    }
}
