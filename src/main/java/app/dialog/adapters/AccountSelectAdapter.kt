/*
 * Lists AccountInfo entries by account number, using the same row layout as AccountListAdapter.
 * The difference is that taps on the text go to an AccountSelectClickListener holding that entry.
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
import bravetia.com.hamrahbanksepah.utils.models.AccountInfo

class AccountSelectAdapter(requestItems: ArrayList<AccountInfo>) : RecyclerView.Adapter<AccountSelectAdapter.AccountSelectViewHolder>() {
    private val items: ArrayList<AccountInfo> = requestItems
    private var util: FontHelper = FontHelper()

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: AccountSelectViewHolder, position: Int) {
        val item: AccountInfo = items.get(position)
        holder.accountText.text = item.accountNumber
        // A new listener is made on every bind, so a recycled view always refers to the entry now
        // at its position.
        holder.accountText.setOnClickListener(AccountSelectClickListener(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.account_list_dialog_recycler_adapter, parent, false)
        return AccountSelectViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts the list given to the constructor, which is held by reference and not copied.
        return items.size
    }

    inner class AccountSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Looked up once when the holder is built.
         */
        val accountText = itemView.findViewById<TextView>(R.id.account_list)

        override fun onClick(v: View) {
        }
    }
}
