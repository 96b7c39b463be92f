/*
 * Sends every click to GetShebaInfoFragment.triggerValidation for the fragment passed in. The
 * clicked view is ignored.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo;

import android.view.View;

final class GetShebaInfoClickListener implements View.OnClickListener
{
    final GetShebaInfoFragment fragment;
    
    @Override
    public final void onClick(final View view) {
        GetShebaInfoFragment.triggerValidation(this.fragment);
    }
    
    GetShebaInfoClickListener(final GetShebaInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
