/*
 * Discards each Throwable it receives; the shared stateless INSTANCE avoids building a new handler
 * per subscription.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class ThrowableNoOpConsumerC<T> implements Consumer<Throwable> {
    public static final ThrowableNoOpConsumerC INSTANCE = new ThrowableNoOpConsumerC<>();

    ThrowableNoOpConsumerC() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
