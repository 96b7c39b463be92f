/*
 * Turns each charge report response into a list of sold charges, opens the
 * chargeReportFragmentStepTwo destination with that list in its arguments, and also stores the
 * list in the fragment's cached view model.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeReportResponse;
import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge;

final class ChargeReportResponseObserver<T> implements Observer<ChargeReportResponse> {

    final ChargeReportFragment fragment;

    @Override
    public final void onChanged(ChargeReportResponse it) {
        // An ArrayList is Serializable, which putSerializable needs; the same list object goes
        // into both the bundle and the view model.
        ArrayList<SoldCharge> sResults = new ArrayList<>();
        sResults.addAll(it.getSoldCharges());
        Bundle bundle = new Bundle();
        // The key sold_charges must match the key the destination reads its arguments under.
        bundle.putSerializable("sold_charges", sResults);
        NavHostFragment.findNavController(this.fragment)
                .navigate(R.id.chargeReportFragmentStepTwo, bundle);

        // This runs after navigate has been called.
        ChargeReportFragment.getCacheViewModel(this.fragment).getCharges().setValue(sResults);
    }

    ChargeReportResponseObserver(final ChargeReportFragment fragment) {
        this.fragment = fragment;
    }
}
