/*
 * Click handler that asks the listener from the static SimpleMenuAdapter.getListener to navigate
 * to "aboutUs".
 */
package app.menu.callback;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    final SimpleMenuAdapter presenter;

    @Override
    public final void onClick(View view) {
        SimpleMenuAdapter.getListener(presenter).navigateTo("aboutUs");
    }

    AboutUsClickListener(SimpleMenuAdapter presenter) {
        this.presenter = presenter;
    }
}
