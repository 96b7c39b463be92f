/*
 * A callback that passes an icon, a title, a shown flag and a back-state string to the
 * implementer.
 */
package bravetia.com.hamrahbanksepah.sepahyar.utils;

public interface ToolbarInterface
{
    void setToolbar(final int icon, final String title, final boolean isToolbarShown, final String backState);
}
