/*
 * Click handler on the receipt screen that opens MainMenuActivity without a transition animation.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.MainMenuActivity;

final class ReceiptHomeClickListener implements View.OnClickListener {
    final PayTheBillReceipt receipt;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(receipt.getActivity(), MainMenuActivity.class);
        // No clear-task or clear-top flags are added here, so this intent alone does not remove
        // the payment screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        receipt.startActivity(intent);
    }

    ReceiptHomeClickListener(PayTheBillReceipt receipt){
        this.receipt = receipt;
    }
}
