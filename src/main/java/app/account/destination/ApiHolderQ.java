/*
 * Static holder for a CryptoHelper built at class load. It also keeps the current Call<String> and
 * a loading dialog. Both start null. Each setter overwrites the previous value, which all callers
 * then see.
 */
package app.account.destination;

import retrofit2.Call;

import app.ui.dialog.LoadingDialog;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;

public final class ApiHolderQ {
    private static final CryptoHelper client = new CryptoHelper();
    private static Call<String> call = null;
    private static LoadingDialog handlerQ = null;

    public static final CryptoHelper getClient() {
        return ApiHolderQ.client;
    }


    public static final Call<String> getCall() {
        return call;
    }

    public static final void setCall(Call<String> newCall) {
        call = newCall;
    }

    public static final LoadingDialog getHandlerQ() {
        return handlerQ;
    }

    public static final void setHandlerQ(LoadingDialog dialog) {
        handlerQ = dialog;
    }
}
