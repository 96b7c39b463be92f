/*
 * Static holder for a CryptoHelper created once at class load. It also keeps the latest
 * Call<String> and an error dialog. Both start null, and each setter overwrites whatever was
 * stored before. Every caller in the process shares these values.
 */
package app.account.destination;

import retrofit2.Call;

import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;

public final class ApiHolderL {
    private static final CryptoHelper client = new CryptoHelper();
    private static Call<String> call = null;
    private static ErrorDialog2 handlerL = null;

    public static final CryptoHelper getClient() {
        return ApiHolderL.client;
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
