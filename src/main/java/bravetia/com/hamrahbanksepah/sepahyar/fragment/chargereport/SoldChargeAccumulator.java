/*
 * Appends each observed list of sold charges onto the ArrayList passed in at construction, so
 * repeated updates add up instead of replacing earlier items.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge;

final class SoldChargeAccumulator<T> implements Observer {

    final ArrayList items;

    @Override
    public void onChanged(Object it) {
        // Raw Observer gives an Object; it is cast to a list, and a value of another type fails
        // with ClassCastException.
        this.addSoldCharges((List<SoldCharge>) it);
    }

    public final void addSoldCharges(List<SoldCharge> items) {
        this.items.addAll(items);
    }

    SoldChargeAccumulator(final ArrayList items) {
        this.items = items;
    }
}
