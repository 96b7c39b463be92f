/*
 * Shared RxJava consumer that accepts each Long value and does nothing with it.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class LongNoOpConsumer<T> implements Consumer<Long> {
    public static final LongNoOpConsumer INSTANCE = new LongNoOpConsumer<>();

    LongNoOpConsumer() {
    }

    @Override
    public final void accept(Long l) {
    }
}
