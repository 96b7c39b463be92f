/*
 * On click, builds a plain-text summary of the card shown in CardServicesActivity from string
 * resources and the text of its views, then passes it to the activity's request helper to share.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.R

class CardInfoShareListener(private val activity: CardServicesActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The app title is followed by a blank line, and the card number label gets its own line.
        // The other labels sit on the same line as their values. Each view accessor is
        // dereferenced with !!, so a missing view throws before anything is shared.
        val shareInfo = StringBuilder()
            .append(activity.resources.getString(R.string.mobile_banking_sepah))
            .append("\n\n")
            .append(activity.resources.getString(R.string.card_number)).append("\n")
            .append(CardServicesActivity.getCardNumberText(activity)!!.text).append("\n")
            .append(activity.resources.getString(R.string.card_type)).append(
                CardServicesActivity.getCardTypeText(activity)!!.text
            ).append("\n")
            .append(activity.resources.getString(R.string.defult_account))
            .append(CardServicesActivity.getDefaultAccountNumberText(activity)!!.text).append("\n")
            .append(activity.resources.getString(R.string.name_and_famely))
            .append(CardServicesActivity.getNameAndFamilyText(activity)!!.text).append("\n")
            .append(activity.resources.getString(R.string.bank_branch))
            .append(CardServicesActivity.getOpeningBankBranchText(activity)!!.text).append("\n").toString()
        // The activity is passed along with the text so the helper has a context for sharing.
        CardServicesActivity.getRequestHelper(activity).share(
            shareInfo,
            activity
        )
    }
}
