/*
 * Callback that receives an action string naming the menu destination.
 */
package app.menu.callback;

public interface MenuNavigator {

    void navigateTo(String action);
}
