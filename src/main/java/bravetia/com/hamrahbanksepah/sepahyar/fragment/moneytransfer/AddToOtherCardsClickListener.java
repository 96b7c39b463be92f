/*
 * On click, sets the step-two fragment's date-chosen flag and shows the blue circle on the
 * addToOtherCards icon; SaveOtherCardsTask reads that flag through getDateChosen before filtering.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import bravetia.com.hamrahbanksepah.R;
import app.ViewIds;

final class AddToOtherCardsClickListener implements View.OnClickListener {

    final CardToCardFragmentStepTwo fragment;

    @Override
    public final void onClick(View view) {
        CardToCardFragmentStepTwo.setDateChosen(this.fragment, true);
        ((AppCompatImageView) this.fragment.findViewCached(ViewIds.addToOtherCards)).setImageResource(R.drawable.back_circle_blue);
    }

    AddToOtherCardsClickListener(final CardToCardFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
