/*
 * Error consumer that silently drops every Throwable; when given to subscribe as the error
 * handler, errors stop here instead of reaching RxJava's global handler.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class ThrowableNoOpConsumer<T> implements Consumer<Throwable> {
    public static final ThrowableNoOpConsumer INSTANCE = new ThrowableNoOpConsumer<>();

    ThrowableNoOpConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
