/*
 * Formats each countdown value as a seconds-only timer label and writes it to the captured text
 * view.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class CountdownTextConsumer2<T> implements Consumer<Long> {
    final CTextView cSatnaOtpTimer;

    CountdownTextConsumer2(CTextView cTextView) {
        this.cSatnaOtpTimer = cTextView;
    }

    @Override
    public final void accept(Long aLong) {
        // single-digit seconds get a leading zero
        if (((int) aLong.longValue()) < 0 || 9 < ((int) aLong.longValue())) {
            // Values above 9 print as they are, so 42 becomes 00:42; negatives also land here, so
            // -3 becomes 00:-3.
            this.cSatnaOtpTimer.setText("00:" + String.valueOf(aLong));
        } else {
            this.cSatnaOtpTimer.setText("00:0" + String.valueOf(aLong));
        }
    }
}
