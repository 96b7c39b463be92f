/*
 * Starts dragging a service row the moment a finger touches its view, by handing the row's holder
 * to the owning adapter's drag-start listener.
 */
package app.home.services;

import androidx.core.view.MotionEventCompat;

import android.view.MotionEvent;
import android.view.View;

final class TouchHandlerListener implements View.OnTouchListener {
    final MyServicesAdapter owner;
    final MyServicesAdapter.ServiceViewHolder callback;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Masked action 0 is ACTION_DOWN, so the drag begins on first contact rather than after a
        // long press.
        if (MotionEventCompat.getActionMasked(event) == 0) {
            MyServicesAdapter.getDragStartListener(owner).startDrag(callback);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    TouchHandlerListener(MyServicesAdapter owner, MyServicesAdapter.ServiceViewHolder callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
