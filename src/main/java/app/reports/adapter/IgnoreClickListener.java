/*
 * A click listener with an empty onClick, shared through one static instance.
 */
package app.reports.adapter;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {
    public static final IgnoreClickListener instance = new IgnoreClickListener();

    @Override
    public final void onClick(View view) {
    }
}
