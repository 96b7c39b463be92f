/*
 * Hosts the card-blocking screen: it sets the toolbar, wires the card-number field, the my-cards
 * icon and the confirm button to listener classes, and registers observers on two view models.
 * CardBlockViewModel is scoped to this fragment and carries the loading flag, block result and
 * messages. SoldChargesViewModel is scoped to the activity, so its state is shared with other
 * fragments of the same activity. onViewCreated wires views before observers, and the listeners
 * reach the view models through the companion accessors. Both fields are lateinit, so those
 * accessors only work after initViewModels has run.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.card.billing.CardBlockViewModel
import app.card.billing.SoldChargesViewModel
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class BlockCardFargment : BaseFragment(), StringListener {
    /**
     * The card-number field calls this with the tag set in initViews. For "target_card" it sets
     * the shared count to 1, but only while this fragment is visible, so a hidden instance leaves
     * the shared state alone. Any other name is ignored.
     */
    override fun onValue(name: String) {
        when (name) {
            "target_card" -> {
                if (isVisible)
                    cacheViewModel.count.value = (1)
            }
        }
    }

    private lateinit var viewModel: CardBlockViewModel
    /**
     * Assigned in onAttach and used again in onDetach to reset the toolbar, so it is set for the
     * whole attached lifetime.
     */
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Activity-scoped, so its values outlive this fragment's view and are seen by other fragments
     * of the same activity.
     */
    private lateinit var cacheViewModel: SoldChargesViewModel

    companion object {
        // Lets the listener classes outside this fragment reach its view models
        @JvmStatic
        fun getCacheViewModel(fragment: BlockCardFargment): SoldChargesViewModel = fragment.cacheViewModel

        @JvmStatic
        fun getViewModel(fragment: BlockCardFargment): CardBlockViewModel = fragment.viewModel
    }

    private fun initViews() {
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            "مسدودسازی",
            true,
            "block_card"
        )
        // "target_card" is the name onValue matches on; changing one without the other stops the
        // count update.
        view!!.findViewById<CardNumberEditText>(ViewIds.cardNumber).setClickListener(this, "target_card")
        view!!.findViewById<AppCompatImageView>(ViewIds.myCards).setOnClickListener(BlockCardToggleClickListener(this))
        view!!.findViewById<Button>(ViewIds.confirm).setOnClickListener(BlockButtonListener(this))
    }

    private fun initViewModels() {
        viewModel = ViewModelProviders.of(this).get(CardBlockViewModel::class.java)
        // The activity owner makes this the same instance other fragments get; activity!! relies
        // on the fragment being attached, which holds during onViewCreated.
        cacheViewModel = ViewModelProviders.of(activity!!).get(SoldChargesViewModel::class.java)
        // The view lifecycle is the owner here, so this observer stays registered only until
        // this fragment's view is destroyed.
        cacheViewModel.detail.observe(viewLifecycleOwner, BlockCardStateObserver<Any>(this))
        viewModel.loadingState.observe(viewLifecycleOwner, BooleanObserver(this))
        // The response observer is given no reference to this fragment, unlike the other observers
        // here.
        viewModel.blockResult.observe(viewLifecycleOwner, BlockCardResponseObserver.INSTANCE)
        viewModel.messageResult.observe(viewLifecycleOwner, BlockCardErrorObserver<Any>(this))
        cacheViewModel.titleEvent.observe(viewLifecycleOwner, BlockCardNumberObserver<Any>(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is rethrown with a message naming the host activity, so a host that does
        // not implement ToolbarInterface fails at attach time.
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e1: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_block_card_fargment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Puts the toolbar back with an empty title, the flag off and the tag "remain_two" once
        // this fragment leaves its activity.
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            "",
            false,
            "remain_two"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModels()
        // The keyboard is hidden after the listeners and observers are in place.
        hideKeyboard(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}// Required empty public constructor
