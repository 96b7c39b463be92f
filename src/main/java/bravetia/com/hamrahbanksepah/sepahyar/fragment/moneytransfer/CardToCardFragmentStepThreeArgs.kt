package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.os.Bundle
import androidx.navigation.NavArgs

data class CardToCardFragmentStepThreeArgs(
    val firstName: String = " ",
    val lastName: String = " ",
    val bankName: String = " ",
    val time: String = " ",
    val originCard: String = " ",
    val targetCard: String = " ",
    val amount: String = " ",
    val description: String = " ",
    val trackingNumber: String = " "
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardToCardFragmentStepThreeArgs {
            bundle.classLoader = CardToCardFragmentStepThreeArgs::class.java.classLoader
            val __firstName: String?
            if (bundle.containsKey("firstName")) {
                __firstName = bundle.getString("firstName")
                if (__firstName == null) {
                    throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __firstName = " "
            }
            val __lastName: String?
            if (bundle.containsKey("lastName")) {
                __lastName = bundle.getString("lastName")
                if (__lastName == null) {
                    throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __lastName = " "
            }
            val __bankName: String?
            if (bundle.containsKey("bankName")) {
                __bankName = bundle.getString("bankName")
                if (__bankName == null) {
                    throw IllegalArgumentException("Argument \"bankName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __bankName = " "
            }
            val __time: String?
            if (bundle.containsKey("time")) {
                __time = bundle.getString("time")
                if (__time == null) {
                    throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
                }
            } else {
                __time = " "
            }
            val __originCard: String?
            if (bundle.containsKey("originCard")) {
                __originCard = bundle.getString("originCard")
                if (__originCard == null) {
                    throw IllegalArgumentException("Argument \"originCard\" is marked as non-null but was passed a null value.")
                }
            } else {
                __originCard = " "
            }
            val __targetCard: String?
            if (bundle.containsKey("targetCard")) {
                __targetCard = bundle.getString("targetCard")
                if (__targetCard == null) {
                    throw IllegalArgumentException("Argument \"targetCard\" is marked as non-null but was passed a null value.")
                }
            } else {
                __targetCard = " "
            }
            val __amount: String?
            if (bundle.containsKey("amount")) {
                __amount = bundle.getString("amount")
                if (__amount == null) {
                    throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
                }
            } else {
                __amount = " "
            }
            val __description: String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
                if (__description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                }
            } else {
                __description = " "
            }
            val __trackingNumber: String?
            if (bundle.containsKey("trackingNumber")) {
                __trackingNumber = bundle.getString("trackingNumber")
                if (__trackingNumber == null) {
                    throw IllegalArgumentException("Argument \"trackingNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                __trackingNumber = " "
            }
            return CardToCardFragmentStepThreeArgs(
                __firstName, __lastName, __bankName, __time,
                __originCard, __targetCard, __amount, __description, __trackingNumber
            )
        }
    }
}
