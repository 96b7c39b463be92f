/*
 * Gson type token for BillAmountReportResponse, used to deserialize JSON into that response class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse;

public final class BillAmountReportTypeToken3
        extends TypeToken<BillAmountReportResponse> {
    BillAmountReportTypeToken3() {}
}
