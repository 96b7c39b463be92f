/*
 * Restores saved user details into the user info form. Mail, default sheba number and default card
 * number are each read from preferences, decrypted with the fragment's cryptoHelper and written
 * into their fields. Nothing happens until UserInfoSaveListener has set the "isIfoCompleted" flag.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.widget.LinearLayout
import app.AppContext
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.EditTextWithValidation
import bravetia.com.hamrahbanksepah.sepahyar.customview.ShebaEditText
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

// Fills the form with the stored, decrypted values; a field that cannot be restored is marked as erroneous.
internal class UserInfoFillRunnable(private val userInfoFragment: UserInfoFragment) : Runnable {
    override fun run() {
        // The save handler sets this flag even when only some fields were stored, so a field may
        // have no saved value here. When the flag is false, no field is touched.
        if (PreferenceHelper.getBoolean(AppContext.get(), "isIfoCompleted", false)) {
            // Each field has its own try, so a failure on one still lets the others load.
            try {
                userInfoFragment.requireView().findViewById<EditTextWithValidation>(ViewIds.mail)

                        .setText(userInfoFragment.cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "userMail")!!))
            } catch (e: Exception) {
                // Only the wrapping layout's background changes; the field itself keeps whatever
                // text it already had.
                userInfoFragment.requireView().findViewById<LinearLayout>(ViewIds.linMail).background = userInfoFragment.resources.getDrawable(R.drawable.sepahyar_edittext_error)
                e.printStackTrace()
            }
            try {
                userInfoFragment.requireView().findViewById<ShebaEditText>(ViewIds.defaultShebaNumber)
                        .setText(userInfoFragment.cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "defaultShebaNumber")!!))
            } catch (e: Exception) {
                e.printStackTrace()
                userInfoFragment.requireView().findViewById<LinearLayout>(ViewIds.linSheba).background = userInfoFragment.resources.getDrawable(R.drawable.sepahyar_edittext_error)

            }
            try {
                userInfoFragment.requireView().findViewById<CardNumberEditText>(ViewIds.defaultCardNumber)
                        .setText(userInfoFragment.cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "defaultCardNumber")!!))
            } catch (e: Exception) {
                e.printStackTrace()
                userInfoFragment.requireView().findViewById<LinearLayout>(ViewIds.linCardNumber).background = userInfoFragment.resources.getDrawable(R.drawable.sepahyar_edittext_error)

            }
        }


    }
}
