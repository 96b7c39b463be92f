/*
 * Gson type token capturing BillAmountReportResponse for parsing a JSON body into that type.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse;

public final class BillAmountReportTypeToken extends TypeToken<BillAmountReportResponse> {
    BillAmountReportTypeToken() {}
}
