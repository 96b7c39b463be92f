/*
 * Hands each click to PayingTheBillsFragment.runToggleFlash for the fragment given to the
 * constructor. The view argument is ignored.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import android.view.View;

final class ToggleFlashClickListener implements View.OnClickListener
{
    final PayingTheBillsFragment fragment;
    
    @Override
    public final void onClick(final View view) {
        PayingTheBillsFragment.runToggleFlash(this.fragment);
    }
    
    ToggleFlashClickListener(final PayingTheBillsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
