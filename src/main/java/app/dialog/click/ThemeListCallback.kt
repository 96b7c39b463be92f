/*
 * Handles the theme list reply for CardsFragment. On success it notifies the fragment, saves the
 * reply through the theme view model, and reads the JSON string stored under theme. If that JSON
 * has ThemeList, its entries fill a grid RecyclerView with an ItemTouchHelper driven by
 * SwipeCallback. Otherwise a fixed default list goes to loadThemeList. A failed reply shows an
 * error dialog, and exceptions show a connection-error toast only while the fragment is attached.
 */
package app.dialog.click

import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.services.MyServicesAdapter
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.request.EditMyServicesTemp
import bravetia.com.hamrahbanksepah.utils.menu.swipe.SwipeCallback

class ThemeListCallback(val fragment: CardsFragment) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // The activity and isAdded checks keep getString from running on a detached fragment,
        // where it would throw.
        if (t is Exception && fragment.activity != null && fragment.isAdded) {
            (t as Exception).printStackTrace()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            val responseObj = JSONObject(fragment.encoder.decrypt(response.body().toString()))
            if (responseObj.getBoolean("success")) {
                fragment.onThemeLoaded()
                // The whole parsed reply is saved, not only its theme part.
                fragment.themeViewModel.saveTheme(responseObj.toString())
                val myServices = ArrayList<String>()
                // theme holds JSON as a string, so it is parsed a second time; a missing key or
                // bad JSON falls to the catch below.
                val themObj = JSONObject(responseObj.getString("theme"))
                if (themObj.has("ThemeList")) {
                    for (i in 0 until themObj.getJSONArray("ThemeList").length()) {
                        // Each element is stored through toString, so a number such as 7 becomes
                        // "7".
                        myServices.add(themObj.getJSONArray("ThemeList")[i].toString())
                    }
                    val adapter = MyServicesAdapter(myServices, fragment)
                    // The fragment's root view must be a RecyclerView, otherwise the cast throws
                    // and control moves to the catch.
                    val myRecyclerView = fragment.view as RecyclerView
                    myRecyclerView.setHasFixedSize(true)
                    myRecyclerView.adapter = adapter
                    // The column count comes from the grid_columns integer resource, so it can
                    // differ between configurations.
                    val numberOfColumns = fragment.resources.getInteger(R.integer.grid_columns)
                    myRecyclerView.layoutManager = GridLayoutManager(fragment.activity, numberOfColumns)
                    val callback: ItemTouchHelper.Callback = SwipeCallback(adapter)
                    // A new helper is built and attached on every successful reply that contains
                    // ThemeList.
                    fragment.itemTouchHelper = ItemTouchHelper(callback)
                    fragment.itemTouchHelper!!.attachToRecyclerView(myRecyclerView)
                } else {
                    // Without ThemeList a fixed default list is used; its entries are passed
                    // exactly as written, including the repeated "3".
                    val t = EditMyServicesTemp()
                    t.themeList.add("0")
                    t.themeList.add("3")
                    t.themeList.add("7")
                    t.themeList.add("5")
                    t.themeList.add("3")
                    t.themeList.add("19")
                    fragment.loadThemeList(t.themeList)
                }
            } else {
                fragment.setInfoDialog(
                    ErrorDialog2(
                        fragment.activity,
                        fragment.getString(R.string.error_in_dialog),
                        fragment.getString(R.string.an_error) + responseObj.getJSONObject("message")
                            .getInt("errorNumber") + ":" + responseObj.getJSONObject("message")
                            .getString("description")
                    )
                )
                fragment.infoDialog!!.show()
                fragment.infoDialog!!.setOnDismissListener(ThemeErrorDismissListener(this, responseObj))
            }

        } catch (e: java.lang.Exception) {
            // As in onFailure, nothing is shown when the fragment is detached, so errors then pass
            // without any message.
            if (fragment.activity != null && fragment.isAdded) {
                e.printStackTrace()
                ToastMaker.makeText(
                    AppContext.get(),
                    fragment.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
