package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill;

import androidx.lifecycle.Observer;

import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse;
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity;

/**
 * The delivered response is never read. handleCardInfo runs first, then
 * SepahYarMainActivity.refreshShetab7(), and T is unused.
 */
final class CardInfoObserver<T> implements Observer<CardInfoResponse>
{
    final PayingTheBillsStepTwo step;
    
    @Override
    public final void onChanged(final CardInfoResponse cardInfoResponse) {
        this.step.handleCardInfo();
        SepahYarMainActivity.refreshShetab7();
    }
    
    CardInfoObserver(final PayingTheBillsStepTwo step) {
        super();
        this.step = step;
    }
}
