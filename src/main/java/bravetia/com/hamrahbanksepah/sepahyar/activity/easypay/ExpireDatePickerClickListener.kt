/*
 * Copies the date chosen in the picker, reached through pay.navigateBack(), into the expire-date
 * text view as year/month. It then dismisses that picker and moves focus to the amount field. Each
 * access uses !!, so a null from navigateBack() throws.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View
import app.ViewIds
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView

internal class ExpireDatePickerClickListener(private val pay: BarcodeReaderPay) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Shows the picked date as year/month, the month padded to two digits
        pay.findViewById<NormalTextView>(ViewIds.txtExpireDateValue).text =
                pay.navigateBack()!!.datePicker.getDisplayPersianDate().getPersianYear()
                        .toString() + "/" + (if (pay.navigateBack()!!.datePicker
                                .getDisplayPersianDate().getPersianMonth() > 9
                ) pay.navigateBack()!!.datePicker.getDisplayPersianDate().getPersianMonth().toString() else "0" + pay.navigateBack()!!.datePicker
                        .getDisplayPersianDate().getPersianMonth().toString())
        pay.navigateBack()!!.dismiss()
        // Focus moves to the amount field, the field PayButtonClickListener checks right after the
        // expire date.
        pay.findViewById<NormalEditText>(ViewIds.edtAmount).requestFocus()
    }
}
