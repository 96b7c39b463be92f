/*
 * Shows the about-us screen and turns taps on its support and website views into external intents:
 * the phone dialer and a web view. onAttach stores the host activity as ToolbarInterface.
 * onViewCreated then sets the toolbar title and attaches the four click listeners. onDetach resets
 * the toolbar when the fragment leaves its host, so the toolbar must already be set by onAttach
 * before any of these run.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.aboutus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.ViewIds
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class AboutUsFragment : BaseFragment() {

    /**
     * Set from the host activity in onAttach and read in setupViews and onDetach, so both of those
     * depend on attach having succeeded first.
     */
    private lateinit var toolbarInterface: ToolbarInterface

    // Entry points used by the click listeners
    companion object {
        @JvmStatic
        fun onSupportClick(fragment: AboutUsFragment) {
            fragment.dialSupport()
        }

        @JvmStatic
        fun onWebClick(fragment: AboutUsFragment) {
            fragment.openWebsite()
        }
    }

    private fun dialSupport() {
        // ACTION_DIAL only fills the number into the dialer and the user still places the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + "5550100")
        // The intent is started from AppContext.get() rather than from the activity, and starting
        // an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContext.get().startActivity(intent)
    }

    private fun setupViews() {
        val title = getString(R.string.sepahyar_about_us)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "aboutUs")

        requireView().findViewById<AppCompatImageView>(ViewIds.support).setOnClickListener(AboutUsPrimaryClickListener(this))
        requireView().findViewById<AppCompatImageView>(ViewIds.web).setOnClickListener(AboutUsSecondaryClickListener(this))
        requireView().findViewById<NormalTextView>(ViewIds.webTxt).setOnClickListener(AboutUsTertiaryClickListener(this))
        requireView().findViewById<NormalTextView>(ViewIds.supportNum).setOnClickListener(AboutUsQuaternaryClickListener(this))
    }

    private fun openWebsite() {
        // ACTION_VIEW with an https URI is resolved by Android to an app that can show web pages,
        // normally a browser.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("https://portal.example/mobile/")
        AppContext.get().startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ToolbarInterface fails here, at attach time, with a
            // message naming the activity, instead of failing later at the first toolbar call.
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        // Undoes the title set in setupViews by passing an empty title, false and the "remain_two"
        // tag.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "remain_two")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        hideKeyboard(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
