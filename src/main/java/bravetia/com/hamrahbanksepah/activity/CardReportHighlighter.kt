/*
 * Shares an image of the card report's result list with a white background and the header image,
 * then sets the amount of each item whose title contains remain3 to ref.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ImageSharer

class CardReportHighlighter(private val activity: CardReportActivity,
                            private val helper: ImageSharer,
                            private val ref: String) : Runnable{
    override fun run() {
        helper.shareView(activity, activity.resultRecyclerView as View, R.color.color_white, R.mipmap.header)
        for (item in activity.reportsResultRecyclerItems)
            if (item.title.contains(activity.getString(R.string.remain3)))
                item.amount = ref
        // Items are edited in place, so the adapter must redraw; amounts change only after the
        // share call returns.
        activity.reportResultAdapter.notifyDataSetChanged()

    }
}
