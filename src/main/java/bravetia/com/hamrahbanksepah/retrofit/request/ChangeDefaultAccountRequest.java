/*
 * Names the account, and optionally the card, to make the default for a nickname. The String
 * setters store the toEnglishDigits result, and the card number is parsed back to a Long.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class ChangeDefaultAccountRequest {

    private String accountNumber;
    private String accountType;
    /**
     * cardNumber may be null, because its setter keeps null as null. The transfer and bill-payment
     * amount setters instead turn null into the text "null" first.
     */
    private Long cardNumber;
    private String nickname;

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final Long getCardNumber() {
        return this.cardNumber;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
    }

    public final void setAccountType(String accountType) {
        this.accountType = StringUtil.toEnglishDigits(accountType);
    }

    /**
     * The card number takes the same text round trip as the transfer amounts, and a null card
     * number stays null.
     */
    public final void setCardNumber(Long l) {
        this.cardNumber = l == null ? null : StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(l))) ;
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

}
