/*
 * Gson type token capturing ChargeReportResponse so a JSON body parses into it.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ChargeReportResponse;

public final class ChargeReportTypeToken extends TypeToken<ChargeReportResponse> {
    ChargeReportTypeToken() {}
}
