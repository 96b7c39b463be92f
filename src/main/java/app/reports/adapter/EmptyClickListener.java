/*
 * A click listener whose onClick does nothing, reached through its single static instance.
 */
package app.reports.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
