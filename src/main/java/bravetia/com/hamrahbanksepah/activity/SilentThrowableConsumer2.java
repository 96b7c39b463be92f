/*
 * Shared RxJava Consumer that accepts any Throwable and does nothing with it, so errors routed
 * here get no reaction.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class SilentThrowableConsumer2<T> implements Consumer<Throwable> {

    public final static SilentThrowableConsumer2 INSTANCE = new SilentThrowableConsumer2();

    @Override
    public final void accept(Throwable e) {

    }
}
