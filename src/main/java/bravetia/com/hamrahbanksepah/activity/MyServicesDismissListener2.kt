package bravetia.com.hamrahbanksepah.activity

import android.view.View

class MyServicesDismissListener2(val activity: MyServicesActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // initGoldfinger() must return non-null here, or the !! throws.
        activity.initGoldfinger()!!.dismiss()
    }

}
