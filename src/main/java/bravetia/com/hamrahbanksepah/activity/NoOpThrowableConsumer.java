/*
 * Singleton RxJava error handler; with it attached, an error ends the stream quietly instead of
 * raising OnErrorNotImplementedException.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

/**
 * Does nothing.
 */
final class NoOpThrowableConsumer<T> implements Consumer<Throwable> {
    public static final NoOpThrowableConsumer INSTANCE = new NoOpThrowableConsumer();

    @Override
    public final void accept(Throwable t) {

    }
}
