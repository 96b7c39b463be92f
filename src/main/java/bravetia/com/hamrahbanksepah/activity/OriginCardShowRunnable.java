/*
 * Runnable that, when run, allows submission again on the origin-card transfer screen by calling
 * setCanSubmit(true).
 */
package bravetia.com.hamrahbanksepah.activity;

final class OriginCardShowRunnable implements Runnable {
    final OriginCardMoneyTransferActivity OriginCardMoneyTransferActivity_this;

    OriginCardShowRunnable(OriginCardMoneyTransferActivity OriginCardMoneyTransferActivity) {
        this.OriginCardMoneyTransferActivity_this = OriginCardMoneyTransferActivity;
    }

    @Override
    public final void run() {
        this.OriginCardMoneyTransferActivity_this.setCanSubmit(true);
    }
}
