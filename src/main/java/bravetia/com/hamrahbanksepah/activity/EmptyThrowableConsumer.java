/*
 * Shared singleton error consumer for RxJava subscriptions; passing it stops
 * OnErrorNotImplementedException from being raised.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

/**
 * Does nothing.
 */
final class EmptyThrowableConsumer implements Consumer<Throwable> {
    public static final EmptyThrowableConsumer INSTANCE = new EmptyThrowableConsumer();


    @Override
    public final void accept(Throwable throwable) {

    }
}
