/*
 * Reacts to the card-or-account spinner in the second bill step. Position 1 switches the fragment
 * to account sources and position 2 to card sources. Each branch first asks the matching view
 * model whether it already holds a list for the current customer key. For accounts, a hit loads
 * from it at once, and the status observer is attached either way. For cards, a hit loads the
 * cards, otherwise the fragment waits on the card list.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.AdapterView
import app.ViewIds
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class CardOrAccountSelectListener(val fragment: DeptInquiryFragmentStepTwo) : AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?,
                                position: Int, id: Long) {
        // Any other position, such as the header entry 0, changes nothing here except refreshing
        // the label with the selectedItem already held.
        when(position){
            1->{
                fragment.selectedItem = fragment.getString(R.string.account_number3)
                // Cache lookups are keyed by the decrypted "cid" preference. A missing preference
                // or a null decrypt result throws.
                if(fragment.getAccountListViewModel.hasAccountList(fragment.cryptoHelper.decrypt(PreferenceHelper.instance.getString(
                        AppContext.get(),"cid"
                    )!!)!!))
                    fragment.loadAccounts(false)

                // Registered whether or not the cached list was found, and again on each account
                // selection.
                fragment.getAccountListViewModel.statusLiveData.observe(fragment, StepTwoStatusObserver(this))


            }
            2 ->{
                fragment.selectedItem = fragment.getString(R.string.card_number2)

                if(fragment.getCardListViewModel.hasCardList(fragment.cryptoHelper.decrypt(PreferenceHelper.instance.getString(
                        AppContext.get(),"cid")!!)!!))
                    fragment.loadCards()
                else
                    fragment.getCardListViewModel.cardList!!.observe(fragment, StepTwoCardListObserver(this))


            }
        }
        // Runs for every position so the floating label always mirrors selectedItem after the
        // branch above.
        fragment.requireView()
            .findViewById<RtlMaterialSpinner>(ViewIds.cardOrAccountSpinner).setFloatingLabelText(
                fragment.selectedItem
            )

    }
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
