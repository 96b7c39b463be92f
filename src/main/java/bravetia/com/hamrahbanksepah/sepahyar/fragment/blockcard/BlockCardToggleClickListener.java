/*
 * Click handler that sets the loading flag in the block-card fragment's cache view model to true,
 * in the same way as the user-info click handler.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard;

import android.view.View;

final class BlockCardToggleClickListener implements View.OnClickListener {
    final BlockCardFargment this$0;

    public final void onClick(View view)
    {
        BlockCardFargment.getCacheViewModel( this$0 ).getLoading().setValue(true);
    }

    BlockCardToggleClickListener(BlockCardFargment blockCardFargment) {
        this$0 = blockCardFargment;
    }
}
