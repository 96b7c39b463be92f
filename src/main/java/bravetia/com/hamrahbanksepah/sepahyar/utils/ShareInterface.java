/*
 * A single-method callback that gives an implementer a text to share, together with a View.
 */
package bravetia.com.hamrahbanksepah.sepahyar.utils;

import android.view.View;

public interface ShareInterface
{
    void showShareSheet(final String text, final View view);
}
