/*
 * Handles the save click on the user info form. Each valid field among mail, card number and sheba
 * number is encrypted with the fragment's cryptoHelper and stored under its own preference key.
 * The "isIfoCompleted" flag that UserInfoFillRunnable checks is then set. When every field fails,
 * an error toast is shown, and each field shakes and is marked invalid.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import app.AppContext
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.EditTextWithValidation
import bravetia.com.hamrahbanksepah.sepahyar.customview.ShebaEditText
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class UserInfoSaveListener(private val userInfoFragment: UserInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // every check runs, so each invalid field gets its own feedback
        if (userInfoFragment.isShebaValid() or
                userInfoFragment.isMailValid() or
                userInfoFragment.isCardValid()) {
            ToastMaker.makeText(AppContext.get(), userInfoFragment.resources.getString(R.string.succesfull_operation), Toast.LENGTH_SHORT).show()
            // Validity is checked again per field, so only fields that pass are overwritten, and
            // stored values for the other fields stay as they were.
            if (userInfoFragment.isMailValid()) PreferenceHelper.putString(
                    AppContext.get(),
                    "userMail",
                    userInfoFragment.cryptoHelper.encrypt(userInfoFragment.requireView().findViewById<EditTextWithValidation>(ViewIds.mail).text.toString()))
            if (userInfoFragment.isCardValid()) PreferenceHelper.putString(
                    AppContext.get(),
                    "defaultCardNumber",
                    userInfoFragment.cryptoHelper.encrypt(userInfoFragment.requireView().findViewById<CardNumberEditText>(ViewIds.defaultCardNumber).text.toString()))
            if (userInfoFragment.isShebaValid()) PreferenceHelper.putString(
                    AppContext.get(),
                    "defaultShebaNumber",
                    userInfoFragment.cryptoHelper.encrypt(userInfoFragment.requireView().findViewById<ShebaEditText>(ViewIds.defaultShebaNumber).text.toString()))
            // Set in this branch only, after the writes.
            PreferenceHelper.putBoolean(AppContext.get(), "isIfoCompleted", true)
        } else {
            // This branch is reached only when all three checks fail, so each of the three blocks
            // below fires and markInvalid runs three times.
            ToastMaker.error(AppContext.get(), userInfoFragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            if (!userInfoFragment.isCardValid()) {
                // The same shakeAnimation object is started on each failing field.
                userInfoFragment.requireView().findViewById<CardNumberEditText>(ViewIds.defaultCardNumber).startAnimation(userInfoFragment.shakeAnimation)
                userInfoFragment.markInvalid()
            }

            if (!userInfoFragment.isMailValid()) {
                userInfoFragment.requireView().findViewById<EditTextWithValidation>(ViewIds.mail).startAnimation(userInfoFragment.shakeAnimation)
                userInfoFragment.markInvalid()
            }
            if (!userInfoFragment.isShebaValid()) {
                userInfoFragment.requireView().findViewById<ShebaEditText>(ViewIds.defaultShebaNumber).startAnimation(userInfoFragment.shakeAnimation)
                userInfoFragment.markInvalid()
            }

        }

    }

}
