/*
 * RxJava consumer that renders each Long countdown value as a "00:ss" label on the CTextView it
 * was given.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import com.bravetia.customuicomponent.views.CTextView;

import io.reactivex.functions.Consumer;

final class TimerTextConsumer implements Consumer<Long> {
    final CTextView textView;

    @Override
    public final void accept(final Long time) {
        final int aLong = (int) time.longValue();
        // pad single-digit seconds with a leading zero
        if (aLong < 0 || 9 < aLong) {
            textView.setText("00:" + time);
        } else {
            textView.setText("00:0" + time);
        }
    }

    TimerTextConsumer(CTextView textView) {
        this.textView = textView;
    }
}
