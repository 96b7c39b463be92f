/*
 * Describes paying a bill from an account: the account, the billId and payId pair, the
 * confirmation data and the amount. Each String setter stores the toEnglishDigits result, and the
 * amount setter also parses that result back to a Long. The fields therefore hold only processed
 * values, and the getters return them unchanged. The setters do not depend on each other and may
 * be called in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class BillPaymentWithAccountRequest {

    private String accountNumber;
    private String accountType;
    /**
     * billId and payId stay Strings after processing and are not parsed, unlike transactionAmount,
     * which is turned into a Long.
     */
    private String billId;
    private String confirmPassword;
    private String confirmType;
    private String nickname;
    private String payId;
    private Long transactionAmount;

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final String getBillId() {
        return this.billId;
    }

    public final String getConfirmPassword() {
        return this.confirmPassword;
    }

    public final String getConfirmType() {
        return this.confirmType;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getPayId() {
        return this.payId;
    }

    public final Long getTransactionAmount() {
        return this.transactionAmount;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
    }

    public final void setAccountType(String accountType) {
        this.accountType = StringUtil.toEnglishDigits(accountType);
    }

    public final void setBillId(String billId) {
        this.billId = StringUtil.toEnglishDigits(billId);
    }

    /**
     * The confirmation password goes through the same toEnglishDigits call as every other String
     * field before it is stored.
     */
    public final void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = StringUtil.toEnglishDigits(confirmPassword);
    }

    public final void setConfirmType(String confirmType) {
        this.confirmType = StringUtil.toEnglishDigits(confirmType);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    public final void setPayId(String payId) {
        this.payId = StringUtil.toEnglishDigits(payId);
    }

    /**
     * The amount is turned into text, sanitized and parsed back by StringUtil.parseLongOrZero, e.g.
     * 250000L to "250000" and back to 250000. A null amount reaches sanitize as the text "null".
     */
    public final void setTransactionAmount(Long l) {
        this.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(l))) ;
    }
}
