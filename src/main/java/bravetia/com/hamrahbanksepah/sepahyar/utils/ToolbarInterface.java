package bravetia.com.hamrahbanksepah.sepahyar.utils;

/**
 * Callback that receives a code, a text, an enabled flag and an extra string.
 */
public interface ToolbarInterface
{
    void onResult(final int code, final String text, final boolean enabled, final String extra);
}
