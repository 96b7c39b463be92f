/*
 * Lets the user type a card number, checks its length and, after a card lookup, stores the card in
 * one of two saved card lists. onAttach binds the host activity as the toolbar. onViewCreated
 * builds the views, then gets the view models and attaches observers, and the confirm button leads
 * to confirmCardNumber. saveCardInfo takes a lookup response and the dialog holding the user's
 * description. It merges the new card into the stored list chosen by the last card tab preference,
 * saves it, navigates to the card editing screen and closes the dialog.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import app.ViewIds
import app.dialogs.AddCardDialog
import app.card.billing.CardInfoViewModel
import app.card.billing.NoteViewModel
import app.card.billing.SoldChargesViewModel
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import common.ui.toast.ToastMaker

class AddCardFragment  : BaseFragment() , StringListener {
    companion object {
        /**
         * Static entry point, so code outside the class can reach the private confirmCardNumber
         * with only a fragment reference.
         */
        @JvmStatic fun onConfirmClick(fragment: AddCardFragment) = fragment.confirmCardNumber()
    }

    /**
     * Scoped to this fragment; saveCardInfo uses it to read and write the stored card batches.
     */
    private lateinit var fragmentCardListViewModel: NoteViewModel
    /**
     * Scoped to the activity, so its values are shared with other fragments of the same host.
     * onValue writes to it, so observeViewModels must have run first because the property is
     * lateinit.
     */
    lateinit var ocrViewModel: SoldChargesViewModel
    internal lateinit var getCardInfoServiceViewModel: CardInfoViewModel
    private lateinit var toolbarInterface      : ToolbarInterface
    /**
     * Both lists are cleared at the start of every saveCardInfo call, so nothing carries over
     * between saves.
     */
    private val foundCards = ArrayList<CardInfo>()
    private val filteredCards = ArrayList<CardInfo>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // setupViews calls into this reference, so a host that is not a ToolbarInterface is
            // rejected at attach time with a message naming the activity.
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before the view models exist, which works because click and value
        // callbacks only arrive after this method has finished.
        setupViews()
        observeViewModels()
    }

    private fun observeViewModels() {
        val activity = activity!!
        fragmentCardListViewModel = ViewModelProviders.of(this).get(NoteViewModel::class.java)
        // Uses the activity as scope, unlike the other two, so this instance outlives the
        // fragment's view.
        ocrViewModel = ViewModelProviders.of(activity).get(SoldChargesViewModel::class.java)
        getCardInfoServiceViewModel = ViewModelProviders.of(this).get(CardInfoViewModel::class.java)

        // Tied to viewLifecycleOwner, so this observer is removed once this fragment's view is gone.
        ocrViewModel.detail.observe(viewLifecycleOwner, AddCardNumberObserver<Any>(this))
        ocrViewModel.actionTitle.observe(viewLifecycleOwner, SequenceObserver<Any>(this))
        getCardInfoServiceViewModel.cardInfo.observe(viewLifecycleOwner, CardInfoObserver<Any>(this))
        getCardInfoServiceViewModel.loading.observe(viewLifecycleOwner, LoadingStateObserver<Any>(this))
        getCardInfoServiceViewModel.message.observe(viewLifecycleOwner, AddCardErrorObserver<Any>(this))
    }

    private fun setupViews() {

        toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(R.string.sepahyar_add_card),true,"editCards")

        requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).setClickListener(this, "target_card")

        requireView().findViewById<Button>(ViewIds.confirm).setOnClickListener(AddCardClickListener(this))

    }

    // A full card number is 16 digits plus 3 separators.
    private fun confirmCardNumber() {
        val text = requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber)
        // Any other length, such as a partly typed number, only shows the error toast, and no
        // loading or refresh starts.
        if (text.text.toString().length != 19){
            ToastMaker.error(AppContext.get(), resources.getString(R.string.wrong_card2), Toast.LENGTH_SHORT).show()
        } else {
            showLoading()
            // The entered number is not passed on here; saveCardInfo reads it again from the view.
            SepahYarMainActivity.refreshShetab7()
        }
    }

    override fun onValue(name: String) {
        // The name argument is ignored, so any value callback from the card number field sets
        // count to 1.
        ocrViewModel.count.setValue(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal fun saveCardInfo(response: CardInfoResponse, dialog: AddCardDialog) {
        val activity = activity!!
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        foundCards.clear()
        filteredCards.clear()
        // Any other stored value selects the other cards list.
        if (PreferenceHelper.getString(AppContext.get(), "lastCardTabState") == "myCards"){
            try {
                // If the batch or its cards is null, or the read throws, the error is only printed
                // and the list built below holds just the new card.
                foundCards.addAll(fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!)
            } catch (e: Exception){
                e.printStackTrace()
            }
            // Drop any stored entry with the same number before adding the new one
            filteredCards.addAll(foundCards.filter { cardInfo -> cardInfo.cardNumber != requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString() })
            // With stored cards [A, B] and B's number entered again, filtering leaves [A] and this
            // adds the new B, giving [A, B']. A re-added card therefore replaces its old entry and
            // moves to the end.
            filteredCards.add(
                CardInfo(
                    requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString(),
                    "",
                    response.shetabCardInfoResponse.firstName,
                    response.shetabCardInfoResponse.lastName,
                    response.shetabCardInfoResponse.bankID,
                    response.shetabCardInfoResponse.bankIDDesc,
                    dialog.descriptionEdit.text.toString(),
                    "",
                    false,
                    1))
            // Saved under the same key it was read from, with every kept card plus the new one.
            fragmentCardListViewModel.saveNote(CardBatch("sepahyar_my_cards", "test", 1, filteredCards))

        } else {
            try {
                foundCards.addAll(fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!)
            } catch (e: Exception){
                e.printStackTrace()
            }
            filteredCards.addAll(foundCards.filter { cardInfo -> cardInfo.cardNumber != requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString() })
            filteredCards.add(
                CardInfo(
                    requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString(),
                    "",
                    response.shetabCardInfoResponse.firstName,
                    response.shetabCardInfoResponse.lastName,
                    response.shetabCardInfoResponse.bankID,
                    response.shetabCardInfoResponse.bankIDDesc,
                    dialog.descriptionEdit.text.toString(),
                    "",
                    false,
                    1)
            )
            fragmentCardListViewModel.saveNote(CardBatch("sepahyar_other_cards", "test", 1, filteredCards))
        }
        // Navigation runs before the dialog is dismissed, and both happen whichever list was
        // chosen.
        navController.navigate(R.id.editCardsFragment)
        dialog.dismiss()
    }

}
