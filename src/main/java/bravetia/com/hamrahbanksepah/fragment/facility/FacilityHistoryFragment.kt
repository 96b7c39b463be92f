/*
 * Shows the loan statement history that an activity-scoped FacilityViewModel already holds, as a
 * vertical RecyclerView under a back-arrow toolbar. onAttach binds the host activity as the
 * toolbar provider. onViewCreated then gets the shared view model, sets the toolbar and builds the
 * list from the current instalments value. No observer is registered, so the list reflects only
 * the value present when the view is created.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import report.LoanStatementAdapter
import app.account.destination.FacilityViewModel
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.StatementLoan
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class FacilityHistoryFragment : Fragment() {
    private lateinit var instrumentReportRecyclerAdapter: LoanStatementAdapter
    private lateinit var facilityViewModel: FacilityViewModel
    private lateinit var toolbarInterface: ToolbarInterface
    @SuppressLint("WrongConstant")
    private fun setupRecyclerView(list: List<StatementLoan>) {
        // Copies the input so the placeholder insert leaves the caller's list unchanged; with n
        // statements the adapter gets n + 1 rows and real items start at index 1.
        val statementLoans: MutableList<StatementLoan> = ArrayList(list)
        // Empty placeholder row at the top of the list
        statementLoans.add(0, StatementLoan(0, "", 0, "", 0))
        instrumentReportRecyclerAdapter = LoanStatementAdapter(statementLoans)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            linearLayoutManager
        // Views of type 0 are never kept in the recycled pool
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
            .recycledViewPool.setMaxRecycledViews(0, 0)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter =
            instrumentReportRecyclerAdapter
    }

    private fun initViewModel() {
        // Scoped to the activity, so this fragment shares the instance with any other fragment
        // that asks the same activity for it.
        facilityViewModel = ViewModelProviders.of(activity!!).get(FacilityViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Fails at attach time with ClassCastException when the host activity does not
            // implement ToolbarInterface, before onViewCreated needs it.
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ShowDialogInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_facility_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(
            R.string.instrument_history), false, "history")
        // Requires the instalments LiveData to already hold a value with non-null statementLoans,
        // otherwise the non-null assertions throw; initViewModel must run first because
        // facilityViewModel is lateinit.
        setupRecyclerView(
            facilityViewModel.getInstalments().value!!.statementLoans!!
        )
    }
}
