package bravetia.com.hamrahbanksepah.utils.menu.swipe

/** What SwipeCallback asks of the adapter it drags and swipes in. */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}

/** A row that SwipeCallback tells when it is picked up and let go. */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}

/** Starts dragging a row by hand (a touch on its handle). */
interface DragStartListener {
    fun startDrag(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder)
}
