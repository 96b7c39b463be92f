/*
 * Lists AccountInfo entries as one text row each, showing the account number, and passes taps to
 * an AccountClickListener holding that entry.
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

class AccountListAdapter(requestItems: ArrayList<AccountInfo>) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>() {
    private val items: ArrayList<AccountInfo> = requestItems
    private var util: FontHelper = FontHelper()

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item: AccountInfo = items.get(position)
        holder.accountText.text = item.accountNumber
        // The listener goes on the text view, not on itemView, so only taps on that view reach it;
        // rebinding replaces it with one for the current entry.
        holder.accountText.setOnClickListener(AccountClickListener(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.account_list_dialog_recycler_adapter, parent, false)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list is held by reference, so the count follows whatever the caller does to it.
        return items.size
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused for each position it is bound to.
         */
        val accountText = itemView.findViewById<TextView>(R.id.account_list)
    }
}
