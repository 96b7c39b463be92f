/*
 * Consumer of Long values that writes each one to a label as a seconds display prefixed with
 * "00:".
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class CountdownClockConsumer<T> implements Consumer<Long> {
    final CTextView label;


    CountdownClockConsumer(CTextView label) {
        this.label = label;
    }


    @Override
    public final void accept(Long second) {
        int seconds = (int) second.longValue();
        // Values 0 to 9 get a leading zero, so 7 shows "00:07" and 42 shows "00:42"; 120 shows
        // "00:120".
        if ((0 <= seconds && 9 >= seconds)) {
            label.setText("00:0" + String.valueOf(second));
        } else {
            label.setText("00:" + String.valueOf(second));
        }

    }
}
