/*
 * Converts the list fields of Room entities to and from strings. On write, each list is serialized
 * to JSON with Gson and passed through cipher.encrypt; on read, cipher.decrypt runs first and Gson
 * parses the result back into typed objects. Each annotated parse method has a toJson partner for
 * the same exact type. Every method creates its own Gson, so the only state the class keeps is the
 * cipher.
 */
package bravetia.com.hamrahbanksepah.roomdatabase

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument
// Stores lists as encrypted JSON; unreadable stored values come back as empty lists.
class Converters {

    /**
     * A single helper encrypts on every write and decrypts on every read in this converter.
     */
    private val cipher: CryptoHelper = CryptoHelper()

    /**
     * Room calls this on each read of an ArrayList<Account2> column: the stored String is
     * decrypted, then parsed.
     */
    @TypeConverter
    fun parseAccounts(value: String): ArrayList<Account2> {

        // The TypeToken keeps the full generic type. Gson needs it because the element type is
        // erased at runtime, and without it Gson would return untyped maps instead of Account2
        // objects.
        val type = object : TypeToken<ArrayList<Account2>>() {}.type

        val gson = Gson()
        val listDeserialized: ArrayList<Account2>

        listDeserialized = try {
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
        return listDeserialized
    }

    @TypeConverter
    fun parseCards(value: String): ArrayList<Card2> {

        val type = object : TypeToken<ArrayList<Card2>>() {}.type

        val gson = Gson()
        val listDeserialized: ArrayList<Card2>

        listDeserialized = try {
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
        return listDeserialized
    }

    @TypeConverter
    fun parseInstruments(value: String): ArrayList<CardEntity> {

        val type = object : TypeToken<ArrayList<CardEntity>>() {

        }.type

        val gson = Gson()
        val listDeserialized: ArrayList<CardEntity>

        listDeserialized = try {
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
        return listDeserialized
    }

    fun parseThemes(value: String): ArrayList<CardEntity> {

        val type = object : TypeToken<ArrayList<CardEntity>>() {

        }.type

        val gson = Gson()
        val listDeserialized: ArrayList<CardEntity>

        listDeserialized = try {
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
        return listDeserialized
    }

    /**
     * This follows the same read path for CardItem lists; its writing partner is
     * toJsonTransactions.
     */
    @TypeConverter
    fun parseTransactions(value: String): ArrayList<CardItem> {

        val type = object : TypeToken<ArrayList<CardItem>>() {

        }.type

        val gson = Gson()
        val listDeserialized: ArrayList<CardItem>

        listDeserialized = try {
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
        return listDeserialized
    }


    @TypeConverter
    fun parseSettings(value: String): ArrayList<Contract> {

        val type = object : TypeToken<ArrayList<Contract>>() {

        }.type

        val gson = Gson()
        val listDeserialized: ArrayList<Contract>

        listDeserialized = try {
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
        return listDeserialized
    }

    /**
     * Room matches converters by exact type, so this List<MyInstrument> pair is separate from the
     * ArrayList ones.
     */
    @TypeConverter
    fun parseContacts(value: String): List<MyInstrument> {

        val type = object : TypeToken<List<MyInstrument>>() {}.type

        val gson = Gson()

        return try {
            // An empty JSON array gives an empty list, and text written by toJsonContacts decodes
            // back into its MyInstrument items.
            gson.fromJson(cipher.decrypt(value), type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun toJsonAccounts(list: ArrayList<Account2>): String {
        val gson = Gson()
        // Gson serializes the list first, so only the encrypted form reaches the database column.
        return cipher.encrypt(gson.toJson(list))
    }

    @TypeConverter
    fun toJsonCards(list: ArrayList<Card2>): String {
        val gson = Gson()
        return cipher.encrypt(gson.toJson(list))
    }

    @TypeConverter
    fun toJsonInstruments(list: ArrayList<CardEntity>): String {
        val gson = Gson()
        return cipher.encrypt(gson.toJson(list))
    }

    fun toJsonThemes(list: ArrayList<CardEntity>): String {
        val gson = Gson()
        return cipher.encrypt(gson.toJson(list))
    }

    @TypeConverter
    fun toJsonSettings(list: ArrayList<Contract>): String {
        val gson = Gson()
        return cipher.encrypt(gson.toJson(list))
    }

    @TypeConverter
    fun toJsonTransactions(list: ArrayList<CardItem>): String {
        val gson = Gson()
        return cipher.encrypt(gson.toJson(list))
    }

    @TypeConverter
    fun toJsonContacts(list: List<MyInstrument>): String {
        val gson = Gson()
        return cipher.encrypt(gson.toJson(list))
    }
}
