/*
 * Rx consumer that shows each emitted number of seconds in a CTextView as mm:ss, with the minutes
 * always written as 00.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class CountdownTextUpdater implements Consumer<Long> {
    final CTextView view;

    @Override
    public final void accept(Long seconds) {
        // The value is narrowed to int only for the range test; the text is built from the
        // original Long.
        int value = (int) seconds.longValue();
        // Single-digit values get a leading zero
        if (value < 0 || 9 < value) {
            view.setText("00:" + seconds);
        } else {
            view.setText("00:0" + seconds);
        }
    }

    CountdownTextUpdater(CTextView cTextView){
        this.view = cTextView;
    }
}
