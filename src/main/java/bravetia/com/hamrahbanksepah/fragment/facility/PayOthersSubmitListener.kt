/*
 * Checks the pay-others form and, if it passes, starts one of three lookups on the facility view
 * model chosen by selectedIndex: branch plus contract number, branch plus account number, or card
 * number. An empty branch code, or an empty field for the selected type, shows a wrong_input toast
 * and sends nothing. Before each lookup the loading dialog is shown and the raw branch code text
 * is written to the view model's branch code LiveData. If building or starting the request throws,
 * loading is dismissed and a wrong_input2 toast appears.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.Toast
import app.ViewIds
import common.ui.toast.ToastMaker
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayOthersSubmitListener(private val instrument: PayOthersInstrument) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This is set to active on every click, even when a check then fails and no request is
        // sent.
        instrument.requestState = "active"
        // each field is read whatever type is selected ("and" does not short-circuit)
        if (instrument.requireView().findViewById<CEditText>(ViewIds.branchCode).text.toString().isEmpty()) {
            // Branch code is required for all three types, including the card lookup, where it is
            // only stored and not sent.
            ToastMaker.makeText(
                AppContext.get(), instrument
                    .resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT
            ).show()
        } else if ((instrument.selectedIndex == 0) and instrument.requireView().findViewById<CEditText>(
                ViewIds.contractNum
            )
                .text.toString().isEmpty()
        ) {
            ToastMaker.makeText(
                AppContext.get(), instrument
                    .resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT
            )
                .show()
        } else if ((instrument.selectedIndex == 1) and instrument.requireView().findViewById<CEditText>(
                ViewIds.accountNumber
            )
                .text.toString().isEmpty()
        ) {
            ToastMaker.makeText(
                AppContext.get(), instrument
                    .resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT
            )
                .show()
        } else if ((instrument.selectedIndex == 2) and instrument.requireView().findViewById<CEditText>(
                ViewIds.cardNumber
            )
                .text.toString().isEmpty()
        ) {
            ToastMaker.makeText(
                AppContext.get(), instrument
                    .resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT
            )
                .show()
        } else {
            // Loading is shown here for every submission that passes the checks; the catch blocks
            // below dismiss it only when a branch throws.
            instrument.showDialog.onValueSelected(" show_loading")
            when (instrument.selectedIndex) {
                0 -> {
                    try {
                        // The LiveData gets the branch code exactly as typed, while the request
                        // below gets only what StringUtil.keepDigits returns.
                        instrument.facilityViewModel.getBranchCode().value =
                            instrument.requireView()
                                .findViewById<CEditText>(ViewIds.branchCode).text
                                .toString()
                        // toInt throws NumberFormatException on any string that is not a valid
                        // Int, such as an empty one or one beyond Int range, and the catch below
                        // turns that into the wrong_input2 toast. The trailing 1 and 0 are fixed
                        // for every call.
                        instrument.facilityViewModel.requestContractByNumber(
                            StringUtil.keepDigits(
                                (instrument.requireView().findViewById<CEditText>(ViewIds.branchCode)).text.toString()
                            ).toInt()
                            , StringUtil.keepDigits(
                                (instrument.requireView().findViewById<CEditText>(ViewIds.contractNum)).text.toString()
                            ).toInt(), 1, 0
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        instrument.showDialog.onValueSelected(" dismiss_loading")
                        ToastMaker.makeText(
                            AppContext.get(), instrument
                                .resources.getString(R.string.wrong_input2), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                1 -> {
                    try {
                        instrument.facilityViewModel.getBranchCode().value =
                            instrument.requireView()
                                .findViewById<CEditText>(ViewIds.branchCode).text.toString()
                        // Unlike the contract lookup, the account number is passed as a string
                        // without toInt, so here only the branch code can fail to parse.
                        instrument.facilityViewModel.requestContractByAccount(
                            StringUtil.keepDigits(
                                (instrument.requireView().findViewById<CEditText>(ViewIds.branchCode)).text.toString()
                            ).toInt()
                            , StringUtil.keepDigits(
                                (instrument.requireView().findViewById<CEditText>(ViewIds.accountNumber)).text.toString()
                            ), 1, 0
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        instrument.showDialog.onValueSelected(" dismiss_loading")
                        ToastMaker.makeText(
                            AppContext.get(), instrument
                                .resources.getString(R.string.wrong_input2), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                2 -> {
                    try {
                        instrument.facilityViewModel.getBranchCode().value =
                            instrument.requireView()
                                .findViewById<CEditText>(ViewIds.branchCode).text.toString()
                        instrument.showDialog.onValueSelected(" show_loading")
                        // The card number is sent after StringUtil.removeDashes with no digit or
                        // length check on this side, and the stored branch code is not passed.
                        instrument.facilityViewModel.requestCardInfo(
                            StringUtil
                                .removeDashes(
                                    (instrument.requireView().findViewById<CEditText>(ViewIds.cardNumber))
                                        .text.toString()
                                )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        instrument.showDialog.onValueSelected(" dismiss_loading")
                        ToastMaker.makeText(
                            AppContext.get(), instrument
                                .resources.getString(R.string.wrong_input2), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
