/*
 * Dismiss listener for the origin-card callback: when its dialog closes, errorNumber 104001 inside
 * the response's message object leads to showLoginAgain, and any other number does nothing.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorCodeDismissListenerB implements DialogInterface.OnDismissListener {
    final OriginCardCallback OriginCardCallback_this;
    final JSONObject response;

    ErrorCodeDismissListenerB(OriginCardCallback originCardCallback, JSONObject response) {
        this.OriginCardCallback_this = originCardCallback;
        this.response = response;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            if ((this.response.getJSONObject("message").getInt("errorNumber") ^ 104001) == 0) {
                this.OriginCardCallback_this.getActivity().showLoginAgain();
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
        // Type erasure makes this cast a no-op at run time, and E is inferred as RuntimeException
        // at the call site, so the checked JSONException leaves unwrapped.
        throw (E) t;
    }
}
