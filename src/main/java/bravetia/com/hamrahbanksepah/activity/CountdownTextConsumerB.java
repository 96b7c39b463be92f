/*
 * Writes each countdown value to the captured text view as a seconds-only label.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class CountdownTextConsumerB<T> implements Consumer<Long> {
    final CTextView cSatnaOtpTimer;

    CountdownTextConsumerB(CTextView cTextView) {
        this.cSatnaOtpTimer = cTextView;
    }

    @Override
    public final void accept(Long aLong) {
        // single-digit seconds get a leading zero
        if (((int) aLong.longValue()) < 0 || 9 < ((int) aLong.longValue())) {
            // Two-digit values follow the prefix as they are, so 15 becomes 00:15, while a value
            // of 100 would show 00:100.
            this.cSatnaOtpTimer.setText("00:" + aLong);
        } else {
            this.cSatnaOtpTimer.setText("00:0" + aLong);
        }
    }
}
