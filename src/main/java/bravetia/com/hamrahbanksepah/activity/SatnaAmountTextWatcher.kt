package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SatnaAmountTextWatcher(private val activity: SatnaMoneyTransferActivity) : TextWatcher {

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        if (charSequence.toString().length < SatnaMoneyTransferActivity.minAmountLength(activity)) {
            SatnaMoneyTransferActivity.getAmountLayout(activity)!!.visibility = View.INVISIBLE
            SatnaMoneyTransferActivity.getAmountWarningView(activity)!!.visibility = View.INVISIBLE
        }
        SatnaMoneyTransferActivity.getAmountTextView(activity)!!.visibility = View.VISIBLE
        if (charSequence.toString().length == 0)
            SatnaMoneyTransferActivity.getAmountTextView(activity)!!.visibility = View.INVISIBLE
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }
}
