/*
 * Gives every view referenced by a ConstraintLayout Group the same click lambda, each wrapped in
 * its own ClickListenerAdapter.
 */
package app.text.watcher

import android.view.View
import androidx.constraintlayout.widget.Group

fun Group.setReferencedViewsClickListener(listener: (View) -> Unit) {
    for (id in referencedIds) {
        rootView.findViewById<View>(id).setOnClickListener(ClickListenerAdapter(listener))
    }
}
