/*
 * Exposes nine table names as constants through static getters, so other code can refer to a table
 * without repeating its string. The values equal nine of the ten names AppDatabase_Impl tracks and
 * clears; the message table has no entry here.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

public final class TableNames {
    /**
     * The private fields are reachable only through the getters. Changing a value here does not
     * rename the table in the database, so each value must stay equal to the name the schema uses.
     */
    private static final String cardList = "card_list";

    private static final String accountList = "account_list";

    private static final String destinationCardList = "destination_card_list";

    private static final String otherDestinationCardList = "other_destination_card_list";

    private static final String destinationAccountList = "destination_account_list";

    private static final String otherDestinationAccountList = "other_destination_account_list";

    private static final  String theme = "theme";

    private static final  String instruments = "instruments";

    private static final String myInstruments= "my_instruments";

    public static final String getCardList() {
        return cardList;
    }

    public static final String getAccountList() {
        return accountList;
    }

    public static final String getDestinationCardList() {
        return destinationCardList;
    }

    public static final String getOtherDestinationCardList() {
        return otherDestinationCardList;
    }

    public static final String getDestinationAccountList() {
        return destinationAccountList;
    }

    public static final String getOtherDestinationAccountList() {
        return otherDestinationAccountList;
    }

    public static final String getTheme() {
        return theme;
    }

    public static final String getInstruments() {
        return instruments;
    }

    public static final String getMyInstruments() {
        return myInstruments;
    }
}
