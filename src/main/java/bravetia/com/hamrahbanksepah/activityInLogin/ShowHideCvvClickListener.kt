package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.ImageView
import bravetia.com.hamrahbanksepah.R

/** Shows or hides the CVV2 on the charge confirm step. */
class ShowHideCvvClickListener(activity: ChargeWithCardInLogin, image: ImageView) :
    ShowHideClickListener(activity.findViewById(R.id.cvv2), image)
