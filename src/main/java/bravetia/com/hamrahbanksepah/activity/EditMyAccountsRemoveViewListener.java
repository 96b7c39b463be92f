/*
 * When clicked, removes a view chosen at construction, not the clicked one, from the activity's
 * container layout.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.ViewIds;

final class EditMyAccountsRemoveViewListener implements View.OnClickListener {
    final EditMyAccountsActivity EditMyAccountsActivity_this;
    /**
     * The view to drop; if it is no longer a child of the container, removeView does nothing.
     */
    final View removedView;

    EditMyAccountsRemoveViewListener(EditMyAccountsActivity EditMyAccountsActivity, View view) {
        this.EditMyAccountsActivity_this = EditMyAccountsActivity;
        this.removedView = view;
    }

    @Override
    public final void onClick(View view) {
        ((RelativeLayout) this.EditMyAccountsActivity_this.findViewById(ViewIds.container)).removeView(this.removedView);
    }
}
