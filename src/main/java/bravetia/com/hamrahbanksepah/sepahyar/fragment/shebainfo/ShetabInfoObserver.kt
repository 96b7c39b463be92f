/*
 * On each inquiry response, finds the bank from the entered Sheba number and navigates to the
 * step-two screen with the Sheba, the account number, the first owner's full name and the bank
 * name. Any exception while building the action or navigating is caught, including a null field or
 * an empty owner list. In that case an error dialog with the response's accountComment is shown
 * instead and stored in the fragment's callback. A failure inside that fallback is caught as well
 * and only printed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ui.dialog.ErrorDialog2
import kotlinx.android.synthetic.main.fragment_get_sheba_info.*
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ShetabInfoResponse
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.BankIconMapper.BankIcon

internal class ShetabInfoObserver(
    private val fragment: GetShebaInfoFragment
) : Observer<ShetabInfoResponse> {
    override fun onChanged(response: ShetabInfoResponse) {
        try {
            // Sheba text shorter than five characters makes substring throw, so control goes to
            // the catch block and the dialog is shown instead of navigating.
            val bankIconMapper = BankIconMapper()
            // Characters 2..4 of the Sheba number identify the bank
            val bankNumber: BankIcon = bankIconMapper.findIcon(
                fragment.sheba.text.toString().substring(2, 5)
            )

            // time is passed as an empty string rather than the single-space default used by the
            // args classes.
            val action = ShebaInfoFragmentStepTwoDirections.createAction(
                time = "",
                sehba = fragment.sheba.text.toString(),
                accountNumber = response.ibanInquiry!!.accountNumber!!,
                name = response.ibanInquiry!!.ibanAccountOwnerList!![0].firstName + " " +
                        response.ibanInquiry!!.ibanAccountOwnerList!![0].lastName,
                bankname = bankNumber.name
            )
            fragment.findNavController().navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()

            // The nested try keeps a second failure, such as a null ibanInquiry, from escaping
            // onChanged.
            try {
                fragment.callback = ErrorDialog2(
                    fragment.activity,
                    fragment.resources.getString(R.string.error_in_dialog),
                    response.ibanInquiry!!.accountComment
                )
                fragment.callback!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
