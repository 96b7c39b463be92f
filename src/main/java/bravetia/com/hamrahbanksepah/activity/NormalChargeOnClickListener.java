/*
 * Click listener installed by NormalChargeButtonAction: it closes the OTP dialog, then sends the
 * SMS confirm request for that action's stored value.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class NormalChargeOnClickListener implements View.OnClickListener {
    final NormalChargeButtonAction host;

    NormalChargeOnClickListener(NormalChargeButtonAction host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.dialog.dismiss();
        NormalChargeActivity.invokeSmsConfirmRequest(this.host.activity, this.host.value);
    }
}
