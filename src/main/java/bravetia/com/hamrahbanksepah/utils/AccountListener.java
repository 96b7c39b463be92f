/*
 * A callback interface with one method, onDone, which takes no arguments.
 */
package bravetia.com.hamrahbanksepah.utils;

public interface AccountListener
{
    void onDone();
}
