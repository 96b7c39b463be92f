/*
 * Gson type token capturing BillAmountReportResponse for parsing a JSON body into that class.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse;

public final class EndPeriodBillAmountReportTypeToken extends TypeToken<BillAmountReportResponse> {
    EndPeriodBillAmountReportTypeToken() {}
}
