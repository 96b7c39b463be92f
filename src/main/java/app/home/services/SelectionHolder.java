/*
 * Holds a process-wide selection flag and list of selected ids in static fields, so every caller
 * reads and replaces the same state.
 */
package app.home.services;

import java.util.ArrayList;

public final class SelectionHolder {
    private static boolean selectionActive;
    /**
     * Null until setSelectedIds is first called; the getter returns the stored list object itself.
     */
    private static ArrayList<String> selectedIds;

    public static final void setSelectionActive(boolean active) {
        selectionActive = active;
    }

    public static final ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public static final void setSelectedIds(ArrayList<String> ids) {
        selectedIds = ids;
    }
}
