/*
 * On click, adds the selected organization account as a destination account, using the activity's
 * account number, organ name and owner name text.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddDestinationAccountViewModel

class SocialServicesAddTargetClickListener(val activity:SocialServicesActivity):View.OnClickListener {
    override fun onClick(view: View?) {

        // The view model is scoped to the activity, so repeated clicks reuse one instance.
        val viewModel = ViewModelProviders.of(activity).get(
            AddDestinationAccountViewModel::class.java
        )

        viewModel.addDestinationAccount(
            activity,
            activity.targetAccountNumber!!,activity.organName!!,activity.accountOwnerThreeView!!.text.toString()
        )
    }
}
