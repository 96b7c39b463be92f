/*
 * Shows saved cards in a RecyclerView, with one row per entry of cardList. Each row has the bank
 * name and icon, the owner name, the card number in Persian digits and a favorite star. Searching
 * goes through the Filter that getFilter returns. A star tap hands the row to
 * CardListFavoriteClickListener, which reports the reordered list through chargeReportListener.
 * For that reason setListeners must run before any star is tapped.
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
import app.AppContext
import app.account.callback.OnAccountDeleteListener
import app.account.callback.OnAccountsLoaded
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import org.greenrobot.eventbus.EventBus

/**
 * Rows are always bound from cardList. AccountSearchFilter replaces cardList, and
 * CardListFavoriteClickListener reorders it in place.
 */
class CardListAdapter(cardlist: ArrayList<CardEntity>) :
        RecyclerView.Adapter<CardListAdapter.CardViewHolder>(), Filterable {

    var cardList: ArrayList<CardEntity> = cardlist
    /**
     * sourceCards is fixed to the list given at construction and is never reassigned, so it stays
     * the set every search starts from. It shares that list object, so in-place reorders made
     * while cardList is still unfiltered show up here too.
     */
    val sourceCards: List<CardEntity>? = cardList
    var filteredCards: List<CardEntity>? = sourceCards
    private var shownCards: List<CardEntity>? = sourceCards
    private val fontHelper = FontHelper()

    override fun getFilter(): Filter {
        // A new AccountSearchFilter is made on every call. It keeps no state of its own and reads
        // and writes only this adapter's fields.
        return AccountSearchFilter(this)
    }

    /**
     * CardListFavoriteClickListener reads this field. Reading it before setListeners has run
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var chargeReportListener: OnAccountsLoaded
    lateinit var deleteListener: OnAccountDeleteListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {

        // attachToRoot is false because RecyclerView adds the row view itself. The parent is
        // passed so that the row's layout params resolve against it.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.edit_card_recycler_adapter, parent, false)
        return CardViewHolder(itemView)

    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.suggested_name)
        val ownerView: TextView = itemView.findViewById(R.id.shaba_account_owner)
        val typeView: TextView = itemView.findViewById(R.id.account_type)
        val typeTitleView: TextView = itemView.findViewById(R.id.account_type_title)
        val numberView: TextView = itemView.findViewById(R.id.account_number)
        val numberTitleView: TextView = itemView.findViewById(R.id.account_number_title)

        val deleteButton: ImageView = itemView.findViewById(R.id.delete)
        val editButton: ImageView = itemView.findViewById(R.id.edit)
        val favButton: ImageView = itemView.findViewById(R.id.fav)
    }

    fun setListeners(chargeReportInterface: OnAccountsLoaded, deleteCard: OnAccountDeleteListener) {
        chargeReportListener = chargeReportInterface
        deleteListener = deleteCard

    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cardList[position]
        holder.nameView.text = ""
        val fav = card.isFavorite
        // A null first or last name becomes a single space, so the owner line never shows "null".
        val firstName = card.firstName ?: " "
        val lastName = card.lastName ?: " "
        holder.nameView.text = StringUtil.normalizeYeh(card.description
                ?: " ")
        holder.ownerView.text = StringUtil.normalizeYeh("$firstName $lastName")
        holder.typeView.text = card.bankIDDesc ?: " "
        val resolver = BankIconResolver()

        // If the icon lookup throws, no drawable is set, and a reused row keeps the icon of the
        // card it showed before.
        try {
            val accountType = StringUtil.normalizeYeh(card.bankIDDesc ?: " ")
            val bankIcon = resolver.resolveIcon(accountType)
            holder.typeView.setCompoundDrawablesWithIntrinsicBounds(bankIcon.icon, null, null, null)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The stored number is shown in Persian digits. The search filters convert both sides
            // to English digits before comparing, so a search still finds it.
            holder.numberView.text = StringUtil.toPersianDigits(card.cardNumber.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both branches set an image because holders are reused. Without the else branch, a row
        // would keep the previous card's active star.
        if (card.isFavorite)
            holder.favButton.setImageResource(R.drawable.ic_favorite_active)
        else
            holder.favButton.setImageResource(R.drawable.ic_fav_deactive)

        holder.typeTitleView.text = AppContext.get().getString(R.string.bank_name_resource)
        holder.numberTitleView.text = AppContext.get().getString(R.string.card_number_resource)
        holder.deleteButton.setOnClickListener(AccountRowDeleteListener(this, holder))
        holder.editButton.setOnClickListener(AccountRowSubmitListener(this, holder))
        holder.favButton.setOnClickListener(AccountRowEditListener(this, holder))
        // A view keeps only its last click listener, so tapping favButton runs
        // CardListFavoriteClickListener with this bind's card and position.
        holder.favButton.setOnClickListener(CardListFavoriteClickListener(this, card, position))
    }

    override fun getItemCount(): Int {
        // After a search this counts only the matched cards, since publishResults replaces
        // cardList.
        return cardList.size
    }

    fun postAccountEvent(accountNumber: String, index: Int, nickName: String) {
        val accountNickname = AccountNickname(accountNumber, nickName)
        // The nickname event goes to every subscriber of the default EventBus, and nothing in this
        // adapter changes.
        EventBus.getDefault().post(accountNickname)
    }

    override fun onFailedToRecycleView(holder: CardViewHolder): Boolean {
        // Returning true tells RecyclerView to recycle the holder even though its views still have
        // transient state.
        return true

    }


}
