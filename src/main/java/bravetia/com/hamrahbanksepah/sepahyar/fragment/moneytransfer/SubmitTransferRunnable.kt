package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class SubmitTransferRunnable(val validator: ValidateClickListener) : Runnable {
    override fun run() {
        validator.run {
            if (fragment.isCardsLoaded) {
                fragment.showLoading()
                SepahYarMainActivity.NeedUpdate.refresh()
            } else {
                run {
                    fragment.showLoading()
                    fragment.setExpireDateText(TimeProvider.currentTime())
                    fragment.cardViewModel.sendCardToCard(
                        fragment.args.time,
                        fragment.args.date,
                        fragment.args.description,
                        fragment.args.inquiryCode,
                        fragment.args.bankName,
                        fragment.args.ownerName
                            .substring(0, fragment.args.ownerName.indexOf("")),
                        fragment.args.ownerName.substring(fragment.args.ownerName.indexOf("") + 1),

                        fragment.requireView().findViewById<PasswordEditText>(R.id.cvv2)!!.text
                            .toString(),
                        fragment.args.targetCard,
                        fragment.args.originCard,
                        fragment.requireView().findViewById<NormalTextView>(R.id.expireDate)!!.text
                            .toString(),
                        fragment.requireView().findViewById<NormalEditText>(R.id.specialNumber)!!.text
                            .toString(),
                        fragment.requireView().findViewById<PasswordEditText>(R.id.pass2)!!.text
                            .toString(),
                        fragment.args.ownerName,
                        fragment.args.amount
                    )
                }
            }
        }
    }
}
