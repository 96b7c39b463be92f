/*
 * Exposes two constant string keys through static getters; AddToMyCardsClickListener passes the
 * card-info key to setExpireDateText.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

public final class MoneyTransferKeys {

    private static final String cardToCardViewModelKey = "cardToCardMoneyTransfer";
    private static final String cardInfoViewModelKey = "getCardInfoServiceViewModel";

    public static final String getCardInfoViewModelKey() {
        return cardInfoViewModelKey;
    }

    public static final String getCardToCardViewModelKey() {
        return cardToCardViewModelKey;
    }
}
