/*
 * Filter callback for the card list. It ignores its String argument and copies the name field's
 * current text into the shared FilterData. It then clears bankName and passes the whole filter as
 * JSON to the adapter's filter. Any exception is printed and dropped.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity

import android.widget.EditText
import com.google.gson.Gson
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

internal class FilterNameAction(private val activity: SepahYarMainActivity, private val filter: FilterData, private val nameInput: EditText) : Function1<String, Unit> {

    override fun invoke(input: String) {
        this.applyFilter(input)
    }

    private fun applyFilter(input: String) {
        try {
            this.filter.name = nameInput.text.toString()
            this.filter.bankName = ""
            val adapter = SepahYarMainActivity.getCardListAdapter(activity)
            adapter.filter.filter(Gson().toJson(this.filter))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
