/*
 * Shared base for the app's fragments. A LoadingDialog is built once the view exists, toggled by
 * showLoading and hideLoading, and dismissed on detach if it is still showing. Each resume forces
 * the "fa" locale onto the activity's resources. The window is set to resize when the soft
 * keyboard opens.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.ui.dialog.LoadingDialog
import java.util.Locale

open class BaseFragment : Fragment() {
    /**
     * Assigned in onViewCreated; calling showLoading or hideLoading before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: LoadingDialog


    /**
     * Also changes the JVM default Locale, so formatting anywhere in the process after this call
     * follows the given language.
     */
    private fun setLocale(lang: String) {
        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        activity!!.baseContext.resources.updateConfiguration(config, activity!!.baseContext.resources.displayMetrics)
    }

    open fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity.currentFocus
        // When nothing has focus, a freshly built View stands in so the call still receives a
        // non-null view.
        inputManager.hideSoftInputFromWindow((currentFocusedView ?: View(activity)).windowToken, 0)
    }

    fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showLoading() {
        loadingDialog.show()
    }


    override fun onDetach() {
        // onDetach reads loadingDialog only once onViewCreated has set it.
        if (::loadingDialog.isInitialized && loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        setLocale("fa")

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new dialog is created every time the view is recreated.
        loadingDialog = LoadingDialog(activity)
        activity!!.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
