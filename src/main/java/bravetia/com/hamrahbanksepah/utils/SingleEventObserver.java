package bravetia.com.hamrahbanksepah.utils;

import androidx.lifecycle.Observer;

/**
 * Clears the owner's shared pending flag atomically, so among several wrappers only the first to
 * run delivers each value.
 */
final class SingleEventObserver<T> implements Observer<T>
{
    final Observer<? super T> observer;
    final SingleLiveEvent owner;
    
    @Override
    public final void onChanged(final T t) {
        // Deliver the value only once per pending event
        if (this.owner.pending.compareAndSet(true, false)) {
            this.observer.onChanged(t);
        }
    }
    
    SingleEventObserver(final SingleLiveEvent owner, final Observer<? super T> observer) {
        super();
        this.owner = owner;
        this.observer = observer;
    }
}
