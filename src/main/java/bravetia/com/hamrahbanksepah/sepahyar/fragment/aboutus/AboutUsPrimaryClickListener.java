/*
 * Click handler that passes a tap to the about-us fragment's static support-click handler, as the
 * quaternary listener also does.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.aboutus;

import android.view.View;

final class AboutUsPrimaryClickListener implements View.OnClickListener {
    final AboutUsFragment this$0;

    public final void onClick( View view ) {
        AboutUsFragment.onSupportClick( this$0 ) ;
    }

    AboutUsPrimaryClickListener(AboutUsFragment aboutUsFragment) {
        this$0 = aboutUsFragment;
    }
}
