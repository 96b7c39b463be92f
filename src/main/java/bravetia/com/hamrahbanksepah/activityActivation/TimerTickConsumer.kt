/*
 * RxJava consumer that writes each emitted Long after "00:" on the timer view, zero-padded to two
 * digits: 7 shows "00:07" and 125 shows "00:125".
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.widget.TextView
import io.reactivex.functions.Consumer
import bravetia.com.hamrahbanksepah.R

private class TimerTickConsumer<T>(private val activity: ReceiveCodeActivity) : Consumer<Long> {
    override fun accept(t: Long) {
        activity.findViewById<TextView>(R.id.txtTimer).text = String.format("00:%02d", t)
    }
}
