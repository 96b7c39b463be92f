/*
 * Holds the base service type, confirm type, nickname and amount for an SMS confirmation request.
 * Each value is stored after StringUtil.toEnglishDigits.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class CreateSendSmsConfirmRequest {

    private String baseServiceType;
    private String confirmType;
    private String nickname;
    private String transactionAmount;

    public final String getBaseServiceType() {
        return this.baseServiceType;
    }

    public final String getConfirmType() {
        return this.confirmType;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getTransactionAmount() {
        return this.transactionAmount;
    }

    public final void setBaseServiceType(String baseServiceType) {
      this.baseServiceType = StringUtil.toEnglishDigits(baseServiceType);
    }

    public final void setConfirmType(String confirmType) {
        this.confirmType = StringUtil.toEnglishDigits(confirmType);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    /**
     * Here the amount is a String and is only processed, never parsed, unlike the Long amounts in
     * the transfer and bill requests. There is no String.valueOf step, so a null argument is not
     * turned into "null".
     */
    public final void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = StringUtil.toEnglishDigits(transactionAmount);
    }

}
