package report

import android.view.View

/** The row-number cell of a report row: taps are accepted and ignored. */
object NumberClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
