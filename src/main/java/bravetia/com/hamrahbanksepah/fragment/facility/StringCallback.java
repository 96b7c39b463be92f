/*
 * One-method callback carrying a single string; the observers here send commands such as "
 * show_loading" and " show_login" through it.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

public interface StringCallback {
    void onValueSelected(String selectedValue);
}
