/*
 * Click handler that tells the held menu fragment's navigation controller to go to the main
 * fragment destination. It keeps no state besides that fragment reference.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

import bravetia.com.hamrahbanksepah.R;

final class MenuNavigateClickListener implements View.OnClickListener {
    final SepahyarMenuFragment this$0;

    public final void onClick(View view) {
        this$0.getNavController().navigate( R.id.sepahyarMainFragment);
    }

    MenuNavigateClickListener(SepahyarMenuFragment sepahyarMenuFragment) {
        this$0 = sepahyarMenuFragment;
    }
}
