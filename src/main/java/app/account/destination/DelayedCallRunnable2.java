/*
 * Runnable that repeats the reversal call on the owner's view model. It reads the request and type
 * fresh each run.
 */
package app.account.destination;

final class DelayedCallRunnable2 implements Runnable {
    final ReverseRetryCallback owner;

    @Override
    public final void run() {
        ReversalViewModel viewModel = owner.getViewModel();
        viewModel.reverseTransaction(viewModel.getEncodedRequest(), viewModel.getType());
    }

    DelayedCallRunnable2(ReverseRetryCallback owner) {
        this.owner = owner;
    }
}
