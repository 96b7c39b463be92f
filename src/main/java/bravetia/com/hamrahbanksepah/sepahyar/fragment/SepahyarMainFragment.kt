/*
 * Builds a three-tab main menu. A tab number from 1 to 3 fills a top and a bottom horizontal
 * carousel, each with one InquiryDetails row, turns that tab's header orange and the other two
 * gray, and saves the number under "lastPage" so the same tab comes back on the next visit. The
 * adapters call back into this fragment through navigateTo and openInfo, which turn string keys
 * into navigation destinations or an activity start. onAttach must bind the host as
 * ToolbarInterface before onViewCreated runs setupViews, which uses it at once.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bravetia.customuicomponent.views.CTextView

import app.AppContext
import app.ViewIds
import app.menu.callback.InfoNavigator
import app.menu.callback.MenuAdapter
import app.menu.callback.MenuNavigator
import app.menu.callback.VerticalMenuAdapter
import app.model.InquiryDetails

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.easypay.QRCodeEasyPay
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class SepahyarMainFragment : BaseFragment(), InfoNavigator, MenuNavigator {
    // Reference to the activity to connect fragment with activity
    private lateinit var toolbarInterface: ToolbarInterface

    companion object {
        @JvmStatic fun setPage(fragment: SepahyarMainFragment, page: Int) {
            fragment.showPage(page)
        }
    }

    /**
     * Builds the one bottom-row entry for the page and binds it with a VerticalMenuAdapter that
     * reports clicks to this fragment. It runs again on every tab switch, replacing the adapter
     * each time.
     */
    private fun setupBottomList(page: Int) {
        val infoList = buildBottomItems(page)
        val adapter = VerticalMenuAdapter(infoList, AppContext.get())
        adapter.listener = this
        // reverseLayout is true, so items are placed starting from the end side of the horizontal
        // axis.
        val mLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBottom).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBottom).adapter = adapter
        // With a pool limit of 0 for view type 0, which is RecyclerView's default type, no holders
        // of that type are kept for reuse.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBottom).recycledViewPool.setMaxRecycledViews(0, 0)

        val snapHelper: SnapHelper = LinearSnapHelper()
        try {
            // A fresh LinearSnapHelper is made on every call. attachToRecyclerView throws
            // IllegalStateException when the RecyclerView already has a fling listener, and that
            // is the case from the second tab switch on. The empty catch swallows it, leaving the
            // first helper in place.
            snapHelper.attachToRecyclerView(requireView().findViewById(ViewIds.recyclerViewBottom))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each tab header gets its own listener object, built with this fragment as its argument.
     */
    private fun setupClickListeners() {
        val bankServices = requireView().findViewById<RelativeLayout>(ViewIds.bankServices)
        bankServices.setOnClickListener(SepahyarTabOneClickListener(this))
        val paymentServices = requireView().findViewById<RelativeLayout>(ViewIds.paymentServices)
        paymentServices.setOnClickListener(SepahyarTabTwoClickListener(this))
        val buyServices = requireView().findViewById<RelativeLayout>(ViewIds.buyServices)
        buyServices.setOnClickListener(SepahyarTabThreeClickListener(this))
    }

    /**
     * Returns exactly one InquiryDetails for pages 1 to 3 and an empty list for any other value.
     * Each entry packs three icon and label pairs plus the page number, which the adapter gets
     * with it.
     */
    private fun buildTopItems(page: Int): List<InquiryDetails> {
        val inquiries: MutableList<InquiryDetails> = ArrayList()
        when (page) {
            1 -> {
                val item1Label = getString(R.string.sepahyar_card_to_card)
                val item2Label = getString(R.string.sepahyar_card_block)
                val item3Label = getString(R.string.sepahyar_remain)
                inquiries.add(InquiryDetails(R.drawable.sy_card_to_card, item1Label, R.drawable.sy_card_blocking, item2Label, R.drawable.sy_remain, item3Label, page))
            }
            2 -> {
                val item1Label = getString(R.string.sepahyar_paying_the_bill_title)
                val item2Label = getString(R.string.sepahyar_dept_title)
                val item3Label = getString(R.string.sepahyar_charity_title)
                inquiries.add(InquiryDetails(R.drawable.sy_pay_the_bill, item1Label, R.drawable.sy_mobilepay, item2Label, R.drawable.sy_charity, item3Label, page))
            }
            3 -> {
                val item1Label = getString(R.string.sepahyar_direct_charge_title)
                val item2Label = getString(R.string.sepahyar_charge_pack_title)
                val item3Label = getString(R.string.sepahyar_charge_code_title)
                inquiries.add(InquiryDetails(R.drawable.sy_charge, item1Label, R.drawable.sy_internetpackage, item2Label, R.drawable.sy_charge_code2, item3Label, page))
            }
        }
        return inquiries
    }

    /**
     * Called by the adapters with a string key. Each known key maps to one destination in the
     * activity's nav host, and any other key does nothing. requireActivity throws if the fragment
     * is detached.
     */
    override fun navigateTo(item: String) {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        when (item) {
            "remain" -> {
                navController.navigate(R.id.sepahyarSepahCardRemain)
            }
            "charge" -> {
                navController.navigate(R.id.chargeFragment)
            }
            "card_to_card" -> {
                navController.navigate(R.id.cardToCardFragment)
            }
            "paying_the_bills" -> {
                navController.navigate(R.id.payingTheBillsFragment)
            }
            "block_card" -> {
                navController.navigate(R.id.blockCardFargment)
            }
            "dept_inquiry" -> {
                navController.navigate(R.id.sepahyarDeptInquiryFragment)
            }
        }
    }

    /**
     * Works like navigateTo but for the info keys, and unknown keys are ignored here too.
     * "easy_login" starts an activity instead of a navigation destination.
     */
    override fun openInfo(item: String) {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        when (item) {
            "sheba_info" -> {
                navController.navigate(R.id.getShebaInfoFragment)
            }
            "bill_info" -> {
                navController.navigate(R.id.billInfoFragment)
            }
            "charge_report" -> {
                navController.navigate(R.id.chargeReportFragment)
            }
            "easy_login" -> {
                val intent = Intent(AppContext.get(), QRCodeEasyPay::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // The activity is started from AppContext.get() and not from the hosting activity.
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(intent)
            }
        }
    }

    /**
     * Fails fast if the host cannot supply a toolbar, and rethrows with the host named in the
     * message, so setupViews never runs with toolbarInterface unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            // The activity doesn't implement the interface, throw exception
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sepahyar_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run here and not in onCreateView, because setupViews and showPage find views
        // through requireView.
        setupViews()
        hideKeyboard(requireActivity())
    }

    /**
     * Same steps as setupBottomList but for the top row, using MenuAdapter. The same single-attach
     * behaviour of the snap helper applies here.
     */
    private fun setupTopList(page: Int) {
        val infoList = buildTopItems(page)
        val adapter = MenuAdapter(infoList, AppContext.get())
        adapter.listener = this
        val mLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewTop).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewTop).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewTop).recycledViewPool.setMaxRecycledViews(0, 0)

        val snapHelper: SnapHelper = LinearSnapHelper()
        try {
            snapHelper.attachToRecyclerView(requireView().findViewById(ViewIds.recyclerViewTop))
        } catch (ignored: Exception) {
        }
    }

    private fun setupViews() {
        // Restores the saved tab, or tab 1 when nothing is stored yet. The value read is passed to
        // showPage unchecked, so a stored number outside 1..3 leaves both lists unset.
        showPage(PreferenceHelper.instance.getInt(AppContext.get(), "lastPage", 1))
        setupClickListeners()
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "main")
        val exit: AppCompatImageView = requireView().findViewById(ViewIds.exit)
        // The exit and menu icons get listener objects built with this fragment, the same way as
        // the tab headers.
        exit.setOnClickListener(OpenLoginClickListener(this))
        val menu: AppCompatImageView = requireView().findViewById(ViewIds.menu)
        menu.setOnClickListener(NavigateClickListener(this))
    }

    /**
     * For one tab number, fills both lists, saves the number, then marks that tab active with the
     * orange icon and text and the other two inactive with gray. For example, page 2 makes Payment
     * orange and Bank Services and Buy gray. Any other value skips all of this, so neither the
     * views nor "lastPage" change.
     */
    private fun showPage(page: Int) {
        when (page) {
            1 -> {
                setupTopList(1)
                setupBottomList(1)

                // Saved on every switch, not only when leaving the fragment, so reopening shows
                // the last tab chosen.
                PreferenceHelper.instance.putInt(AppContext.get(), "lastPage", 1)
                requireView().findViewById<AppCompatImageView>(ViewIds.btnBankServices).setImageResource(R.drawable.sepahyar_bank_services_active)
                requireView().findViewById<CTextView>(ViewIds.bankServiceTitle).setTextColor(resources.getColor(R.color.color_orange_light2))
                requireView().findViewById<AppCompatImageView>(ViewIds.btnBuy).setImageResource(R.drawable.sepahyar_buy_deactive)
                requireView().findViewById<CTextView>(ViewIds.buytitle).setTextColor(resources.getColor(R.color.color_app_gray))
                requireView().findViewById<AppCompatImageView>(ViewIds.btnPayment).setImageResource(R.drawable.sepahyar_payment_deactive)
                requireView().findViewById<CTextView>(ViewIds.paymentTitle).setTextColor(resources.getColor(R.color.color_app_gray))
            }
            2 -> {
                setupTopList(2)
                setupBottomList(2)

                PreferenceHelper.instance.putInt(AppContext.get(), "lastPage", 2)
                requireView().findViewById<AppCompatImageView>(ViewIds.btnBankServices).setImageResource(R.drawable.sepahyar_bank_services_deactive)
                requireView().findViewById<CTextView>(ViewIds.bankServiceTitle).setTextColor(resources.getColor(R.color.color_app_gray))
                requireView().findViewById<AppCompatImageView>(ViewIds.btnPayment).setImageResource(R.drawable.sepahyar_payment_active)
                requireView().findViewById<CTextView>(ViewIds.paymentTitle).setTextColor(resources.getColor(R.color.color_orange_light2))
                requireView().findViewById<AppCompatImageView>(ViewIds.btnBuy).setImageResource(R.drawable.sepahyar_buy_deactive)
                requireView().findViewById<CTextView>(ViewIds.buytitle).setTextColor(resources.getColor(R.color.color_app_gray))
            }
            3 -> {
                setupTopList(3)
                setupBottomList(3)

                PreferenceHelper.instance.putInt(AppContext.get(), "lastPage", 3)
                requireView().findViewById<AppCompatImageView>(ViewIds.btnBankServices).setImageResource(R.drawable.sepahyar_bank_services_deactive)
                requireView().findViewById<CTextView>(ViewIds.bankServiceTitle).setTextColor(resources.getColor(R.color.color_app_gray))
                requireView().findViewById<AppCompatImageView>(ViewIds.btnBuy).setImageResource(R.drawable.sepahyar_buy_active)
                requireView().findViewById<CTextView>(ViewIds.buytitle).setTextColor(resources.getColor(R.color.color_orange_light2))
                requireView().findViewById<AppCompatImageView>(ViewIds.btnPayment).setImageResource(R.drawable.sepahyar_payment_deactive)
                requireView().findViewById<CTextView>(ViewIds.paymentTitle).setTextColor(resources.getColor(R.color.color_app_gray))
            }
        }
    }

    /**
     * Returns one entry for pages 1 to 3 and an empty list otherwise. Some slots get an empty
     * label. On page 1, only the middle slot has one.
     */
    private fun buildBottomItems(page: Int): List<InquiryDetails> {
        val inquiries: MutableList<InquiryDetails> = ArrayList()
        when (page) {
            1 -> {
                val item2Label = getString(R.string.sepahyar_sheba)
                inquiries.add(InquiryDetails(R.drawable.sepahyar_card_to_card, "", R.drawable.sy_sheba, item2Label, R.drawable.sy_charge_code, "", page))
            }
            2 -> {
                val item1Label = getString(R.string.sepahyar_bill_history_title)
                val item3Label = getString(R.string.sepahyar_easy_pay_title)
                // On page 2 the middle slot's label is empty, and the first and third slots carry
                // the bill history and easy pay labels.
                inquiries.add(InquiryDetails(R.drawable.sy_bill_report, item1Label, R.drawable.sy_charge, "", R.drawable.sy_easy_pay, item3Label, page))
            }
            3 -> {
                val item2Label = getString(R.string.sepahyar_charge_report_title)
                inquiries.add(InquiryDetails(R.drawable.sepahyar_card_to_card, "", R.drawable.sy_charge_report, item2Label, R.drawable.sepahyar_remain, "", page))
            }
        }
        return inquiries
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
