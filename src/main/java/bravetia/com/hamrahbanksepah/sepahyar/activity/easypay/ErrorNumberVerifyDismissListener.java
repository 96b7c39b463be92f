/*
 * Dismiss handler for a dialog that looks up the integer errorNumber inside the message object of
 * the JSON response it was built with.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.content.DialogInterface;

import org.json.JSONObject;

final class ErrorNumberVerifyDismissListener
    implements DialogInterface.OnDismissListener
{

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // The error number is read but not used; a malformed response still throws here.
        try
        {
            json.getJSONObject("message").getInt("errorNumber");
        }
        catch(Throwable thrown)
        {
            // rethrow lets a checked JSONException escape onDismiss, which declares no exceptions,
            // without wrapping it.
            throw rethrow(thrown);
        }
    }

    ErrorNumberVerifyDismissListener(JSONObject jsonobject)
    {
        json = jsonobject;
    }

    /**
     * T is erased at runtime, so the cast does nothing and the exception passed in is thrown as it
     * is, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

    /**
     * Response whose message object holds errorNumber.
     */
    final JSONObject json;
}
