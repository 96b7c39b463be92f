/*
 * Static holder for a CryptoHelper created at class load. It also keeps the most recent
 * Call<String> and an error dialog. Both start null. Setters replace the stored value outright,
 * and every caller shares it.
 */
package app.account.destination;

import retrofit2.Call;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;

public final class ApiHolderL2 {
    private static final CryptoHelper client = new CryptoHelper();
    private static Call<String> call = null;
    private static ErrorDialog2 handlerL = null;

    public static final CryptoHelper getClient() {
        return ApiHolderL2.client;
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
}
