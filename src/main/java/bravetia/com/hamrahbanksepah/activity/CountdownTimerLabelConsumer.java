/*
 * Displays each Long received on the given CTextView in the "00:ss" form, where the minutes part
 * is always the literal "00".
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class CountdownTimerLabelConsumer implements Consumer<Long> {
    final CTextView label;


    CountdownTimerLabelConsumer(CTextView label) {
        this.label = label;
    }


    @Override
    public final void accept(Long second) {
        // The cast to int is used only for the range test: 4 becomes "00:04", 59 becomes "00:59",
        // and the printed digits always come from the original Long.
        int seconds = (int) second.longValue();
        if ((0 <= seconds && 9 >= seconds)) {
            label.setText("00:0" + String.valueOf(second));
        } else {
            label.setText("00:" + String.valueOf(second));
        }
    }
}
