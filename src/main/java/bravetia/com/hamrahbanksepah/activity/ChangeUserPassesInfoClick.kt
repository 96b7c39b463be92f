package bravetia.com.hamrahbanksepah.activity

import android.view.View

/**
 * The info buttons of the three modes: each shows the current mode's rules (infoText) in the
 * screen's info popup.
 */
internal open class ChangeUserPassesInfoClick(private val activity: ChangeUserPassesActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showInfoPopup(ChangeUserPassesActivity.getInfoText(activity))
    }
}

internal class NicknameInfoClick(activity: ChangeUserPassesActivity) : ChangeUserPassesInfoClick(activity)

internal class PasswordInfoClick(activity: ChangeUserPassesActivity) : ChangeUserPassesInfoClick(activity)

internal class StaticPasswordInfoClick(activity: ChangeUserPassesActivity) : ChangeUserPassesInfoClick(activity)
