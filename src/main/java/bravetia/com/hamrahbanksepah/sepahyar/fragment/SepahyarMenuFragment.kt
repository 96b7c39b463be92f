/*
 * Shows the menu screen as a horizontal, snapping list that holds one row of three entries. Taps
 * come back through navigateTo, which either navigates or asks the user to reactivate. onAttach
 * must find a ToolbarInterface host before onViewCreated runs initToolbar, which resolves
 * navController, sets the toolbar and then fills the list, in that order. The reactivation dialog
 * is kept in the dialog field so that its ok and cancel listeners can dismiss it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavController
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ViewIds
import app.menu.callback.CardMenuNavigator
import app.menu.callback.SimpleMenuAdapter
import app.model.InquiryDetails
import app.ui.dialog.WarningDialogYesNo
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class SepahyarMenuFragment : BaseFragment(), CardMenuNavigator {
    /**
     * Assigned in initToolbar before the adapter is attached, so every navigateTo call finds it
     * set.
     */
    lateinit var navController: NavController
    /**
     * Null until showReactivationDialog runs; each run replaces it with a new dialog.
     */
    var dialog: WarningDialogYesNo? = null
    /**
     * Cast from the host activity in onAttach.
     */
    private lateinit var toolbarInterface: ToolbarInterface


    private fun initToolbar() {
        navController = findNavController(activity!!, R.id.nav_host_fragment)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "menu")
        // requireView() succeeds here because initToolbar is only called from onViewCreated.
        requireView().findViewById<AppCompatImageView>(ViewIds.backMenu).setOnClickListener(MenuNavigateClickListener(this))
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        val payments: MutableList<InquiryDetails> =
            buildMenuItems()

        val simpleMenuAdapter = SimpleMenuAdapter(payments, AppContext.get())
        // The adapter reports taps through this fragment's navigateTo.
        simpleMenuAdapter.listener = this

        val layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewTop)
            .layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewTop)
            .adapter = simpleMenuAdapter
        // views of type 0 are never kept for reuse
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewTop)
            .recycledViewPool.setMaxRecycledViews(0, 0)
        val snapHelper: SnapHelper = LinearSnapHelper()
        // attachToRecyclerView throws IllegalStateException if the list already has an
        // OnFlingListener. Any exception here is caught and the list keeps scrolling without
        // snapping.
        try {
            snapHelper.attachToRecyclerView(requireView().findViewById(ViewIds.recyclerViewTop))
        } catch (e: Exception) {
        }
    }

    /**
     * Returns a single InquiryDetails that carries all three entries as icon and title pairs, in
     * the order user info, card management, about.
     */
    private fun buildMenuItems(): MutableList<InquiryDetails> {
        val payments: MutableList<InquiryDetails> =
            ArrayList()
        val userInfo = getString(R.string.sepahyar_user_info)
        val cardManagement = getString(R.string.sepahyar_card_management)
        val aboutSepahyar = getString(R.string.about_sepahyar)
        payments.add(
            InquiryDetails(
                R.drawable.profile,
                userInfo,
                R.drawable.sepahyar_origin_cards,
                cardManagement,
                R.drawable.sepahyar_about_us,
                aboutSepahyar,
                1
            )
        )
        return payments
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host must implement ToolbarInterface; otherwise attaching fails with a message
            // naming the activity.
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }

    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_sepahyar_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        hideKeyboard(activity!!)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Keys come from the adapter. "userInfo" opens the user info screen only when "isInfoSaved" is
     * true, and otherwise shows the reactivation dialog. Any other key does nothing.
     */
    override fun navigateTo(item: String) {
        when (item) {
            "userInfo" -> {
                if (PreferenceHelper.getBoolean(AppContext.get(), "isInfoSaved", false)) {
                    navController.navigate(R.id.userInfoFragment)
                } else {
                    showReactivationDialog()
                }
            }
            "cardSetting" -> navController.navigate(R.id.editCardsFragment)
            "aboutUs" -> navController.navigate(R.id.aboutUsFragment)
        }

    }


    private fun showReactivationDialog() {
        // Stored in the field before the buttons are wired, so both listeners can reach it through
        // menuFragment.dialog.
        dialog = WarningDialogYesNo(
                activity,
                getString(R.string.allert),
                getString(R.string.reactivation_dialog_message)
        )
        dialog!!.show()
        val sendBtn = dialog!!.findViewById<Button>(R.id.ok)
        // ok leads on to reactivation, while Cancel only closes the dialog.
        sendBtn.setOnClickListener(MenuFragmentOkListener(this))
        val back = dialog!!.findViewById<Button>(R.id.Cancel)
        back.setOnClickListener(MenuFragmentCancelListener(this))

    }

}
