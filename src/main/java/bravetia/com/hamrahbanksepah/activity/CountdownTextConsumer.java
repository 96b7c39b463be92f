/*
 * Formats each Long it receives as "00:" plus the seconds and sets it on the wrapped CTextView.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class CountdownTextConsumer<T> implements Consumer<Long> {
    final CTextView label;

    CountdownTextConsumer(CTextView label) {
        this.label = label;
    }

    @Override
    public final void accept(Long time) {
        int seconds = (int) time.longValue();
        // Concatenating the Long gives the same text as String.valueOf; 9 becomes "00:09" and 30
        // becomes "00:30".
        if ((0 <= seconds && 9 >= seconds)) {
            label.setText("00:0" + time);
        } else {
            label.setText("00:" + time);
        }
    }
}
