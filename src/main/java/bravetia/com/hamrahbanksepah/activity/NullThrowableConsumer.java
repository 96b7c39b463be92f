/*
 * Stateless singleton for places where RxJava needs an error Consumer; each Throwable is
 * discarded, neither logged nor rethrown.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

/**
 * Does nothing.
 */
final class NullThrowableConsumer<T> implements Consumer<Throwable> {
    public static final NullThrowableConsumer INSTANCE = new NullThrowableConsumer();


    @Override
    public final void accept(Throwable throwable) {

    }
}
