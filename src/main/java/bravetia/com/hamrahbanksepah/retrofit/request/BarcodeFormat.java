/*
 * Holds an amount, a card number and a description, all as Strings. Each setter stores the
 * toEnglishDigits result, so the amount is never parsed into a number here.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class BarcodeFormat {

    /**
     * The field is spelled Desc, while its accessors are getDesc and setDesc.
     */
    private String Desc;
    private String amount;
    private String cardNum;

    public final String getAmount() {
        return this.amount;
    }

    public final String getCardNum() {
        return this.cardNum;
    }

    public final String getDesc() {
        return this.Desc;
    }

    public final void setAmount(String amount) {
        this.amount = StringUtil.toEnglishDigits(amount);
    }

    public final void setCardNum(String cardNum) {
        this.cardNum = StringUtil.toEnglishDigits(cardNum);
    }

    public final void setDesc(String desc) {
        this.Desc = StringUtil.toEnglishDigits(desc);
    }


}
