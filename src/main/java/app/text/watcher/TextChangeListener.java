/*
 * Adapts a one-argument Kotlin function to Android's TextWatcher and calls it with the whole
 * current text as a String on every edit.
 */
package app.text.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangeListener implements TextWatcher{
    final Function1<String, Unit> listener;

    TextChangeListener(Function1<String, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Only this callback forwards the text; the two other callbacks are empty, and the function's
     * Unit result is ignored.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        listener.invoke(String.valueOf(charSequence));
    }
}
