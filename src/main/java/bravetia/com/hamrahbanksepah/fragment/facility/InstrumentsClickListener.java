/*
 * Click listener that asks its PayMyInstramentsFragment to show the contract report; the fragment
 * does all of the work.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.view.View;

final class InstrumentsClickListener implements View.OnClickListener {

    final PayMyInstramentsFragment fragment;

    @Override
    public final void onClick(final View view){
        this.fragment.showContractReport();
    }

    InstrumentsClickListener(PayMyInstramentsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
