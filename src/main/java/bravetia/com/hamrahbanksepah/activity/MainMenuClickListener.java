/*
 * On click, opens the main menu by passing the captured activity to MainMenuActivity's static
 * openMenu; the tapped view is ignored.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class MainMenuClickListener implements View.OnClickListener {
    final MainMenuActivity MainMenuActivity_this;

    MainMenuClickListener(MainMenuActivity MainMenuActivity) {
        this.MainMenuActivity_this = MainMenuActivity;
    }

    @Override
    public final void onClick(View view) {
        MainMenuActivity.openMenu(this.MainMenuActivity_this);
    }
}
