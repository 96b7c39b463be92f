/*
 * A single-method callback that hands a SoldCharge to whoever implements it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.utils;

import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge;

public interface ChargeReportInterface
{
    void onSoldChargeClicked(final SoldCharge soldCharge);
}
