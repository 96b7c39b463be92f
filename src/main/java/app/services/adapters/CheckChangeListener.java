/*
 * Turns a switch toggle into a call to the adapter's dispatchSwitch, carrying the row's position,
 * its label and an action string chosen by the new checked state.
 */
package app.services.adapters;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SwitchAdapter owner;
    final int position;
    final String label;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Example: unchecking the switch bound at position 2 calls dispatchSwitch(owner, 2, label,
        // "remove"); checking it passes "add".
        if (isChecked) {
            SwitchAdapter.dispatchSwitch(owner, position, label, "add");
        } else {
            SwitchAdapter.dispatchSwitch(owner, position, label, "remove");
        }
    }

    CheckChangeListener(SwitchAdapter owner, int position, String label) {
        this.owner = owner;
        this.position = position;
        this.label = label;
    }
}
