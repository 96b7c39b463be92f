package bravetia.com.hamrahbanksepah.activity

import android.view.View

class AccountPickerDismissClickListener(val activity: MyServicesActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The picker dialog is open while its list can be clicked, so the !! holds.
        activity.accountPickerDialog!!.dismiss()
    }

}
