/*
 * Runnable that re-sends a reversal through the owner's view model. It reads the encoded request
 * and type when run, not when built.
 */
package app.account.destination;

final class DelayedCallRunnable implements Runnable {
    final ReverseRetryCallback owner;

    @Override
    public final void run() {
        ReversalViewModel viewModel = owner.getViewModel();
        viewModel.reverseTransaction(viewModel.getEncodedRequest(), viewModel.getType());
    }

    DelayedCallRunnable(ReverseRetryCallback owner) {
        this.owner = owner;
    }
}
