/*
 * Shared, stateless Rx error consumer that discards every Throwable; use the single instance
 * instead of creating new ones.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import io.reactivex.functions.Consumer;

final class NoOpErrorConsumer implements Consumer<Throwable> {
    public static final NoOpErrorConsumer instance = new NoOpErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        // Errors are ignored
    }
}
