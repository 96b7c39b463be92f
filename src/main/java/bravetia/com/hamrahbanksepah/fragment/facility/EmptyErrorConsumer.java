/*
 * RxJava error consumer that ignores every Throwable; the single shared INSTANCE has no state, so
 * all callers can use it.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import io.reactivex.functions.Consumer;

final class EmptyErrorConsumer implements Consumer<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
    }
}
