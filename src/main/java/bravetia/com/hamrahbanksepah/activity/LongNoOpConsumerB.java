/*
 * Stateless Long consumer that discards every value; its single INSTANCE can be reused by any
 * number of subscriptions.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class LongNoOpConsumerB<T> implements Consumer<Long> {
    public static final LongNoOpConsumerB INSTANCE = new LongNoOpConsumerB<>();

    LongNoOpConsumerB() {
    }

    @Override
    public final void accept(Long l) {
    }
}
