/*
 * Lists ServerInfo entries as rows showing each serverName, and a tap on the text goes to an
 * UpdateLinkClickListener built with that entry.
 */
package app.dialog.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.server.ServerInfo

class UpdateDialogAdapter(requestItems: ArrayList<ServerInfo>) : RecyclerView.Adapter<UpdateDialogAdapter.UpdateViewHolder>() {
    private val items: ArrayList<ServerInfo> = requestItems
    private var util: FontHelper = FontHelper()


    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: UpdateViewHolder, position: Int) {
        val item: ServerInfo = items.get(position)
        holder.updateLinkText.text = item.serverName
        // Rebinding replaces the listener, so a recycled row always refers to the entry now at its
        // position.
        holder.updateLinkText.setOnClickListener(UpdateLinkClickListener(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdateViewHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.update_dialog_recycler_adapter, parent, false)
        return UpdateViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list is held by reference, so the count follows the caller's list.
        return items.size
    }

    inner class UpdateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Looked up once when the holder is built and reused on each rebind.
         */
        val updateLinkText = itemView.findViewById<TextView>(R.id.update_link)


        override fun onClick(v: View) {
        }
    }
}
