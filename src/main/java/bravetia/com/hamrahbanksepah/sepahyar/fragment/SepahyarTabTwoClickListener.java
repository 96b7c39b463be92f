/*
 * Click handler that switches the held main fragment to page 2 through the fragment's static
 * setPage helper.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

final class SepahyarTabTwoClickListener implements View.OnClickListener {
    final SepahyarMainFragment this$0;

    public final void onClick(View view ) {
        SepahyarMainFragment.setPage( this$0 , 2 );
    }

    SepahyarTabTwoClickListener(SepahyarMainFragment sepahyarMainFragment) {
        this$0 = sepahyarMainFragment;
    }
}
