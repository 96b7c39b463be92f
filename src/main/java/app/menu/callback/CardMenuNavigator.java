/*
 * Callback that receives a navigation action string for the card menu.
 */
package app.menu.callback;

public interface CardMenuNavigator {

    void navigateTo(String action);
}
