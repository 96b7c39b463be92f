/*
 * On click, requests WRITE_EXTERNAL_STORAGE through Dexter for EasyRecieveActivity and reports the
 * outcome to a PermissionResultListener that is given this listener as its host.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import com.karumi.dexter.Dexter;

final class EasyRecieveStoragePermissionListener implements View.OnClickListener {
    final EasyRecieveActivity activity;


    EasyRecieveStoragePermissionListener(EasyRecieveActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View it) {
        Dexter.withActivity(activity).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionResultListener(this)).check();
    }
}
