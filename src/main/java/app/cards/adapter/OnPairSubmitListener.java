/*
 * Callback that takes an id string and a paired value string.
 */
package app.cards.adapter;

public interface OnPairSubmitListener {
    void onPairSubmitted(String id, String pair);
}
