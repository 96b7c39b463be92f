package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.ImageView
import bravetia.com.hamrahbanksepah.R

/** Shows or hides the second PIN on the charge confirm step. */
class ShowHidePinClickListener(activity: ChargeWithCardInLogin, image: ImageView) :
    ShowHideClickListener(activity.findViewById(R.id.pin2), image)
