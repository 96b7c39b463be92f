/*
 * Click handler that makes the terminal code payment screen's back button act like the system back
 * key by calling its onBackPressed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class TerminalCodeBackClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    TerminalCodeBackClickListener(PayByTerminalCodeActivity paybyterminalcodeactivity)
    {
        activity = paybyterminalcodeactivity;
    }

    final PayByTerminalCodeActivity activity;
}
