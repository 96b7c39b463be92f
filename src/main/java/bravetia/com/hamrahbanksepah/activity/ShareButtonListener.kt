package bravetia.com.hamrahbanksepah.activity

import android.view.View

class ShareButtonListener (private val activity: AccountToSepahCardActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The receipt view and activity are set before show() opens the sheet under the tag
        // shareBottomSheet.
        this.activity.getViewState().setTempViewAndState(this.activity.getReceiptLayout() as View,"nottransparent")
        this.activity.getViewState().setActivity(activity)
        this.activity.getViewState().show(activity.getSupportFragmentManager(), "shareBottomSheet")
    }
}
