/*
 * Counts down by running an RxJava intervalRange over remaining + 1 indices and mapping each index
 * to remaining minus that index. start resets the count, stop disposes the subscription, and
 * resume starts a new range from the last count.
 */
package lib.timer.countdown

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A countdown on RxJava 2: after initialDelay, one tick each period that hands onTick the count
 * still to go (take, take - 1, ... 0) on the main thread, then onComplete. stop() halts it; resume()
 * goes on from the count where it stopped.
 */
class CountdownTimer private constructor(private val builder: Builder) {
    /**
     * Next value to emit. Each tick sets it to the emitted value minus 1, so it reaches -1 after
     * the tick for 0.
     */
    private var remaining = builder.take
    private var disposable: Disposable? = null
    private var started = false

    fun start() {
        remaining = builder.take
        started = true
        run(builder.initialDelay)
    }

    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    fun resume() {
        // With take 3, a stop after the ticks 3 and 2 leaves remaining at 1. resume then emits 1
        // at once, with delay 0, and 0 one period later. Once remaining is -1, resume does
        // nothing.
        if (disposable == null && started && remaining >= 0) run(0)
    }

    private fun run(delay: Long) {
        // Disposes any running range first, so two subscriptions never tick together.
        stop()
        val from = remaining
        disposable = Observable.intervalRange(0, from + 1, delay, builder.period, builder.unit)
            .map { from - it }
            .observeOn(mainThread)
            .subscribe({ remaining = it - 1; builder.onTick.accept(it) }, builder.onError, builder.onComplete)
    }

    class Builder {
        internal var initialDelay = 0L
        internal var period = 1L
        internal var take = 0L
        internal var unit = TimeUnit.SECONDS
        internal var onTick = Consumer<Long> { }
        internal var onError = Consumer<Throwable> { }
        internal var onComplete = Action { }

        fun initialDelay(initialDelay: Long) = apply { this.initialDelay = initialDelay }
        fun period(period: Long) = apply { this.period = period }
        fun take(take: Long) = apply { this.take = take }
        fun unit(unit: TimeUnit) = apply { this.unit = unit }
        fun onTick(onTick: Consumer<Long>) = apply { this.onTick = onTick }
        fun onError(onError: Consumer<Throwable>) = apply { this.onError = onError }
        fun onComplete(onComplete: Action) = apply { this.onComplete = onComplete }
        fun build() = CountdownTimer(this)
    }

    companion object {
        /**
         * Posts each task to a Handler on the main looper, so observeOn delivers ticks and
         * completion on the UI thread.
         */
        private val mainThread = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

        @JvmStatic
        fun builder() = Builder()
    }
}
