/*
 * Asks the facility view model for a contract when a card lookup arrives, but only while the
 * PayOthersInstrument screen's requestState is "active". It uses the branch code typed on that
 * screen and the card's first account.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import com.bravetia.customuicomponent.views.CEditText
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.cardinfo.SepahCardInfoResponse
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class CardInfoObserver(private val instrument: PayOthersInstrument) :
    Observer<SepahCardInfoResponse> {
    override fun onChanged(it: SepahCardInfoResponse?) {
        if (instrument.requestState == "active") {
            // The branch code goes through StringUtil.toEnglishDigits before toInt. An empty or
            // non-numeric field, or a card with no accounts, throws.
            instrument.facilityViewModel.requestContractByAccount(
                StringUtil.toEnglishDigits(
                    instrument.requireView().findViewById<CEditText>(ViewIds.branchCode).text.toString()
                ).toInt(),
                it!!.card!!.accountList!![0]!!.accNum.toString(),
                1,
                0
            )
        }
    }

}
