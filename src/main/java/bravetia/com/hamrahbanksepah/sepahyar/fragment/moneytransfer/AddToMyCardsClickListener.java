/*
 * Handles a tap on the add-to-my-cards control of card-to-card step two: it sets the fragment's
 * date-validated flag, shows the blue circle drawable on the addToMyCards icon, saves the card to
 * my cards, sets the expire-date text with the card-info key, and asks the main activity to
 * refresh.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity;
import app.ViewIds;

final class AddToMyCardsClickListener implements View.OnClickListener {

    final CardToCardFragmentStepTwo fragment;

    @Override
    public final void onClick(View view) {
        CardToCardFragmentStepTwo.setDateValidated(this.fragment, true);
        ((AppCompatImageView) this.fragment.findViewCached(ViewIds.addToMyCards)).setImageResource(R.drawable.back_circle_blue);

        // Any exception from saving, setting the text or refreshing is printed and swallowed; the
        // flag and icon set above stay as they are.
        try {
            this.fragment.saveToMyCards();
            CardToCardFragmentStepTwo.setExpireDateText(this.fragment, MoneyTransferKeys.getCardInfoViewModelKey());
            SepahYarMainActivity.companion.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AddToMyCardsClickListener(final CardToCardFragmentStepTwo fragment) {
        this.fragment = fragment;
    }
}
