/*
 * Click listener that ignores every click; setting it still marks the view clickable, so that view
 * consumes the taps.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
