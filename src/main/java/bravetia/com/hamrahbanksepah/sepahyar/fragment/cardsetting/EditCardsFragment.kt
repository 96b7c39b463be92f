/*
 * Lists the stored cards of two tabs, my cards and other cards. The user can filter them by
 * number, delete one or edit its description, and each change is written back through the note
 * view model. The list that is read or written is chosen by the lastCardTabState preference, not
 * by tabIndex. allCards holds the current tab's cards and is what the filter searches. Every list
 * change ends by building a new recycler adapter.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gigamole.navigationtabstrip.NavigationTabStrip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravetia.customuicomponent.views.CEditText
import app.ViewIds
import app.card.billing.NoteViewModel
import app.cards.adapter.CardListAdapter
import app.cards.adapter.OnPairSubmitListener
import app.cards.adapter.OnSoldChargesLoaded
import app.text.watcher.addOnTextChangedListener
import app.ui.dialog.EditAccountDialog
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

class EditCardsFragment : BaseFragment(), OnPairSubmitListener, OnSoldChargesLoaded {
    companion object {
        /** The "lastCardTabState" value of the other-cards tab. */
        const val OTHER_CARDS = "otherCards"

        /** The cards whose number, dashes and digit script aside, contains the filter's text. */
        fun getFilteredListByCardNumber(filterData: FilterData, cards: ArrayList<CardInfo>): ArrayList<CardInfo> {
            // A null filter name becomes empty, and an empty text is contained in every number, so
            // every card passes. For example, typing "1234-5" keeps each card whose dash-free
            // number contains "12345".
            val text = StringUtil.removeDashes(StringUtil.toEnglishDigits(filterData.name ?: ""))
            return ArrayList(cards.filter { StringUtil.removeDashes(StringUtil.toEnglishDigits(it.cardNumber)).contains(text) })
        }
    }
    /**
     * Set in onAttach from the host activity; attaching fails with a ClassCastException if the
     * activity does not implement ToolbarInterface.
     */
    private lateinit var toolbarInterface: ToolbarInterface
    private var tabIndex: Int = 0
    private lateinit var fragmentCardListViewModel: NoteViewModel
    private lateinit var sepahyarCardListRecyclerAdapter: CardListAdapter
    /**
     * The current tab's cards. The filter searches this list; showTabCards, deleteCard and
     * editCard refill it, and SaveCardClickListener edits its elements in place.
     */
    private val allCards: ArrayList<CardInfo> = ArrayList()
    /**
     * Holds the cards left after the last deletion; the adapter is given this list after
     * deleteCard.
     */
    private val filteredCards: ArrayList<CardInfo> = ArrayList()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            // Rethrown with a message naming the activity, so the failure points at the missing
            // interface.
            throw ClassCastException(getActivity().toString() + " must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_cards, container, false)
    }



    private fun setupFilter() {
        val filterData = FilterData()
        val edittext = requireView().findViewById<NormalEditText>(ViewIds.filterEdittext)
        // This single FilterData object is shared with the listener, which overwrites its name on
        // every edit.
        edittext.addTextChangedListener(CardFilterListener(this,filterData))

    }

    private fun setupToolbar() {
        // The controller is captured here and used later by the add button to open
        // addCardFragment.
        val navController = Navigation.findNavController(activity!!, R.id.nav_host_fragment)
        val title = getString(R.string.sephyar_card_management)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "cardSetting")

        val fab: FloatingActionButton=requireView().findViewById(ViewIds.fab)
        fab.setOnClickListener(AddCardNavigateListener(navController))
        // The tabs are set up last because they read the view model, which onViewCreated
        // initialises before this method runs.
        setupTabs()
    }
     class AddCardNavigateListener(private val navController: NavController) : View.OnClickListener{
         override fun onClick(v: View?) {
             navController.navigate(R.id.addCardFragment, null)
         }
     }



    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    class CardFilterListener : TextWatcher{
        private  var  fragment: EditCardsFragment?=null
        private var filterData:FilterData?=null
        constructor(fragment: EditCardsFragment,filterData: FilterData) {
            this.fragment = fragment
            this.filterData=filterData
        }

        override fun afterTextChanged(s: Editable?) {
            // Both branches store the text itself; an empty text gives an empty name, which
            // matches every card.
            if (s.toString().isEmpty())
                filterData?.name = ""
             else
                filterData?.name =s.toString()
            // Filters allCards, which is filled by the tab setup, deleteCard and editCard.
            val cards = getFilteredListByCardNumber(filterData!!, fragment!!.allCards)
            // allCards is left untouched and only the adapter gets the filtered copy, so clearing
            // the text shows the whole tab again.
            fragment?.setupRecyclerView(cards)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }


    override fun onDetach() {
        super.onDetach()
        // Resets the toolbar to an empty title when the fragment leaves its activity.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "remain_two")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must come first: setupToolbar calls setupTabs, which calls getNote on the
        // view model.
        initViewModel()
        setupToolbar()
        setupFilter()
        hideKeyboard(activity!!)
    }

    private fun setupTabs() {
        val tabStrip: NavigationTabStrip = requireView().findViewById(ViewIds.tabview)
        tabStrip.setTabIndex(0, true)

        // The screen always opens on the "my cards" tab.
        PreferenceHelper.putString(AppContext.get(), "lastCardTabState", "myCards")
        // A missing note or a null cards list throws at getNote(...).cards!!. The exception is
        // printed, and no list is shown instead of the screen crashing.
        try {
            if (PreferenceHelper.getString(AppContext.get(), "lastCardTabState") == "myCards") {
                    val myCards = fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!
                    showTabCards(myCards)
                    requireView().findViewById<NavigationTabStrip>(ViewIds.tabview).setTabIndex(0, true)
            } else {
                    val storedCards = fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!
                    showTabCards(storedCards)
                    requireView().findViewById<NavigationTabStrip>(ViewIds.tabview).setTabIndex(1, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val tab=requireView().findViewById<NavigationTabStrip>(ViewIds.tabview)
        // The listener is attached after the initial load, so the setTabIndex calls above run
        // before it exists.
        tab.setOnTabStripSelectedIndexListener(CardTabSelectListener(this))

    }

     /**
      * Only the end of a tab switch is handled. It stores the tab in lastCardTabState, which the
      * delete, edit and save paths read later, then reloads allCards with that tab's stored cards.
      * Indices other than 0 and 1 do nothing.
      */
     class CardTabSelectListener : NavigationTabStrip.OnTabStripSelectedIndexListener{
         private  var  fragment:EditCardsFragment?=null
         constructor(fragment: EditCardsFragment) {
             this.fragment = fragment
         }
         override fun onStartTabSelected(title: String, index: Int) {

         }

         override fun onEndTabSelected(title: String, index: Int) {
             when (index) {
                 0 -> {
                     fragment?.tabIndex = 0
                     PreferenceHelper.putString(AppContext.get(), "lastCardTabState", "myCards")
                     val cards = fragment?.fragmentCardListViewModel!!.getNote("sepahyar_my_cards").cards!!
                     fragment?.showTabCards(cards)
                 }
                 1 -> {
                     fragment?.tabIndex = 1
                     PreferenceHelper.putString(AppContext.get(), "lastCardTabState", OTHER_CARDS)
                     val cards = fragment?.fragmentCardListViewModel!!.getNote("sepahyar_other_cards").cards!!
                     fragment?.showTabCards(cards)
                 }
             }
         }

     }

    private fun initViewModel() {
        fragmentCardListViewModel = ViewModelProviders.of(this).get(NoteViewModel::class.java)
    }

    /**
     * Called by the adapter with an action type; "fav" and any unknown type change nothing.
     */
    override fun onPairSubmitted(type: String, cardNumber: String) {
        when (type) {
            "delete" -> {
                deleteCard(cardNumber)
            }
            "edit" -> editCard(cardNumber)
            "fav" -> {
                // favourites are not handled on this screen
            }
        }
    }

    /**
     * Reloads the current tab's cards from storage and removes every card whose number equals
     * cardNumber, including duplicates. The rest are saved under the same tab key and shown.
     */
    private fun deleteCard(cardNumber: String) {
        allCards.clear()
        filteredCards.clear()
        if (PreferenceHelper.getString(AppContext.get(), "lastCardTabState") == "myCards") {
            try {
                allCards.addAll(fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!)
            } catch (e: Exception) {
                e.printStackTrace()
                // When the load fails, nothing is saved, and allCards stays cleared, so the filter
                // finds no cards until a tab reload.
                return
            }
            // For example, deleting the second of three cards saves and shows the other two. A
            // number that is not found still causes the unchanged list to be saved.
            filteredCards.addAll(allCards.filter { it.cardNumber!=cardNumber })
            fragmentCardListViewModel.saveNote(
                CardBatch(
                    "sepahyar_my_cards",
                    "test",
                    1,
                    filteredCards
                )
            )
        } else {
            try {
                allCards.addAll(fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            filteredCards.addAll(allCards.filter { it.cardNumber!=cardNumber })

            fragmentCardListViewModel.saveNote(
                CardBatch(
                    "sepahyar_other_cards",
                    "test",
                    1,
                    filteredCards
                )
            )
        }
        setupRecyclerView(filteredCards)
    }

    /**
     * Reloads allCards from the current tab and opens a description dialog prefilled from the
     * first card with this number. Saving is left to SaveCardClickListener, which edits those same
     * allCards objects.
     */
    private fun editCard(cardNumber: String) {
        allCards.clear()
        if (PreferenceHelper.getString(AppContext.get(), "lastCardTabState") == "myCards") {
            try {
                allCards.addAll(fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!)
            } catch (e: Exception) {
                // A failed load is printed and the dialog still opens, with allCards empty.
                e.printStackTrace()
            }

        } else {
            try {
                allCards.addAll(fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val dialog = EditAccountDialog(activity, getString(R.string.description), "")
        dialog.show()
        try {
            val description:CEditText  = dialog.findViewById(ViewIds.doc_number)
            val tmpCard = allCards.filter { it.cardNumber==cardNumber }
            // If no card matches, tmpCard[0] throws and the field is left as the dialog created
            // it.
            description.setText(tmpCard[0].description)
         } catch (e: Exception) {
             e.printStackTrace()
         }
        dialog.okButton.setOnClickListener(SaveCardClickListener(this, cardNumber, dialog))
    }

     /**
      * Strips dashes from the entered description and writes it into the matching card inside
      * allCards. It then saves the whole of allCards under the current tab key, shows it and
      * dismisses the dialog.
      */
     class SaveCardClickListener : View.OnClickListener{
         private  var  fragment: EditCardsFragment?=null
         private var cardNumber:String?=null
         private var dialog: EditAccountDialog?=null
         constructor(fragment: EditCardsFragment, cardNumber:String, dialog: EditAccountDialog) {
             this.fragment = fragment
             this.cardNumber=cardNumber
             this.dialog = dialog


         }
         override fun onClick(v: View?) {
             val editText = dialog!!.findViewById<CEditText>(ViewIds.doc_number)
             editText.setText(StringUtil.removeDashes(editText.text.toString()))
             val tmpCard = fragment!!.allCards.filter { it.cardNumber==cardNumber }
             // If no card has this number, the dialog closes without saving.
             if (tmpCard.isEmpty()) {
                 dialog?.dismiss()
                 return
             }
             // Only the first card with this number changes. Because it is the same object held in
             // allCards, saving allCards carries the edit.
             tmpCard[0].description=editText.text.toString()
             fragment?.fragmentCardListViewModel!!.saveNote(
                     CardBatch(
                             if (PreferenceHelper.getString(AppContext.get(), "lastCardTabState") == "myCards") "sepahyar_my_cards"
                             else "sepahyar_other_cards",
                             "test",
                             1,
                             fragment!!.allCards
                     )
             )
             fragment!!.setupRecyclerView(fragment!!.allCards)
             dialog?.window?.setGravity(Gravity.BOTTOM)
             dialog?.dismiss()

         }

     }

    /**
     * The adapter's loaded list replaces the stored note for whichever tab lastCardTabState names.
     */
    override fun onSoldChargesLoaded(requestItems: ArrayList<CardInfo>) {
        if (PreferenceHelper.getString(AppContext.get(), "lastCardTabState") == "myCards") {
            fragmentCardListViewModel.saveNote(CardBatch("sepahyar_my_cards", "test", 1, requestItems))
        } else {
            fragmentCardListViewModel.saveNote(CardBatch("sepahyar_other_cards", "test", 1, requestItems))
        }
    }

    /** Shows a tab's stored cards, which are also the cards the search filters. */
    private fun showTabCards(cards: ArrayList<CardInfo>) {
        // allCards gets its own copy of the elements, while the adapter is given the caller's list
        // directly.
        allCards.clear()
        allCards.addAll(cards)
        setupRecyclerView(cards)
    }

    @SuppressLint("WrongConstant")
    private fun setupRecyclerView(cards: ArrayList<CardInfo>) {
        // A new adapter is built on every call instead of updating the old one. It is passed
        // "edit", and this fragment receives both its pair-submit and its charge-load callbacks.
        sepahyarCardListRecyclerAdapter = CardListAdapter(cards, "edit")
        sepahyarCardListRecyclerAdapter.setListeners(this, this)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val cardListRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        cardListRecyclerView.layoutManager = layoutManager
        cardListRecyclerView.adapter = sepahyarCardListRecyclerAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
