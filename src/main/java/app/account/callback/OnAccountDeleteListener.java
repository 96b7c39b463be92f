/*
 * Callback that is handed the id of an account to delete.
 */
package app.account.callback;

public interface OnAccountDeleteListener {

    void delete(String id);
}
