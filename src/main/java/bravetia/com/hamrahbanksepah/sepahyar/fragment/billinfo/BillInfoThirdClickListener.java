/*
 * Click handler that passes a tap to the bill-info fragment's static scan-click handler, along
 * with the held fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo;

import android.view.View;

final class BillInfoThirdClickListener implements View.OnClickListener {
    final BillInfoFragment this$0;

    public final void onClick(View view) {
        BillInfoFragment.onScanClick( this$0 );
    }

    BillInfoThirdClickListener(BillInfoFragment billInfoFragment) {
        this$0 = billInfoFragment;
    }
}
