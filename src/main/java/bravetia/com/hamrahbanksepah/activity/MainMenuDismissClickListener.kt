/*
 * On click, calls MainMenuActivity.closeMenu first and then dismisses the main menu's dialog,
 * which must be non-null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class MainMenuDismissClickListener(private val activity: MainMenuActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        MainMenuActivity.closeMenu(activity)
        MainMenuActivity.dialogOf(activity)!!.dismiss()
    }
}
