/*
 * Singleton Consumer whose accept ignores each Long it is given.
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Consumer;

final class SilentLongConsumer<T> implements Consumer<Long> {
    public static final SilentLongConsumer INSTANCE = new SilentLongConsumer();

    @Override
    public final void accept(Long l) {

    }
}
