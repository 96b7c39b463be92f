package bravetia.com.hamrahbanksepah.activity

import io.reactivex.functions.Action

/**
 * Completion of the home's double-back countdown; the tick handler does the work.
 */
object NoOpTimerFinishListener : Action {
    override fun run() {
    }
}
