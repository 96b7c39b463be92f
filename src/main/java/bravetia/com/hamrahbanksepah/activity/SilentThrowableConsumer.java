/*
 * Single shared instance for RxJava error callbacks; the Throwable is ignored, so no stack trace
 * is printed or logged.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

/**
 * Ignores the error.
 */
final class SilentThrowableConsumer<T> implements Consumer<Throwable> {
    public static final SilentThrowableConsumer INSTANCE = new SilentThrowableConsumer();


    @Override
    public final void accept(Throwable throwable) {

    }
}
