/*
 * Shares an image of the details fragment's result list with a white background and a header
 * image. It then sets the amount of every report item whose title contains the remain3 string to
 * the value held in textRef.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import kotlin.jvm.internal.Ref
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ImageSharer

class HighlightResultsRunnable(
    private val fragment: FacilityDetailsFragment
    , private val helper: ImageSharer
    , private val textRef: Ref.ObjectRef<*>
) : Runnable {
    override fun run() {
        helper.shareView(
            fragment.activity!!, fragment.requireView()
                .findViewById<RecyclerView>(ViewIds.resultRecyclerView)
            , R.color.color_white, R.mipmap.header
        )
        // This loop runs after the shareView call; the cast throws if textRef holds null or a
        // non-String.
        for (i in fragment.reportItems) {
            if (i.title.contains(fragment.getString(R.string.remain3))) i.amount =
                textRef.element as String
        }
    }
}
