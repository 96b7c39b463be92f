/*
 * RxJava Action that calls setActive(false) on its BaseActivity when run; it takes no input.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Action;

final class BaseHideLoaderAction implements Action {
    final BaseActivity activity;

    BaseHideLoaderAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setActive(false);
    }
}
