/*
 * Holds a card number, nickname, rrn and sequence. The String setters store the toEnglishDigits
 * result, and the sequence is parsed back to an Integer.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetCardInfoRequest {

    private String cardNumber;
    private String nickname;
    private String rrn;
    private Integer sequence;

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getRrn() {
        return this.rrn;
    }

    public final Integer getSequence() {
        return this.sequence;
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = StringUtil.toEnglishDigits(cardNumber);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    public final void setRrn(String rrn) {
        this.rrn = StringUtil.toEnglishDigits(rrn);
    }

    /**
     * The sequence makes a text round trip: 3 becomes "3", is processed, and Integer.parseInt
     * gives 3. Integer.parseInt throws NumberFormatException on text that is not a decimal int,
     * which includes "null" if a null num comes back unchanged.
     */
    public final void setSequence(Integer num) {
        this.sequence = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(num)));
    }

}
