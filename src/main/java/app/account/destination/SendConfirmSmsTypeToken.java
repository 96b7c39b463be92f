/*
 * Gson type token capturing SendConfirmSmsResponse for parsing a JSON body into that class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.SendConfirmSmsResponse;

public final class SendConfirmSmsTypeToken extends TypeToken<SendConfirmSmsResponse> {
    SendConfirmSmsTypeToken() {}
}
