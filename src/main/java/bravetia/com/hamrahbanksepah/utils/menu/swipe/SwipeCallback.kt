/*
 * Connects RecyclerView drag and swipe gestures to an ItemTouchHelperAdapter and gives visual
 * feedback on the touched row. ItemTouchHelper asks getMovementFlags which gestures a row allows,
 * then reports moves and swipes, which are passed to the adapter by position. Holders that
 * implement ItemTouchHelperViewHolder are told when a gesture picks them up and when it ends. The
 * row's alpha fades during a swipe and is restored in clearView.
 */
package bravetia.com.hamrahbanksepah.utils.menu.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Rows can only be dropped over rows of the same view type.
        if (source.itemViewType != target.itemViewType) {
            return false
        }

        // An adapter exception is printed, and the move is still reported as done.
        try {
            adapter.onItemMove(source.adapterPosition, target.adapterPosition)
        }catch (e:Exception){
            e.printStackTrace()
        }

        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

        return if (recyclerView.layoutManager is GridLayoutManager) {
            // 15 is UP, DOWN, LEFT and RIGHT together, so grid cells drag in every direction and
            // cannot be swiped.
            ItemTouchHelper.Callback.makeMovementFlags(15, 0)
        } else {
            // 3 is UP and DOWN, so list rows drag vertically and swipe towards either horizontal
            // edge.
            ItemTouchHelper.Callback.makeMovementFlags(3, ItemTouchHelper.START or ItemTouchHelper.END)
        }

    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        try {
            adapter.onItemDismiss(viewHolder.adapterPosition)
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // We only want the active item
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is ItemTouchHelperViewHolder) {
                val itemViewHolder = viewHolder as ItemTouchHelperViewHolder?
                itemViewHolder!!.onItemSelected()
            }
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onChildDraw(c: Canvas, recyclerView:
    RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState:
                             Int, isCurrentlyActive: Boolean) {




        if (actionState === ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            val alpha = defaultAlpha - Math.abs(dX) / viewHolder.itemView.width
            viewHolder.itemView.alpha = alpha
            viewHolder.itemView.translationX = dX
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }


    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        viewHolder.itemView.alpha = defaultAlpha

        if (viewHolder is ItemTouchHelperViewHolder) {
            val itemViewHolder = viewHolder as ItemTouchHelperViewHolder?
            itemViewHolder!!.onItemClear()
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    companion object {
        private var defaultAlpha: Float = 1.toFloat()
    }
}
