/*
 * Loads the user's stored destination card and account lists and keeps them in step with lists
 * fetched from the server. On construction it reads both Room-backed repositories. If the stored
 * card lookup throws, it requests SEPAH_CARD, and if the account lookup throws, it requests
 * SHETAB_CARD, each through Retrofit with a DestinationCardCallback. syncCards and syncAccounts
 * merge a server list with the stored one: favorite flags carry over by card number, entries gone
 * from the server are pruned, and earlier favorites move to the front. Every lookup and insert is
 * keyed by the decrypted "cid" preference, read again on each use.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import retrofit2.Call
import app.AppContext
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.request.GetDestinationCardListRequest
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.BeneficiaryList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.roomdatabase.othercard.UidBatch
import bravetia.com.hamrahbanksepah.roomdatabase.repository.CardDatabaseRepository
import bravetia.com.hamrahbanksepah.roomdatabase.repository.CardListRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

@SuppressLint("StaticFieldLeak")
class DestinationCardViewModel(application: Application) : AndroidViewModel(application) {
    val statusLiveData: MutableLiveData<ResponseStatus>
    var messageLiveData: MutableLiveData<Message>
    private var accountDao: CardDatabaseRepository
    private var cardDao: CardListRepository
    var destinationCardsLiveData: MutableLiveData<DestinationCardList>
    var cardsLiveData: MutableLiveData<DestinationCardList>
    /**
     * Repository snapshots that stay null if reading them in init fails.
     */
    private var cardEntities: List<BeneficiaryList>? = null
    private var accountEntities: List<UidBatch>? = null
    /**
     * Reused by every fetch and overwritten each time; each request body is serialized before the
     * next fetch changes these fields.
     */
    private val destinationRequest = GetDestinationCardListRequest()
    private var cardCall: Call<String>? = null
    private val pendingCalls = ArrayList<Call<String>>()
    val cidEncoder = CryptoHelper()

    /**
     * Renamed on the JVM because the property messageLiveData already generates a getter with this
     * signature; the same holds for the three getters below.
     */
    @JvmName("getMessageLiveData2")
    fun getMessageLiveData(): MutableLiveData<Message> {
        return messageLiveData
    }

    @JvmName("getStatusLiveData2")
    fun getStatusLiveData(): MutableLiveData<ResponseStatus> {
        return statusLiveData
    }

    @JvmName("getDestinationCardsLiveData2")
    fun getDestinationCardsLiveData(): MutableLiveData<DestinationCardList> {
        return destinationCardsLiveData
    }

    @JvmName("getCardsLiveData2")
    fun getCardsLiveData(): MutableLiveData<DestinationCardList> {
        return cardsLiveData
    }

    init {
        cardDao = CardListRepository(application)
        accountDao = CardDatabaseRepository(application)
        cardsLiveData = MutableLiveData()
        destinationCardsLiveData = MutableLiveData()
        statusLiveData = MutableLiveData()
        messageLiveData = MutableLiveData()
        // A read failure is only printed and leaves the snapshot fields null, so construction
        // continues.
        try {
            cardEntities = cardDao.getAll()
            accountEntities = accountDao.getAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // removeCardsFor returns false only when the card lookup throws, so SEPAH_CARD is fetched
        // only then; the !! calls throw if the cid preference or its decryption is null, failing
        // construction.
        if (!removeCardsFor(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
        }
        // Same test against the account repository; SHETAB_CARD is fetched only when that lookup
        // throws.
        if (!removeCardsById(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
        }
    }

    fun findCardList(userId: String): BeneficiaryList {
        return cardDao.findByUserId(userId)
    }

    fun findAccountList(userId: String): UidBatch {
        return accountDao.findByUserId(userId)
    }

    fun insertCards(note: BeneficiaryList) {
        cardDao.insert(note)
    }

    /**
     * True whenever cardDao.findByUserId returns without throwing; the returned value is
     * discarded, so its content is not checked.
     */
    fun removeCardsFor(userId: String): Boolean {
        try {
            cardDao.findByUserId(userId)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun insertAccounts(note: UidBatch) {
        accountDao.insert(note)
    }

    /**
     * Same test as removeCardsFor, but against the account repository.
     */
    fun removeCardsById(userId: String): Boolean {
        try {
            accountDao.findByUserId(userId)
            return true
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * A new DestinationCardCallback is built per call with this view model and the requested type,
     * so the type travels with its response.
     */
    private fun <T> enqueueCall(call: Call<T>, type: SourceDivisionType) {
        call.enqueue(DestinationCardCallback(this, type))
    }

    /**
     * Order matters: favorite flags are read from the stored list before storeAccounts prunes and
     * saves it, and the merged server list is inserted after. Example: stored [111 favorite, 222]
     * and server [222, 333, 111] give entities 222, 333, 111 with only 111 flagged, and the merged
     * list [111, 222, 333].
     */
    fun syncAccounts(list: DestinationCardList) {
        val cardEntities = ArrayList<CardEntity>()
        var storedCards: ArrayList<CardEntity> = ArrayList()
        try {
            // If no stored batch exists or its items are null, the exception is printed and
            // storedCards stays empty, so every new entity is unflagged and nothing is pruned or
            // promoted.
            storedCards = findAccountList(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // destinationCardList and each of its elements must be non-null, or !! throws; the last
        // constructor argument i is the card's position in the server list.
        for (i in list.destinationCardList!!.indices) {
            val card = list.destinationCardList[i]!!
            cardEntities.add(CardEntity(card.bankID,
                    card.bankIDDesc,
                    card.cardNumber,
                    card.createGateType,
                    card.createGateTypeDesc,
                    card.description,
                    card.firstName,
                    card.lastName,
                    isAccountSelected(storedCards, card.cardNumber),
                    i))
        }

        storeAccounts(list, storedCards)

        insertAccounts(UidBatch(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1,
                (mergeSelectedAccounts(cardEntities, storedCards))))
        // Assigns the field; the local cardEntities declared above shadows it.
        this.cardEntities = cardDao.getAll()
    }

    /**
     * Returns isFavorite of the first stored entry with a matching card number, and false when
     * none matches or the list is empty; a null cardNumber with a non-empty list throws inside the
     * loop and is caught as false.
     */
    private fun isCardSelected(list: ArrayList<CardEntity>, cardNumber: Long?): Boolean {
        try {
            for (i in list.indices) {
                if (cardNumber!! == list[i].cardNumber) {
                    return list[i].isFavorite
                }
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    /**
     * Same lookup as isCardSelected, used for the account list.
     */
    private fun isAccountSelected(list: ArrayList<CardEntity>, cardNumber: Long?): Boolean {
        try {
            for (i in list.indices) {
                if (cardNumber!! == list[i].cardNumber) {
                    return list[i].isFavorite
                }
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    // Stores a copy of the given cards without those that are no longer in the server's list.
    private fun storeCards(list: DestinationCardList, cards: ArrayList<CardEntity>) {
        val storedPreviously: ArrayList<CardEntity> = ArrayList()
        storedPreviously.addAll(cards)
        // Removal works on the copy, so the loop over cards keeps its indices. Example: cards
        // [111, 222] against a server list [222, 333] keep only 222.
        for (i in cards.indices) {
            var shouldBeRemoved = true
            for (j in list.destinationCardList!!.indices) {
                if (list.destinationCardList[j]!!.cardNumber == cards[i].cardNumber) {
                    shouldBeRemoved = false
                    break
                }
            }
            if (shouldBeRemoved) {
                storedPreviously.remove(cards[i])
            }
        }

        insertCards(BeneficiaryList(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test",
                1, storedPreviously))
    }

    // Stores a copy of the given accounts without those that are no longer in the server's list.
    private fun storeAccounts(list: DestinationCardList, cards: ArrayList<CardEntity>) {
        val storedPreviously: ArrayList<CardEntity> = ArrayList()
        storedPreviously.addAll(cards)
        // Same pruning as storeCards; remove on the copy deletes the first element equal to the
        // stored entity.
        for (i in cards.indices) {
            var shouldBeRemoved = true
            for (j in list.destinationCardList!!.indices) {
                if (list.destinationCardList[j]!!.cardNumber == cards[i].cardNumber) {
                    shouldBeRemoved = false
                    break
                }
            }
            if (shouldBeRemoved) {
                storedPreviously.remove(cards[i])
            }
        }

        insertAccounts(UidBatch(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test",
                1, storedPreviously))
    }

    /**
     * Same steps as syncAccounts, applied to the stored beneficiaries and the card repository.
     */
    fun syncCards(list: DestinationCardList) {
        val cardEntities = ArrayList<CardEntity>()
        var storedCards: ArrayList<CardEntity> = ArrayList()
        try {
            storedCards = findCardList(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        for (i in list.destinationCardList!!.indices) {
            val card = list.destinationCardList[i]!!
            cardEntities.add(CardEntity(card.bankID,
                    card.bankIDDesc,
                    card.cardNumber,
                    card.createGateType,
                    card.createGateTypeDesc,
                    card.description,
                    card.firstName,
                    card.lastName,
                    isCardSelected(storedCards, card.cardNumber),
                    i))
        }

        storeCards(list, storedCards)
        insertCards(BeneficiaryList(cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, (mergeSelectedCards(cardEntities, storedCards))))
        this.cardEntities = cardDao.getAll()
    }

    // Moves the cards that were selected before to the front of the new list.
    private fun mergeSelectedCards(list: ArrayList<CardEntity>, cards: ArrayList<CardEntity>): ArrayList<CardEntity> {
        val selectedCards = ArrayList<CardEntity>()
        for (item in cards) {
            if (item.isFavorite) {
                selectedCards.add(item)
            }
        }
        // Favorites are walked from last to first and each match is moved to index 0, so they end
        // up in their stored order. Example: new list [A, B, C, D] with stored favorites [C, A]:
        // moving A gives [A, B, C, D], then moving C gives [C, A, B, D].
        for (j in selectedCards.indices.reversed()) {
            for (i in list.indices) {
                if (selectedCards[j].cardNumber == list[i].cardNumber) {
                    val card = list[i]
                    list.removeAt(i)
                    list.add(0, card)
                }
            }
        }
        // The argument list is reordered in place and also returned.
        return list
    }

    // Moves the accounts that were selected before to the front of the new list.
    private fun mergeSelectedAccounts(list: ArrayList<CardEntity>, cards: ArrayList<CardEntity>): ArrayList<CardEntity> {
        val selectedCards = ArrayList<CardEntity>()
        for (item in cards) {
            if (item.isFavorite) selectedCards.add(item)
        }
        // Same reordering as mergeSelectedCards; list is changed in place.
        for (j in selectedCards.indices.reversed()) {
            for (i in list.indices) {
                if (selectedCards[j].cardNumber == list[i].cardNumber) {
                    val card = list[i]
                    list.removeAt(i)
                    list.add(0, card)
                }
            }
        }
        return list
    }

    /**
     * Holds each call so onCleared can cancel it. cardCall keeps the latest request.
     */
    private fun requestCards(s: String, type: SourceDivisionType) {
        cardCall = HamrahBankApp.primaryApi.distinationCardList(s)
        pendingCalls.add(cardCall!!)
        enqueueCall(cardCall!!, type)
    }

    /**
     * cardCall is also held in pendingCalls, so the latest call receives cancel twice.
     */
    override fun onCleared() {
        super.onCleared()
        cardCall?.cancel()
        pendingCalls.forEach { it.cancel() }
    }

    @SuppressLint("HardwareIds")
    fun fetchDestinationCards(type: SourceDivisionType) {
        // The nickname preference must be present (!!) and is decrypted. The request is then
        // serialized with Gson and encrypted, and sent as one string.
        destinationRequest.nickname = cidEncoder.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!)
        destinationRequest.sourceDivisionType = type.toString()
        requestCards(cidEncoder.encrypt(Gson().toJson(destinationRequest).toString()), type)
    }
}
