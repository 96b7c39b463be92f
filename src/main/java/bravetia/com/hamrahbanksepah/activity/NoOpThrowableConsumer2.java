/*
 * Shared RxJava error consumer that discards every Throwable it receives; pass INSTANCE wherever
 * an error handler is required.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class NoOpThrowableConsumer2<T> implements Consumer<Throwable> {

    public final static NoOpThrowableConsumer2 INSTANCE = new NoOpThrowableConsumer2();

    @Override
    public final void accept(Throwable e) {

    }
}
