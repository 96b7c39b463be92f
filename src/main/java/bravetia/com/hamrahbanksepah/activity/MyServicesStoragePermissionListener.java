package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import com.karumi.dexter.Dexter;

final class MyServicesStoragePermissionListener implements View.OnClickListener {
    final MyServicesActivity MyServicesActivity_this;

    MyServicesStoragePermissionListener(MyServicesActivity MyServicesActivity) {
        this.MyServicesActivity_this = MyServicesActivity;
    }

    /**
     * Asks Dexter for read-storage permission on each click; the result goes to
     * ImagePickPermissionListener wrapping this listener.
     */
    @Override
    public final void onClick(View v) {
        Dexter.withActivity(this.MyServicesActivity_this).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(new ImagePickPermissionListener(this)).check();
    }
}
