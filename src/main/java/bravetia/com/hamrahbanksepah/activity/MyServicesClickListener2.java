/*
 * On click, passes the captured activity to MyServicesActivity's static toggleFlashFrom; the
 * clicked view is not used, so each tap just toggles again.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class MyServicesClickListener2 implements View.OnClickListener {
    final MyServicesActivity MyServicesActivity_this;

    MyServicesClickListener2(MyServicesActivity MyServicesActivity) {
        this.MyServicesActivity_this = MyServicesActivity;
    }

    @Override
    public final void onClick(View v) {
        MyServicesActivity.toggleFlashFrom(this.MyServicesActivity_this);
    }
}
