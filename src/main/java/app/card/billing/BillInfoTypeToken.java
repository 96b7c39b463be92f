/*
 * Gson type token capturing BillInfoResponse for parsing a JSON body.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.BillInfoResponse;

public final class BillInfoTypeToken extends TypeToken<BillInfoResponse> {
    BillInfoTypeToken() {}
}
