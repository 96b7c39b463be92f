/*
 * Holds static state shared by every caller in the process. This includes one CryptoHelper,
 * created when the class loads, and the current Call<String>. It also holds an error dialog and a
 * loading dialog. All three mutable fields start null. Each setter simply overwrites the previous
 * value, so a second request replaces the first call and dialogs held here. The lint warning about
 * keeping the context-bearing LoadingDialog in a static field is suppressed.
 */
package app.account.destination;

import android.annotation.SuppressLint;

import retrofit2.Call;

import app.ui.dialog.ErrorDialog2;
import app.ui.dialog.LoadingDialog;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;

public final class AddCardApiHolder {
    private static final CryptoHelper client = new CryptoHelper();
    private static Call<String> call = null;
    private static ErrorDialog2 handlerL = null;
    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog handlerQ = null;

    public static final CryptoHelper getClient() {
        return AddCardApiHolder.client;
    }



    public static final Call<String> getCall() {
        return call;
    }

    public static final void setCall(Call<String> newCall) {
        call = newCall;
    }

    public static final ErrorDialog2 getHandlerL() {
        return handlerL;
    }

    public static final void setHandlerL(ErrorDialog2 dialog) {
        handlerL = dialog;
    }

    public static final LoadingDialog getHandlerQ() {
        return handlerQ;
    }

    public static final void setHandlerQ(LoadingDialog dialog) {
        handlerQ = dialog;
    }
}
