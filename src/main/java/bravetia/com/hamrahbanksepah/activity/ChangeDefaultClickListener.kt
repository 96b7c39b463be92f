/*
 * On click, either shows the default-account chooser or shows a dialog, then rebuilds the account
 * spinner in both cases. The chooser appears when accountsJson holds more than one account, and
 * the dialog appears otherwise. The spinner list holds a fixed label at position 0, then one
 * accNum per entry of accountsJson, so spinner position p maps to account index p - 1.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.ArrayAdapter
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.ErrorDialog
import bravetia.com.hamrahbanksepah.R

class ChangeDefaultClickListener(val activity: CardServicesActivity) :View.OnClickListener {
    override fun onClick(v: View?) {
        when {
            // The else branch runs for zero or one account. accountsJson must be non-null here or
            // the !! throws.
            activity.accountsJson!!.length() > 1 -> {
                activity.showChangeDefaultAccount()
                activity.change_defult_account_view!!.visibility = View.VISIBLE
                activity.recyclerView!!.visibility= View.GONE
                activity.card_list!!.visibility= View.GONE
            }
            else ->{
                activity.blockedCardAdapter = ErrorDialog(
                    activity,
                    activity.resources.getString(R.string.change_defult_account3), activity.resources.getString(
                        R.string.change_defult_account_text)
                )
                activity.blockedCardAdapter!!.show()
                // The dialog is kept in blockedCardAdapter, and its cancel button gets a listener
                // built from this click listener.
                activity.blockedCardAdapter!!.cancelButton.setOnClickListener(CardDialogDismissListener(this))
            }
        }
        //--clear Spinner list
        activity.cardNumbers = arrayListOf()
        activity.cardNumbers!!.add("حساب پیش\u200cفرض")

        // Example: three accounts give a four-item list, made of the label plus three account
        // numbers.
        for (i in 0 until activity.accountsJson!!.length())
        {
            activity.cardNumbers!!.add(activity.accountsJson!!.getJSONObject(i).get("accNum").toString())
        }

        val cardFlagAdapter : ArrayAdapter<CharSequence> = TypefaceSpinnerAdapter(activity, activity.cardNumbers!!.toTypedArray())
        cardFlagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        activity.accountSpinner!!.setPaddingSafe(0, 0, 0, 0)
        activity.accountSpinner!!.adapter = cardFlagAdapter
        activity.accountSpinner!!.setFloatingLabelText("حساب پیش\u200cفرض")
        // selectedAccountIndex is applied as a spinner position, so it counts the label at
        // position 0.
        activity.accountSpinner!!.setSelection(activity.selectedAccountIndex)
        activity.accountSpinner!!.onItemSelectedListener = CardServicesItemSelectedListener(this)

    }
}
