/*
 * Click handler that passes a tap to the about-us fragment's static web-click handler, as the
 * tertiary listener also does.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.aboutus;

import android.view.View;

final class AboutUsSecondaryClickListener implements View.OnClickListener {
    final AboutUsFragment this$0;

    public final void onClick( View view) {
        AboutUsFragment.onWebClick( this$0 );
    }

    AboutUsSecondaryClickListener(AboutUsFragment aboutUsFragment) {
        this$0 = aboutUsFragment;
    }
}
