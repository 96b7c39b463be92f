/*
 * Callback that is handed the id of an item to delete.
 */
package account.dialogs;

public interface OnItemDeleteListener {

    void delete(String id);
}
