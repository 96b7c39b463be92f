/*
 * Rebuilds the card-to-card step-two arguments from a navigation bundle. All eleven values are
 * optional strings. fromBundle reads each key in declaration order: it keeps a present value,
 * substitutes a single space for an absent key, and rejects a present key whose value is null. The
 * holder is then built positionally through the primary constructor.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Every default is a single space rather than an empty string, and fromBundle uses the same
 * fallback. So a holder built directly and one read from a bundle missing the same keys compare
 * equal.
 */
data class CardToCardFragmentStepTwoArgs(
    val firstName: String = " ",
    val lastName: String = " ",
    val bankName: String = " ",
    val rrn: String = " ",
    val originCard: String = " ",
    val targetCard: String = " ",
    val amount: String = " ",
    val description: String = " ",
    val controllingData: String = " ",
    val date: String = " ",
    val time: String = " "
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): CardToCardFragmentStepTwoArgs {
            // Set before the first read so that unparceling the bundle uses the app's class
            // loader.
            bundle.classLoader = CardToCardFragmentStepTwoArgs::class.java.classLoader
            // Fields are read one after another, so when several hold null the exception names the
            // earliest, starting with firstName.
            val firstName: String
            // getString also returns null when the key holds a non-String value, so a wrongly
            // typed entry fails here with the same null-value message. Example: a bundle holding
            // only amount = "25000" yields amount "25000" and a single space in the other ten
            // fields.
            if (bundle.containsKey("firstName")) {
                firstName = bundle.getString("firstName") ?: throw IllegalArgumentException(
                    "Argument \"firstName\" is marked as non-null but was passed a null value."
                )
            } else {
                // An absent key is not an error, unlike a key that is present with a null value.
                firstName = " "
            }
            val lastName: String
            if (bundle.containsKey("lastName")) {
                lastName = bundle.getString("lastName") ?: throw IllegalArgumentException(
                    "Argument \"lastName\" is marked as non-null but was passed a null value."
                )
            } else {
                lastName = " "
            }
            val bankName: String
            if (bundle.containsKey("bankName")) {
                bankName = bundle.getString("bankName") ?: throw IllegalArgumentException(
                    "Argument \"bankName\" is marked as non-null but was passed a null value."
                )
            } else {
                bankName = " "
            }
            val rrn: String
            if (bundle.containsKey("rrn")) {
                rrn = bundle.getString("rrn") ?: throw IllegalArgumentException(
                    "Argument \"rrn\" is marked as non-null but was passed a null value."
                )
            } else {
                rrn = " "
            }
            val originCard: String
            if (bundle.containsKey("originCard")) {
                originCard = bundle.getString("originCard") ?: throw IllegalArgumentException(
                    "Argument \"originCard\" is marked as non-null but was passed a null value."
                )
            } else {
                originCard = " "
            }
            val targetCard: String
            if (bundle.containsKey("targetCard")) {
                targetCard = bundle.getString("targetCard") ?: throw IllegalArgumentException(
                    "Argument \"targetCard\" is marked as non-null but was passed a null value."
                )
            } else {
                targetCard = " "
            }
            val amount: String
            if (bundle.containsKey("amount")) {
                amount = bundle.getString("amount") ?: throw IllegalArgumentException(
                    "Argument \"amount\" is marked as non-null but was passed a null value."
                )
            } else {
                amount = " "
            }
            val description: String
            if (bundle.containsKey("description")) {
                description = bundle.getString("description") ?: throw IllegalArgumentException(
                    "Argument \"description\" is marked as non-null but was passed a null value."
                )
            } else {
                description = " "
            }
            val controllingData: String
            if (bundle.containsKey("controllingData")) {
                controllingData = bundle.getString("controllingData") ?: throw IllegalArgumentException(
                    "Argument \"controllingData\" is marked as non-null but was passed a null value."
                )
            } else {
                controllingData = " "
            }
            val date: String
            if (bundle.containsKey("date")) {
                date = bundle.getString("date") ?: throw IllegalArgumentException(
                    "Argument \"date\" is marked as non-null but was passed a null value."
                )
            } else {
                date = " "
            }
            val time: String
            if (bundle.containsKey("time")) {
                time = bundle.getString("time") ?: throw IllegalArgumentException(
                    "Argument \"time\" is marked as non-null but was passed a null value."
                )
            } else {
                time = " "
            }
            // Arguments are positional and all of type String, so the compiler cannot catch a
            // reordering. This list must follow the constructor's declaration order, or values
            // land in the wrong fields.
            return CardToCardFragmentStepTwoArgs(
                firstName,
                lastName,
                bankName,
                rrn,
                originCard,
                targetCard,
                amount,
                description,
                controllingData,
                date,
                time
            )
        }
    }
}
