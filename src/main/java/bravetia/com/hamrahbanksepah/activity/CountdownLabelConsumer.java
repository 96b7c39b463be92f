/*
 * Each value emitted to this consumer replaces the label's whole text rather than appending to it.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

/**
 * Shows the remaining seconds as "00:ss".
 */
final class CountdownLabelConsumer<T> implements Consumer<Long> {
    final CTextView label;


    CountdownLabelConsumer(CTextView label) {
        this.label = label;
    }


    @Override
    public final void accept(Long second) {
        int seconds = (int) second.longValue();
        // Only 0 through 9 get an extra zero: 3 gives "00:03" and 10 gives "00:10"; values above
        // 59 are not split into minutes, so 75 gives "00:75".
        if ((0 <= seconds && 9 >= seconds)) {
            label.setText("00:0" + String.valueOf(second));
        } else {
            label.setText("00:" + String.valueOf(second));
        }
    }
}
