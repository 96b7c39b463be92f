/*
 * Fetches the user's destination cards from the server and keeps a per-user copy in the local card
 * repository. Construction looks up the stored list for the decrypted "cid" preference. If none is
 * found, it starts requestCardList, which encrypts the request as JSON and enqueues it with a
 * CardListCallback. That callback calls saveCards, which merges the reply with the stored cards so
 * earlier titles and visibility flags carry over, and onCleared cancels any call still in flight.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.AppContext
import com.google.gson.Gson
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetDestinationCardListRequest
import bravetia.com.hamrahbanksepah.retrofit.response.Card
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardList
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.roomdatabase.repository.CardRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.StateHolder

@SuppressLint("StaticFieldLeak")
class CardListViewModel(application: Application) : AndroidViewModel(application) {

    val cardList = MutableLiveData<CardListResponse>()
    val status = MutableLiveData<ResponseStatus>()
    internal val coder = CryptoHelper()
    /**
     * Kept so onCleared can cancel the pending request.
     */
    private var cardCall: Call<String>? = null
    private val request = GetDestinationCardListRequest()
    private val cardDao: CardRepository = CardRepository(application)
    /**
     * Loaded at construction and reloaded at the end of saveCards.
     */
    private var savedCardLists: List<CardList>? = cardDao.getAll()

    fun saveCardList(note: CardList) {
        return cardDao.insert(note)
    }

    fun hasCardList(userId: String): Boolean {
        // Existence is judged only by whether the lookup throws; any exception means false.
        return try {
            cardDao.findByUserId(userId)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun findCardList(userId: String): CardList {
        return cardDao.findByUserId(userId)
    }

    /**
     * The property initializers above run first in textual order, so coder and cardDao already
     * exist here; moving this block above them would break construction.
     */
    init {
        val id = coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)
        if (!hasCardList(id!!)) {
            // EVALUATE_DB_CARD is cleared only when a fresh download is started.
            PreferenceHelper.putBoolean(AppContext.get(), "EVALUATE_DB_CARD", false)
            requestCardList()
        }
    }

    @SuppressLint("HardwareIds")
    fun requestCardList() {
        // Announces loading on the default EventBus before the network call starts.
        EventBus.getDefault().post(StateHolder("show"))
        request.nickname = coder.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!)
        sendCardListRequest(coder.encrypt(Gson().toJson(request).toString()))
    }

    private fun sendCardListRequest(payload: String) {
        cardCall = HamrahBankApp.primaryApi.cardList(payload)
        enqueue(cardCall!!)
    }

    private fun <T> enqueue(call: Call<T>) {
        call.enqueue(CardListCallback(this))
    }

    internal fun saveCards(response: CardListResponse) {
        val newCards = ArrayList<Card2>()
        // A failed lookup leaves storedCards empty, so every card then gets the default title and
        // counts as visible.
        var storedCards = ArrayList<Card2>()
        try {
            val id = coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)
            storedCards.addAll(findCardList(id!!).cards!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each card's position i in the reply is saved as its last field; accountList[0] throws on
        // an empty list, and that exception reaches CardListCallback, which sets FAILED.
        for (i in response.cards.indices) {
            newCards.add(Card2(response.cards[i].cardNum.toString(),
                                    response.cards[i].cardTypeDesc,
                                    coder.decrypt(PreferenceHelper.getString(AppContext.get(), "firstname")!!)!!,
                                    coder.decrypt(PreferenceHelper.getString(AppContext.get(), "lastname")!!)!!,
                                    "SEPAH",
                                    "سپه",
                                    getCardTitle(response.cards[i], storedCards),
                                    response.cards[i].accountList[0].createBranchCode.toString(),
                                    isCardVisible(response.cards[i].cardNum, storedCards),
                                    i))
        }

        // Stores the filtered old list first; the list built from newCards is saved afterwards
        // under the same id.
        removeStaleCards(response, storedCards)

        saveCardList(CardList(coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, newCards))
        savedCardLists = cardDao.getAll()
    }

    // Stores only those saved cards that still appear in the server's card list
    private fun removeStaleCards(response: CardListResponse, storedCards: ArrayList<Card2>) {
        val temp = ArrayList<Card2>()
        temp.addAll(storedCards)
        for (storedCard in storedCards) {
            var shouldRemove = true
            for (other in response.cards) {
                // Matching compares the server number as a string, so 1234 matches a stored
                // "1234".
                if (other.cardNum.toString() == storedCard.cardNumber) {
                    shouldRemove = false
                    break
                }
            }
            if (shouldRemove) {
                temp.remove(storedCard)
            }
        }
        saveCardList(CardList(coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, temp))
    }

    // A card that is not stored yet, or whose lookup fails, counts as visible
    private fun isCardVisible(cardNumber: Long?, storedCards: ArrayList<Card2>): Boolean {
        // Example: 1234 against a stored "1234" with active false returns false; a null cardNumber
        // or a non-numeric stored number throws and is caught, giving true.
        try {
            for (i in 0 until storedCards.size) {
                if (cardNumber!! == java.lang.Long.parseLong(storedCards[i].cardNumber)) return storedCards[i].active
            }
            return true
        } catch (ex: Exception) {
            return true
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Retrofit reports a cancelled call to CardListCallback.onFailure, which sets status to
        // FAILED.
        cardCall?.cancel()
    }

    /**
     * Keeps the description the stored copy has for the same number; otherwise falls back to the
     * my_card_t string.
     */
    private fun getCardTitle(card: Card, storedCards: ArrayList<Card2>): String {
        for (storedCard in storedCards) {
            if (storedCard.cardNumber == card.cardNum.toString()) {
                return storedCard.description
            }
        }
        return AppContext.get().getString(R.string.my_card_t)
    }
}
