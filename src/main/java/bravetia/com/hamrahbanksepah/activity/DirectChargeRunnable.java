/*
 * Runnable that calls pickContact on DirectChargeActivity, so picking a contact can be passed
 * around as a callback.
 */
package bravetia.com.hamrahbanksepah.activity;

final class DirectChargeRunnable implements Runnable {
    final DirectChargeActivity activity;

    DirectChargeRunnable(DirectChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.pickContact();
    }
}
