/*
 * Shared singleton Consumer whose accept discards every Long emitted to it.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class NoOpLongConsumer<T> implements Consumer<Long> {
    public static final NoOpLongConsumer INSTANCE = new NoOpLongConsumer();

    @Override
    public final void accept(Long l) {

    }
}
