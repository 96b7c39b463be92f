/*
 * Responds to any click by showing a short info toast with the service_not_found string, whatever
 * view was tapped.
 */
package app.menu.callback

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R

class ChargePackNotFoundClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        ToastMaker.info(AppContext.get(), AppContext.get().resources.getString(R.string.service_not_found), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * onClick keeps no state and ignores its view, so every row can share this one object.
         */
        val instance = ChargePackNotFoundClickListener()
    }
}
