/*
 * On dialog dismissal, reads message.errorNumber from the captured JSON response and calls
 * showLoginAgain on the callback's activity when it equals 104001; any JSONException escapes
 * onDismiss unchecked.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorCodeDismissListenerA implements DialogInterface.OnDismissListener {
    final OriginCardTransferCallback OriginCardTransferCallback_this;
    final JSONObject response;

    ErrorCodeDismissListenerA(OriginCardTransferCallback originCardTransferCallback, JSONObject response) {
        this.OriginCardTransferCallback_this = originCardTransferCallback;
        this.response = response;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            // XOR is zero only for equal values: 104001 gives 0 and triggers the prompt, 104000
            // gives 1 and does nothing; a missing message or errorNumber throws JSONException.
            if ((this.response.getJSONObject("message").getInt("errorNumber") ^ 104001) == 0) {
                this.OriginCardTransferCallback_this.getActivity().showLoginAgain();
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }
}
