/*
 * Runnable that applies the otherCards filter to the fragment held by its ValidateClickListener,
 * and only once the date-chosen flag is set.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

final class SaveOtherCardsTask implements Runnable {

    final ValidateClickListener holder;

    @Override
    public final void run() {
        if (!CardToCardFragmentStepTwo.getDateChosen(this.holder.fragment)) return;
        try {
            // Exceptions from the filter are printed and swallowed.
            CardToCardFragmentStepTwo.applyCardFilter(this.holder.fragment, "otherCards");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SaveOtherCardsTask(final ValidateClickListener holder) {
        this.holder = holder;
    }
}
