/*
 * Shows a bottom sheet with rows for sharing as an image, sharing as text, cancelling and saving
 * to the gallery. The first three report image, text or cancel to listener and do not dismiss the
 * sheet. Save to gallery captures shareView and dismisses the sheet. setShareView and setActivity
 * must be called before the save row is tapped.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import bravetia.com.hamrahbanksepah.R

class ShareSheet : BottomSheetDialogFragment() {

    /**
     * Set in onAttach, which throws a ClassCastException when the host context does not implement
     * OnShareListener.
     */
    internal var listener: OnShareListener? = null
    internal lateinit var activity: Activity
    internal lateinit var shareView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnShareListener
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(
            R.layout.sepahyar_bottom_sheet_share, container,
            false
        )

        val shareImage = v.findViewById<View>(R.id.shareImage) as TextView
        shareImage.setOnClickListener(ShareImageClick(this))

        val shareText = v.findViewById<View>(R.id.shareText) as TextView
        shareText.setOnClickListener(ShareTextClick(this))

        val cancelButton = v.findViewById<View>(R.id.cancel) as TextView
        cancelButton.setOnClickListener(ShareCancelClick(this))

        val saveToGalleryButton = v.findViewById<View>(R.id.saveInGallery) as TextView
        saveToGalleryButton.setOnClickListener(SaveToGalleryClick(this))

        return v
    }

    fun setShareView(v: View) {
        shareView = v
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    interface OnShareListener {
        fun onShareOptionSelected(option: String)
    }
}
