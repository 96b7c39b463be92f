package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class CardNumberWatcher(private val activity: AccountToSepahCardActivity): TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        activity.titleTwo!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty()) {
            activity.titleTwo!!.visibility = View.INVISIBLE
        }
        if (charSequence.toString().length > 16) {
            activity.nextButton!!.visibility = View.VISIBLE
        }
        if (charSequence.toString().length < 15) {
            activity.ownerLayout!!.visibility = View.GONE
            activity.titleThree!!.visibility = View.GONE
            activity.nextButton!!.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
