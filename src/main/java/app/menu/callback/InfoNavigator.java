/*
 * Callback that receives an action string naming the info screen to open.
 */
package app.menu.callback;

public interface InfoNavigator {

    void openInfo(String action);
}
