/*
 * Callback that takes a source card string and a destination card string.
 */
package app.cards.adapter;

public interface OnTransferListener {
    void onTransferConfirmed(String sourceCard, String destCard);
}
