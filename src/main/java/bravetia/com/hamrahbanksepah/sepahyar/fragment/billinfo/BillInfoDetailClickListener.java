/*
 * Click handler that passes a tap to the bill-info fragment's static flash-click handler, along
 * with the held fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo;

import android.view.View;

final class BillInfoDetailClickListener implements View.OnClickListener {
    final BillInfoFragment this$0;

    public final void onClick(View view) {
        BillInfoFragment.onFlashClick( this$0 );
    }

    BillInfoDetailClickListener(BillInfoFragment billInfoFragment) {
        this$0 = billInfoFragment;
    }
}
