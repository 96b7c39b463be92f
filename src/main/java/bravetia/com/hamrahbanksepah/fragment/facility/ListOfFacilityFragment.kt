/*
 * Shows the customer's loans in a list and turns a tapped row into a contract request through the
 * ViewModel. After the view exists, it gets the activity-scoped FacilityViewModel and asks it to
 * fetch the loans. It tells the host activity to show loading and registers four observers tied to
 * the view lifecycle. populateList binds a list to the RecyclerView with this fragment as the item
 * listener, so row actions come back to onItemAction and onItemsSelected. The host activity must
 * implement both StringCallback and ToolbarInterface, and onAttach checks this before any other
 * method uses them.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.destination.FacilityViewModel
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import app.ui.history.ItemActionListener
import app.ui.history.LoanListAdapter
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.base.labelOf

class ListOfFacilityFragment : Fragment(), ItemActionListener {

    lateinit var facilityViewModel: FacilityViewModel
    lateinit var showDialog: StringCallback
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Records which action, "history", "details" or "pay", sent the latest contract request; it
     * stays empty until the first row action.
     */
    var state = ""


    /**
     * Fails fast with a ClassCastException when the host activity lacks either interface, so
     * showDialog and toolbarInterface are already set when onViewCreated uses them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            showDialog = this.activity as StringCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(this.activity.toString() + " must implement ShowDialogInterface")
        }

        try {
            toolbarInterface = this.activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(this.activity.toString() + " must implement ShowDialogInterface")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_of_facility, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        val title = getString(R.string.instrument_list)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back,title, false,"listOfFacility")
    }

    private fun initViewModel() {
        // activity!! throws if the fragment is not attached. The ViewModel is scoped to the
        // activity, so fragments of that activity share one instance and its data.
        val application = activity!!
        facilityViewModel = ViewModelProviders.of(application).get(FacilityViewModel::class.java)

        // The fetch starts before the observers are registered. LiveData hands its latest value to
        // an observer when it starts observing, so a result set in the meantime still arrives.
        facilityViewModel.fetchCustomerLoans()
        showDialog.onValueSelected(" show_loading")

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view registers fresh ones without piling up duplicates.
        facilityViewModel.getLoanEntity().observe(viewLifecycleOwner,
            ListOfFacilityObserver(
                this
            )
        )
        facilityViewModel.getMessages().observe(viewLifecycleOwner,
            ListMessageObserver(
                this
            )
        )
        facilityViewModel.getLoanInfo().observe(viewLifecycleOwner,
            ListLoanInfoObserver(
                this
            )
        )
        facilityViewModel.getInstalments().observe(viewLifecycleOwner,
            InstalmentsObserver(
                this
            )
        )
    }

    /**
     * All three actions send the same contract request for the row's branch and loan number. They
     * differ only in the recorded state and in what is published to the ViewModel first; any other
     * state string does nothing.
     */
    override fun onItemAction(item: MyInstrument, state: String) {

        when (state) {
            "history" -> {
                this.state = "history"
                // loanNum is converted through its text form to an Int, so text that is not a
                // valid Int throws NumberFormatException.
                facilityViewModel.requestContractByNumber(
                    item.branchCode,
                    item.loanNum.toString().toInt(),
                    1,
                    0
                )
                showDialog.onValueSelected(" show_loading")
            }
            "details" -> {
                this.state = "details"
                showDialog.onValueSelected(" show_loading")
                // MyInstrument type is published before the request is sent.
                facilityViewModel.getLoanType().value = labelOf(item.loanType)

                facilityViewModel.requestContractByNumber(
                    item.branchCode,
                    item.loanNum.toString().toInt(),
                    1,
                    0
                )


            }
            "pay" -> {
                showDialog.onValueSelected(" show_loading")
                // The branch code is published as a string before the request goes out.
                facilityViewModel.getBranchCode().value = item.branchCode.toString()
                facilityViewModel.requestContractByNumber(
                    item.branchCode,
                    item.loanNum.toString().toInt(),
                    1,
                    0
                )

                // In this branch state is assigned after the request call, while the other
                // branches assign it first.
                this.state = "pay"
            }
        }
    }

    /**
     * menuItemId is used as an index into items, so it must lie between 0 and items.size - 1.
     */
    override fun onItemsSelected(items: List<MyInstrument>, menuItemId: Int) {

        val dialog = EditAccountDialog(activity, getString(R.string.description), "")

        dialog.show()

        // The field is looked up only after show(), when the dialog's layout exists. It is
        // prefilled with the selected item's current description.
        val docNumberText = dialog.findViewById<CEditText>(ViewIds.doc_number)
        docNumberText.setText(items[menuItemId].description)

        val save = dialog.okButton

        // The OK listener receives the list, the index and the dialog, so it acts on the same item
        // and the same dialog.
        save.setOnClickListener(DocNumberClickListener(
            this,
            items,
            menuItemId,
            dialog
        ))
    }

    fun populateList(items: List<MyInstrument>) {
        // An empty list only shows a toast and leaves any adapter set by an earlier call in place.
        if (items.isEmpty()) {
            ToastMaker.makeText(AppContext.get(), resources.getString(R.string.input_count_error), Toast.LENGTH_SHORT).show()
        } else {
            // Each non-empty call builds a new adapter and layout manager, which replace the
            // RecyclerView's previous ones.
            val adapter =
                LoanListAdapter(
                    items
                )
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter.setListener(this)

            // requireView() throws IllegalStateException if it is called while the fragment has no
            // view.
            val ios_list: RecyclerView =
                requireView().findViewById(ViewIds.recyclerView)
            ios_list.layoutManager = layoutManager
            ios_list.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
