/*
 * Watches an amount field and, on every text change, writes a tiered figure into a separate
 * CTextView: empty input gives 0, and otherwise the parsed amount picks 5000, 7000 or 9000. The
 * chosen figure goes through StringUtil.addThousandsSeparators before it is shown.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AmountFormatWatcher(private val view : CTextView) : TextWatcher {

    @SuppressLint("")
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        try {
            // Example: input 15,000,000 becomes 15000000 after StringUtil.removeCommas. That is
            // above 10000000 but not above 20000000, so 7000 is written.
            view.text = StringUtil.addThousandsSeparators(
                    if (charSequence.isEmpty())
                        "0"
                    else
                        if (StringUtil.removeCommas(charSequence.toString()).toInt() <= 10000000)
                            "5000"
                        else
                            if (StringUtil.removeCommas(charSequence.toString()).toInt() <= 20000000)
                                "7000"
                            else if (StringUtil.removeCommas(charSequence.toString()).toInt() > 20000000)
                                "9000"
                            else
                                "9000"

            )
        }
        catch (ex : Exception){
            // toInt throws for non-digit text or values beyond Int range; the error is only
            // printed and the target view keeps its previous text.
            ex.printStackTrace()
        }



    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

}
