/*
 * Shared no-op error Consumer: accepting a Throwable has no effect, so RxJava errors sent here
 * vanish without a trace.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class QuietThrowableConsumer<T> implements Consumer<Throwable> {
    public static final QuietThrowableConsumer INSTANCE = new QuietThrowableConsumer();


    @Override
    public final void accept(Throwable throwable) {

    }
}
