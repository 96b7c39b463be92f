/*
 * Turns a list of CardInfo into an encrypted JSON string and back, with one CryptoHelper instance
 * serving both directions so that toJson output can be read by fromJson.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar

import com.google.gson.Gson
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo

class CardListConverter {
    private val codec = CryptoHelper()

    fun fromJson(value: String): ArrayList<CardInfo>? {
        val listType = CardListTypeToken().getType()
        val gson = Gson()
        // The stored string is ciphertext, so it must be decrypted before Gson can parse it.
        val decoded = codec.decrypt(value)
        return gson.fromJson(decoded, listType)
    }

    fun toJson(list: ArrayList<CardInfo>): String {
        val gson = Gson()
        var json = gson.toJson(list)
        return codec.encrypt(json)
    }
}
