/*
 * Shows editable cards in a RecyclerView, one row per entry of cardlist, with bank name and icon,
 * owner name, dashed card number and a favorite icon. Search goes through CardFilter, which
 * replaces cardlist with its matches and refreshes the list. The favorite click goes to
 * FavoriteClickListener, which reorders cardlist and hands it to the OnCardsLoaded callback, so
 * setCallbacks must run before any favorite click. Nickname changes leave through
 * postAccountRequest as an event on the default EventBus.
 */
package app.card.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.account.callback.OnAccountDeleteListener
import app.account.callback.OnCardsLoaded
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import org.greenrobot.eventbus.EventBus

class EditCardAdapter(internal var cardlist: ArrayList<CardEntity>) :
        RecyclerView.Adapter<EditCardAdapter.EditCardHolder>(), Filterable {
    /**
     * Holds the list given to the constructor. cardlist is later replaced by filter results but
     * this stays, so it is the full set every search runs over.
     */
    val visibleCards: List<CardEntity>? = cardlist
    /**
     * Written by CardFilter: the last search's matches, or visibleCards after an empty search.
     */
    var filteredCards: List<CardEntity>? = visibleCards
    private var shownCards: List<CardEntity>? = visibleCards
    private val cardHelper = FontHelper()
    /**
     * Reading this before setCallbacks throws UninitializedPropertyAccessException.
     */
    internal lateinit var addOriginCardsToDb: OnCardsLoaded
    lateinit var deleteCard: OnAccountDeleteListener

    override fun getFilter(): Filter {
        return CardFilter(this)
    }

    fun setCallbacks(
        chargeReportInterface: OnCardsLoaded,
        deleteCard: OnAccountDeleteListener
    ) {
        addOriginCardsToDb = chargeReportInterface
        this.deleteCard = deleteCard
    }

    inner class EditCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestedName: TextView = itemView.findViewById(R.id.suggested_name)
        val shabaAccountOwner: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val accountType: TextView = itemView.findViewById(R.id.account_type)
        val accountTypeTitle: TextView = itemView.findViewById(R.id.account_type_title)
        val accountNumber: TextView = itemView.findViewById(R.id.account_number)
        val accountNumberTitle: TextView = itemView.findViewById(R.id.account_number_title)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
        val favButton: ImageView = itemView.findViewById(R.id.fav)
    }

    fun postAccountRequest(
        accountNumber: String,
        position: Int,
        nickName: String
    ) {
        val accountNickname = AccountNickname(accountNumber, nickName)
        // Any subscriber registered on the default bus for AccountNickname receives the card
        // number and the new nickname.
        EventBus.getDefault().post(accountNickname)
    }

    override fun onFailedToRecycleView(holder: EditCardHolder): Boolean {
        // Returning true tells RecyclerView to recycle the view even though it still has transient
        // state.
        return true
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: EditCardHolder, position: Int) {
        // Reads from cardlist, so after a search the position refers to the filtered list.
        val document = cardlist[position]
        holder.suggestedName.text = ""

        val accountOwner = if (document.isFavorite) {
            false
        } else {
            false
        }
        var firstName = document.firstName
        // Null names become a single space, so the owner line never shows the text null.
        if (firstName == null) {
            firstName = " "
        }
        var lastName = document.lastName
        if (lastName == null) {
            lastName = " "
        }
        holder.suggestedName.text =
            StringUtil.normalizeYeh(document.description ?: " ")
        holder.shabaAccountOwner.text =
            StringUtil.normalizeYeh("$firstName $lastName")
        holder.accountType.text = document.bankIDDesc ?: " "
        val iconResolver = BankIconResolver()
        // If the bank icon can't be resolved, the error is logged and the view keeps the drawable
        // it already had.
        try {
            val item = iconResolver.resolveIcon(
                StringUtil.normalizeYeh(
                    document.bankIDDesc ?: " "
                )
            )
            holder.accountType.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            holder.accountNumber.text =
                StringUtil.formatDashedCardNumber(document.cardNumber.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Favorite
        if (document.isFavorite) {
            holder.favButton.setImageResource(R.drawable.ic_favorite_active)
        } else {
            holder.favButton.setImageResource(R.drawable.ic_fav_deactive)
        }
        // Both titles are reloaded from string resources through AppContext on every bind.
        holder.accountTypeTitle.text = AppContext.get().getString(R.string.bank_name_resource)
        holder.accountNumberTitle.text = AppContext.get().getString(R.string.card_number_resource)
        // End favorite
        holder.deleteButton.setOnClickListener(CardDeleteListener(this, holder))
        holder.editButton.setOnClickListener(AccountSubmitListener(this, holder))
        holder.favButton.setOnClickListener(CardSubmitListener(this, holder))
        // This listener gets this bind's position and entry, and on click it moves the entry
        // within cardlist by that position.
        holder.favButton.setOnClickListener(FavoriteClickListener(this, document, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditCardHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.edit_card_recycler_adapter,
            parent, false
        )
        return EditCardHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts cardlist, the list shown after any filter, not visibleCards.
        return cardlist.size
    }
}
