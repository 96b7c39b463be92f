/*
 * Shared RxJava Consumer that swallows every Throwable passed to it, leaving errors without any
 * handling.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import io.reactivex.functions.Consumer;

final class ThrowableIgnoringConsumer<T> implements Consumer<Throwable> {

    public final static ThrowableIgnoringConsumer INSTANCE = new ThrowableIgnoringConsumer();

    @Override
    public final void accept(Throwable e) {
    }
}
