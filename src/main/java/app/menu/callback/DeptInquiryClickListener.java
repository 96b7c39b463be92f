/*
 * Click handler that asks the listener from the static MenuAdapter.getListener to navigate to
 * "dept_inquiry".
 */
package app.menu.callback;

import android.view.View;

final class DeptInquiryClickListener implements View.OnClickListener {
    final MenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        MenuAdapter.getListener(presenter).navigateTo("dept_inquiry");
    }

    DeptInquiryClickListener(MenuAdapter presenter) {
        this.presenter = presenter;
    }
}
