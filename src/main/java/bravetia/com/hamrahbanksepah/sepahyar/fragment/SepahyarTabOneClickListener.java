/*
 * Click handler that switches the held main fragment to page 1 through the fragment's static
 * setPage helper.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

final class SepahyarTabOneClickListener implements View.OnClickListener {
    final SepahyarMainFragment this$0;

    public final void onClick(View view ) {
        SepahyarMainFragment.setPage( this$0 , 1 );
    }

    SepahyarTabOneClickListener(SepahyarMainFragment sepahyarMainFragment) {
        this$0 = sepahyarMainFragment;
    }
}
