/*
 * Click handler for starting the scanner: on Android 6.0 (API 23) and later, where runtime
 * permissions apply, it goes through the camera permission check, and on older versions it starts
 * the scanner directly.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.os.Build;
import android.view.View;

final class PermissionClickListener implements View.OnClickListener {
    final PayTheBillStepOne stepOne;


    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            stepOne.checkCameraPermission();
        } else {
            stepOne.startScanner();
        }
    }

    PermissionClickListener(PayTheBillStepOne payTheBillStepOne){
        this.stepOne = payTheBillStepOne;
    }

}
