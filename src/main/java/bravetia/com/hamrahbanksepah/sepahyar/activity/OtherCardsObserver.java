/*
 * LiveData observer that asks the main activity to show the card list keyed "otherCards" on every
 * change and ignores the Boolean value itself.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import androidx.lifecycle.Observer;

final class OtherCardsObserver<T>
    implements Observer<Boolean>
{

    @Override
    public final void onChanged(Boolean boolean1)
    {
        SepahYarMainActivity.callShowCardList(activity, "otherCards");
    }

    OtherCardsObserver(SepahYarMainActivity sepahyarmainactivity)
    {
        activity = sepahyarmainactivity;
    }

    final SepahYarMainActivity activity;
}
