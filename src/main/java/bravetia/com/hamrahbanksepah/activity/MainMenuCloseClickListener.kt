/*
 * On click, only dismisses the main menu's dialog without calling closeMenu; the dialog must be
 * non-null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class MainMenuCloseClickListener(private val activity: MainMenuActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        MainMenuActivity.dialogOf(activity)!!.dismiss()
    }
}
