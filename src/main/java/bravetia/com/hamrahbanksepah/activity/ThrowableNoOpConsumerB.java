/*
 * Throwable consumer with an empty body, so any error passed to it is ignored; its one stateless
 * INSTANCE can be shared.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class ThrowableNoOpConsumerB<T> implements Consumer<Throwable> {
    public static final ThrowableNoOpConsumerB INSTANCE = new ThrowableNoOpConsumerB<>();

    ThrowableNoOpConsumerB() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
