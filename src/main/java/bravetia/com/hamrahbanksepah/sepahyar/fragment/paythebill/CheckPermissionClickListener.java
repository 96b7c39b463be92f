/*
 * Forwards every click on its view to PayingTheBillsFragment.runCheckPermission for the fragment
 * given at construction. The clicked view itself is never read.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import android.view.View;

final class CheckPermissionClickListener implements View.OnClickListener
{
    final PayingTheBillsFragment fragment;
    
    @Override
    public final void onClick(final View view) {
        PayingTheBillsFragment.runCheckPermission(this.fragment);
    }
    
    CheckPermissionClickListener(final PayingTheBillsFragment fragment) {
        this.fragment = fragment;
    }
}
