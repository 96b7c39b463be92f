/*
 * Click handler that passes a tap to the bill-info fragment's static submit-click handler, along
 * with the held fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo;

import android.view.View;

final class BillInfoSecondClickListener implements View.OnClickListener {
    final BillInfoFragment this$0;

    public final void onClick(View view) {
        BillInfoFragment.onSubmitClick( this$0 );
    }

    BillInfoSecondClickListener(BillInfoFragment billInfoFragment) {
        this$0 = billInfoFragment;
    }
}
