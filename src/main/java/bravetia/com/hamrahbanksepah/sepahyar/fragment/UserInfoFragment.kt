/*
 * Drives the screen's e-mail, default IBAN and default card inputs. Each input reports its
 * validity through onResult with a state tag, which sets one of three flags that the accessors and
 * markInvalid read. The activity-scoped SoldChargesViewModel links the pieces: its detail and
 * titleEvent feed the card observers, and onValue writes its count. The order of steps matters:
 * onAttach supplies the toolbar interface, and onViewCreated gets the view model before any
 * observer or listener can use it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.card.billing.SoldChargesViewModel
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.EditTextWithValidation
import bravetia.com.hamrahbanksepah.sepahyar.customview.ResultListener
import bravetia.com.hamrahbanksepah.sepahyar.customview.ShebaEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

/**
 * The user's e-mail, default IBAN and default card, kept encrypted in the preferences. Each field
 * reports its validity as it is typed; the save listener stores the valid ones.
 */
class UserInfoFragment : BaseFragment(), ResultListener, StringListener {

    companion object {
        /**
         * Lets helper classes reach the private lateinit view model. Calling it before
         * onViewCreated throws UninitializedPropertyAccessException.
         */
        @JvmStatic fun getCacheViewModel(fragment: UserInfoFragment) = fragment.cacheViewModel
    }

    val cryptoHelper = CryptoHelper()
    /**
     * CycleInterpolator(5f) makes the 10-pixel shift swing back and forth five times within 500
     * ms.
     */
    val shakeAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f).apply {
        duration = 500
        interpolator = CycleInterpolator(5f)
    }
    private lateinit var toolbarInterface: ToolbarInterface
    private lateinit var cacheViewModel: SoldChargesViewModel
    /**
     * All three flags start false, so a field counts as valid only after its input reports true.
     */
    private var mailValid = false
    private var shebaValid = false
    private var cardValid = false

    fun isMailValid() = mailValid

    fun isShebaValid() = shebaValid

    fun isCardValid() = cardValid

    /** Marks each field that is not valid now. */
    fun markInvalid() {
        // Each field is checked on its own. A field that is already valid keeps its background,
        // because nothing here resets it.
        if (!mailValid) requireView().findViewById<LinearLayout>(ViewIds.linMail).setBackgroundResource(R.drawable.sepahyar_edittext_error)
        if (!shebaValid) requireView().findViewById<LinearLayout>(ViewIds.linSheba).setBackgroundResource(R.drawable.sepahyar_edittext_error)
        if (!cardValid) requireView().findViewById<LinearLayout>(ViewIds.linCardNumber).setBackgroundResource(R.drawable.sepahyar_edittext_error)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ToolbarInterface, or this cast throws
        // ClassCastException.
        toolbarInterface = activity as ToolbarInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(R.string.sepahyar_user_info), true, "userInfo")
        // The view model is scoped to the activity, so other fragments of the same activity share
        // this instance.
        cacheViewModel = ViewModelProviders.of(requireActivity()).get(SoldChargesViewModel::class.java)
        cacheViewModel.detail.observe(viewLifecycleOwner, UserInfoCardNumberObserver<Any>(this))
        cacheViewModel.titleEvent.observe(viewLifecycleOwner, UserInfoCardStringObserver<Any>(this))

        // onResult matches the tag "mail" given here. It also expects the tags "shebaNumber" and
        // "cardNumber" from the IBAN and card inputs.
        view.findViewById<EditTextWithValidation>(ViewIds.mail).setValidation(this, Patterns.EMAIL_ADDRESS.pattern(), "mail")
        view.findViewById<ShebaEditText>(ViewIds.defaultShebaNumber).setListenerAndVPattern(this)
        view.findViewById<CardNumberEditText>(ViewIds.defaultCardNumber).setListenerAndVPattern(this)
        view.findViewById<CardNumberEditText>(ViewIds.defaultCardNumber).setClickListener(this, "defaultCard")
        view.findViewById<AppCompatImageView>(ViewIds.myCards).setOnClickListener(UserInfoClickListener(this))
        view.findViewById<Button>(ViewIds.confirm).setOnClickListener(UserInfoSaveListener(this))
        // Posting puts the fill on the view's message queue, so it runs after onViewCreated
        // returns and every listener above is attached.
        view.post(UserInfoFillRunnable(this))
    }

    override fun onResult(status: Boolean, state: String) {
        // An unknown tag matches no branch and leaves every flag unchanged.
        when (state) {
            "mail" -> mailValid = status
            "shebaNumber" -> shebaValid = status
            "cardNumber" -> cardValid = status
        }
    }

    /** The card field's scan icon: a scan whose result comes back through the cached card. */
    override fun onValue(name: String) {
        // The name is ignored, so any caller sets count to 1 for whatever observes it.
        cacheViewModel.count.value = 1
    }
}
