/*
 * Gson type token that captures the RealCustomer type for reflective JSON parsing.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.RealCustomer;

public final class RealCustomerTypeToken extends TypeToken<RealCustomer>
{
	/**
	 * Package-private, so only code in this package creates it.
	 */
	RealCustomerTypeToken ( )
	{
	
	}
}
