/*
 * Bottom sheet with three share actions for a view supplied by the caller. Before showing it, the
 * caller passes the view and a background state through setTempViewAndState and the activity
 * through setActivity. The click listeners read these back, and the reset task uses state to
 * choose which background to restore.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

class ShareSheet : BottomSheetDialogFragment() {
    private var listener: ShareSheetListener? = null
    lateinit var tempView: View
        private set
    // internal so its accessors do not clash with Fragment.getActivity() or setActivity(Activity)
    internal lateinit var activity: Activity
    lateinit var state: String
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ShareSheetListener declares no methods, but the cast still makes attaching fail with
        // ClassCastException if the host does not implement it.
        listener = context as ShareSheetListener
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.bottom_sheet_share, container, false)
        val image = v.findViewById<CTextView>(R.id.share_image)
        val text = v.findViewById<CTextView>(R.id.share_text)
        val saveInGallery = v.findViewById<CTextView>(R.id.saveInGallery)

        image.setOnClickListener(ImageClickListener(this))

        text.setOnClickListener(TextClickListener(this))
        saveInGallery.setOnClickListener(ShareClickListener(this))



        return v
    }

    /**
     * ShareSheetResetTask compares state with "transparent"; any other value restores the
     * rounded-corner drawable.
     */
    fun setTempViewAndState(view: View, state: String) {
        this.tempView = view
        this.state = state
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    interface ShareSheetListener

}
