/*
 * Gson type token that carries the RoreignRealCustomer type so Gson can deserialize into it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.RoreignRealCustomer;

public final class RoreignRealCustomerTypeToken extends TypeToken<RoreignRealCustomer> {
    RoreignRealCustomerTypeToken() {
    }
}
