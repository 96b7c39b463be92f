/*
 * Observer that writes each emitted card number string into the block-card fragment's card number
 * field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard;

import androidx.lifecycle.Observer;

import app.ViewIds;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class BlockCardNumberObserver<T> implements Observer<String> {
    final BlockCardFargment this$0;

    /**
     * With no visibility check, values must arrive only while the fragment has a view, because
     * requireView throws otherwise.
     */
    @Override
    public final void onChanged( String string) {
        ( ( CardNumberEditText ) this$0.requireView().findViewById(ViewIds.cardNumber) ).setText( string ) ;
    }

    BlockCardNumberObserver(BlockCardFargment blockCardFargment) {
        this$0 = blockCardFargment;
    }
}
