/*
 * Click handler that passes a tap to the about-us fragment's static support-click handler, the
 * same target as the primary listener.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.aboutus;

import android.view.View;

final class AboutUsQuaternaryClickListener implements View.OnClickListener {
    final AboutUsFragment this$0;

    public final void onClick(View view) {
        AboutUsFragment.onSupportClick( this$0 );
    }

    AboutUsQuaternaryClickListener(AboutUsFragment aboutUsFragment) {
        this$0 = aboutUsFragment;
    }
}
