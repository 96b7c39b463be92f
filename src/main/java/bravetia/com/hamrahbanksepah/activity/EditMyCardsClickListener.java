/*
 * On click, calls EditMyCardsActivity's static showInfo with the captured activity; the clicked
 * view is ignored, so any view it is attached to shows the same info.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class EditMyCardsClickListener implements View.OnClickListener {
    final EditMyCardsActivity EditMyCardsActivity_this;

    EditMyCardsClickListener(EditMyCardsActivity EditMyCardsActivity) {
        this.EditMyCardsActivity_this = EditMyCardsActivity;
    }

    @Override
    public final void onClick(View view) {
        EditMyCardsActivity.showInfo(this.EditMyCardsActivity_this);
    }
}
