/*
 * When a card-request error dialog is dismissed, refreshes the fragment's cards dialog if the
 * stored reply's error number is 104001.
 */
package app.dialog.click

import android.content.DialogInterface
import org.json.JSONObject

class CardErrorDismissListener(
    private val fragment: CardRequestCallback,
    private val responseRef: JSONObject
) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (responseRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            fragment.fragment.cardsDialog.refresh()
        }
    }
}
