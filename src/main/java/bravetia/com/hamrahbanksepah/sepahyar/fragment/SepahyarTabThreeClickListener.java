/*
 * Click handler that switches the held main fragment to page 3 through the fragment's static
 * setPage helper.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

final class SepahyarTabThreeClickListener implements View.OnClickListener {
    final SepahyarMainFragment this$0;

    public final void onClick(  View view ) {
        SepahyarMainFragment.setPage( this$0 , 3 );
    }

    SepahyarTabThreeClickListener(SepahyarMainFragment sepahyarMainFragment) {
        this$0 = sepahyarMainFragment;
    }
}
