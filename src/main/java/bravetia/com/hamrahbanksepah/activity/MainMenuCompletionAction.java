/*
 * RxJava Action that clears MainMenuActivity's busy state by passing false to its static setBusy
 * helper when run.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Action;

final class MainMenuCompletionAction implements Action {
    final MainMenuActivity activity;

    MainMenuCompletionAction(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainMenuActivity.setBusy(activity, false);
    }
}
