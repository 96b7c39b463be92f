/*
 * Runnable that launches the contact picker by passing the held activity to
 * PayingTheBillActivity's static launchContactPicker helper.
 */
package bravetia.com.hamrahbanksepah.activity;

final class PayingTheBillRunnable implements Runnable {
    final PayingTheBillActivity activity;


    PayingTheBillRunnable(PayingTheBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PayingTheBillActivity.launchContactPicker(activity);
    }
}
