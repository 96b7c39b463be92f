/*
 * Runnable that sets the activity's submit flag back to true via setCanSubmit; nothing happens
 * until something runs it, and each run sets the same value.
 */
package bravetia.com.hamrahbanksepah.activity;

final class EasyMoneyTransferShowRunnable implements Runnable {
    final EasyMoneyTransferActrivity EasyMoneyTransferActrivity_this;

    EasyMoneyTransferShowRunnable(EasyMoneyTransferActrivity EasyMoneyTransferActrivity) {
        this.EasyMoneyTransferActrivity_this = EasyMoneyTransferActrivity;
    }

    @Override
    public final void run() {
        this.EasyMoneyTransferActrivity_this.setCanSubmit(true);
    }
}
